package app.background;

import com.android.billingclient.api.Purchase;
import com.briletia.speedboosternewdesign.template.BillingManager;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import d.a.a.a.g_2;

import java.util.List;
import java.util.Objects;

/**
 * Handles purchase query results: marks ads removed when the first purchase is in state 1, then
 * passes results on.
 */
public final class PurchaseResultHandler {
    public final BillingManager manager;

    public PurchaseResultHandler(final BillingManager manager) {
        this.manager = manager;
    }

    public final void handlePurchaseResult(final g_2 billingResult, final List purchasesList) {
        BillingManager manager = this.manager;
        Objects.requireNonNull(manager);
        // Only code 0 is handled; any other result is dropped without notice.
        if (billingResult.a_4 == 0) {
            // Only the first purchase is checked; an empty list skips the unlock but still
            // forwards the result.
            if (!purchasesList.isEmpty() && ((Purchase) purchasesList.get(0)).a() == 1) {
                manager.billingUpdatesListener.onPurchaseInApp();
                SharedPreferenceApplication.getInstance().setRemovedAds(manager.activity, true);
            }
            manager.onPurchasesUpdated(billingResult, purchasesList);
        }
    }
}
