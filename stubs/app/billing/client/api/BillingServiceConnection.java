// Stand-in for Play Billing's internal connection to the Play Store billing service, under the name the
// app's billing code uses. The stand-in cannot speak to a billing service, so a bound one is reported
// as unavailable and the client stays disconnected.
package app.billing.client.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.BillingHelper;

public class BillingServiceConnection implements ServiceConnection {

    public final Object lock = new Object();
    public BillingClientStateListener listener;
    public boolean disconnected = false;
    private final PlayBillingClient client;

    public BillingServiceConnection(PlayBillingClient client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingHelper.logWarn("BillingClient", "Billing service connected, but it can't be used here.");
        client.clientState = 0;
        synchronized (lock) {
            if (!disconnected && listener != null) {
                // Setup always ends unavailable here, unlike the library, which can finish with
                // OK.
                listener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingHelper.logWarn("BillingClient", "Billing service disconnected.");
        client.billingService = null;
        client.clientState = 0;
        synchronized (lock) {
            if (!disconnected && listener != null) {
                listener.onBillingServiceDisconnected();
            }
        }
    }
}
