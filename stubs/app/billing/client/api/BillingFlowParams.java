// Stand-in for Play Billing's BillingFlowParams (+ ProductDetailsParams and its Builder,
// SubscriptionUpdateParams), under the package name the app's billing code uses. The app fills the
// fields itself (the library's builder is inlined in app.background.PurchaseFlowLauncher).
package app.billing.client.api;

import java.util.ArrayList;

import app.common.data.report.internal.model.ImmutableList;

public class BillingFlowParams {

    /** Set when the first product names a package. */
    public boolean packageNameSet;
    public String accountId;
    public String profileId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public ImmutableList<ProductDetailsParams> productDetailsParamsList;
    public ArrayList skuDetailsList;
    public boolean offerPersonalized;

    public static class ProductDetailsParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        public ProductDetailsParams(Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
        }

        public static class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }

    public static class SubscriptionUpdateParams {
        public String oldPurchaseToken;
        public int prorationMode;
    }
}
