// Stand-in for Play Billing's BillingClientStateListener, under the package name the app's billing
// code uses.
package app.billing.client.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(PlayBillingResult billingResult);

    void onBillingServiceDisconnected();
}
