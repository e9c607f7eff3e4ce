/*
 * Acknowledge-purchase listener that ignores the response; its single shared instance serves
 * callers that need a listener but no outcome.
 */
package app.background;

import app.billing.client.api.AcknowledgePurchaseResponseListener;
import app.billing.client.api.PlayBillingResult;

public final class EmptyAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public static final EmptyAcknowledgeListener instance = new EmptyAcknowledgeListener();

    @Override
    public void onAcknowledgePurchaseResponse(PlayBillingResult billingResult) {
    }
}
