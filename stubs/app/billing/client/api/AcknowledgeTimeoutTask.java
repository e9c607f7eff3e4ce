// Stand-in for Play Billing's internal acknowledge timeout, under the name the app's billing code uses.
package app.billing.client.api;

public class AcknowledgeTimeoutTask implements Runnable {

    private final AcknowledgePurchaseResponseListener listener;

    public AcknowledgeTimeoutTask(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
    }
}
