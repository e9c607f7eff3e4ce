/*
 * Handles purchase-query results for the billing manager. On response code 0 it checks whether the
 * first purchase is in state 1; if so, it notifies the manager's listener and stores the
 * removed-ads flag. Every zero-code result is then forwarded to manager.onPurchasesUpdated, while
 * nonzero codes are dropped with no callback.
 */
package app.background;

import com.android.billingclient.api.Purchase;
import com.briletia.speedboosternewdesign.template.BillingManager;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import app.billing.client.api.PlayBillingResult;

import java.util.List;
import java.util.Objects;

public final class PurchaseResultHandler {
    public final BillingManager manager;

    public PurchaseResultHandler(final BillingManager manager) {
        this.manager = manager;
    }

    public final void handlePurchaseResult(final PlayBillingResult billingResult, final List purchasesList) {
        BillingManager manager = this.manager;
        Objects.requireNonNull(manager);
        if (billingResult.responseCode == 0) {
            // Only the first purchase is checked; later entries only reach onPurchasesUpdated.
            if (!purchasesList.isEmpty() && ((Purchase) purchasesList.get(0)).getPurchaseState() == 1) {
                manager.billingUpdatesListener.onPurchaseInApp();
                SharedPreferenceApplication.getInstance().setRemovedAds(manager.activity, true);
            }
            manager.onPurchasesUpdated(billingResult, purchasesList);
        }
    }
}
