// Stand-in for Play Billing's PurchasesUpdatedListener, under the package name the app's billing code
// uses.
package app.billing.client.api;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(PlayBillingResult billingResult, List<Purchase> purchases);
}
