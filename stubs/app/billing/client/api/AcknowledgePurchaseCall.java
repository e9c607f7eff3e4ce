// Stand-in for Play Billing's internal acknowledge-purchase request, under the name the app's billing
// code uses. There is no billing service to acknowledge with, so it reports the service unavailable.
package app.billing.client.api;

import java.util.concurrent.Callable;

public class AcknowledgePurchaseCall implements Callable<Void> {

    private final AcknowledgePurchaseResponseListener listener;

    /**
     * Client and params are ignored, unlike the library, which sends the token.
     */
    public AcknowledgePurchaseCall(PlayBillingClient client, AcknowledgeParams params, AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.onAcknowledgePurchaseResponse(BillingResults.BILLING_UNAVAILABLE);
        return null;
    }
}
