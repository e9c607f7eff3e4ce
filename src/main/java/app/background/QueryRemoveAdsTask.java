/*
 * Builds a product-details query for one in-app product, the remove-ads item, and sends it through
 * the manager's billing client. The response goes to a PurchaseFlowLauncher, so a completed query
 * immediately starts the purchase flow for the first product returned.
 */
package app.background;

import com.briletia.speedboosternewdesign.template.BillingManager;

import app.billing.client.api.BillingClient;
import app.billing.client.api.ProductDetailsQuery;
import app.common.data.report.internal.model.ImmutableList;

import java.util.Objects;

public final class QueryRemoveAdsTask implements Runnable {
    public final BillingManager manager;

    public QueryRemoveAdsTask(final BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        BillingManager manager = this.manager;
        Objects.requireNonNull(manager);
        ProductDetailsQuery.Product[] products = new ProductDetailsQuery.Product[1];
        ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
        productBuilder.productId = "com.briletia.speed_booster_junk_cleaner.removeads";
        productBuilder.productType = "inapp";
        products[0] = productBuilder.build();
        // The list holds exactly one product, which matches the launcher's use of only the first
        // entry in the response.
        ImmutableList productList = ImmutableList.from(products);
        BillingClient billingClient = manager.billingClient;
        ProductDetailsQuery.Builder paramsBuilder = new ProductDetailsQuery.Builder();
        paramsBuilder.setProductList(productList);
        billingClient.queryProductDetailsAsync(new ProductDetailsQuery(paramsBuilder), new PurchaseFlowLauncher(manager));
    }
}
