// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, under the package name the app's
// billing code uses.
package app.billing.client.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(PlayBillingResult billingResult);
}
