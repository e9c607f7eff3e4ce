// Stand-in for Play Billing's internal holder of the purchases-updated receiver, under the name the
// app's billing code uses (the app registers the receiver itself).
package app.billing.client.api;

import android.content.Context;

import com.google.android.gms.internal.play_billing.BillingHelper;

public class BroadcastManager {

    public final Context context;
    public final PurchasesBroadcastReceiver receiver;

    public BroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.receiver = new PurchasesBroadcastReceiver(this, listener);
    }

    public void unregisterReceiver() {
        if (!receiver.registered) {
            BillingHelper.logVerbose("BillingBroadcastManager", "Receiver is not registered.");
            return;
        }
        context.unregisterReceiver(receiver);
        receiver.registered = false;
    }
}
