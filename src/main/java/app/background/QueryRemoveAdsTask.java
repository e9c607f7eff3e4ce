package app.background;

import com.briletia.speedboosternewdesign.template.BillingManager;

import d.a.a.a.c_2;
import d.a.a.a.k_2;
import d.e.d.n.j.l.b0;

import java.util.Objects;

/**
 * Asks the billing client for details of the single remove-ads in-app product and hands the answer
 * to PurchaseFlowLauncher.
 */
public final class QueryRemoveAdsTask implements Runnable {
    public final BillingManager manager;

    public QueryRemoveAdsTask(final BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        BillingManager manager = this.manager;
        Objects.requireNonNull(manager);
        k_2.b_2[] products = new k_2.b_2[1];
        k_2.b_2.a productBuilder = new k_2.b_2.a();
        productBuilder.a = "com.briletia.speed_booster_junk_cleaner.removeads";
        // Product type "inapp" marks a one-time purchase rather than a subscription.
        productBuilder.b = "inapp";
        products[0] = productBuilder.a();
        b0 productList = b0.d(products);
        c_2 billingClient = manager.billingClient;
        k_2.a paramsBuilder = new k_2.a();
        paramsBuilder.a(productList);
        // The query is async; the purchase screen opens only from the callback.
        billingClient.a(new k_2(paramsBuilder), new PurchaseFlowLauncher(manager));
    }
}
