// Stand-in for Play Billing's QueryProductDetailsParams (+ Builder, Product, Product.Builder), under
// the name the app's billing code uses.
package app.billing.client.api;

import java.util.List;

/**
 * Holds the products for a query, each an id and a type.
 */
public final class ProductDetailsQuery {

    public final List<Product> productList;

    public ProductDetailsQuery(Builder builder) {
        this.productList = builder.productList;
    }

    public static final class Builder {
        public List<Product> productList;

        public Builder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;

            /**
             * Unlike the library, this accepts a missing id or type.
             */
            public Product build() {
                return new Product(this);
            }
        }
    }
}
