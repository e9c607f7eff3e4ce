// Stand-in for Play Billing's AcknowledgePurchaseParams, under the name the app's billing code uses.
package app.billing.client.api;

public class AcknowledgeParams {

    /**
     * There is no check here; the library's builder throws when no token is set.
     */
    public String purchaseToken;
}
