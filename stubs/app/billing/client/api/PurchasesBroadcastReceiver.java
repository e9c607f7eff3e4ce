// Stand-in for Play Billing's internal receiver of the Play Store's purchases-updated broadcast, under
// the name the app's billing code uses. The stand-in passes on only the result code of a broadcast,
// never purchase data, so it reports no purchases.
package app.billing.client.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.play_billing.BillingHelper;

public class PurchasesBroadcastReceiver extends BroadcastReceiver {

    public final BroadcastManager manager;
    public final PurchasesUpdatedListener listener;
    public boolean registered = false;

    public PurchasesBroadcastReceiver(BroadcastManager manager, PurchasesUpdatedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayBillingResult result = new PlayBillingResult();
        result.responseCode = BillingHelper.getResponseCodeFromBundle(intent.getExtras(), "BillingBroadcastManager");
        result.debugMessage = BillingHelper.getDebugMessageFromBundle(intent.getExtras(), "BillingBroadcastManager");
        listener.onPurchasesUpdated(result, null);
    }
}
