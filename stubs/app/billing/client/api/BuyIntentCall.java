// Stand-in for Play Billing's internal buy-intent requests (with extra params, or plain), under a name
// for the app's billing code. There is no billing service to ask, so the answer is always
// BILLING_UNAVAILABLE and no buy intent.
package app.billing.client.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class BuyIntentCall implements Callable<Bundle> {

    public BuyIntentCall(PlayBillingClient client, int apiVersion, String productId, String productType,
                         BillingFlowParams params, Bundle extraParams) {
    }

    public BuyIntentCall(PlayBillingClient client, String productId, String productType) {
    }

    @Override
    public Bundle call() {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", BillingResults.BILLING_UNAVAILABLE.responseCode);
        response.putString("DEBUG_MESSAGE", BillingResults.BILLING_UNAVAILABLE.debugMessage);
        return response;
    }
}
