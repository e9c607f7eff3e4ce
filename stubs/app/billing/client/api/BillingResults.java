// Stand-in for Play Billing's internal table of fixed BillingResults, under the name the app's billing
// code uses. Codes as in BillingClient.BillingResponseCode.
package app.billing.client.api;

public final class BillingResults {

    public static final PlayBillingResult OK = result(0, "");
    public static final PlayBillingResult SERVICE_DISCONNECTED = result(-1, "Service connection is disconnected.");
    public static final PlayBillingResult SERVICE_TIMEOUT = result(-3, "Timeout communicating with service.");
    public static final PlayBillingResult BILLING_UNAVAILABLE = result(3, "Billing service unavailable on device.");
    public static final PlayBillingResult CONNECTION_IN_PROGRESS = result(5, "Client is already in the process of connecting to billing service.");
    public static final PlayBillingResult EMPTY_PURCHASE_TOKEN = result(5, "Invalid purchase token.");
    public static final PlayBillingResult EMPTY_PRODUCT_TYPE = result(5, "Product type can't be empty.");
    public static final PlayBillingResult INTERNAL_ERROR = result(6, "An internal error occurred.");
    public static final PlayBillingResult ACKNOWLEDGE_NOT_SUPPORTED = result(-2, "Client does not support acknowledging purchases.");
    public static final PlayBillingResult SUBSCRIPTIONS_NOT_SUPPORTED = result(-2, "Client does not support subscriptions.");
    public static final PlayBillingResult EXTRA_PARAMS_NOT_SUPPORTED = result(-2, "Client does not support extra params.");
    public static final PlayBillingResult MULTI_ITEM_NOT_SUPPORTED = result(-2, "Client does not support multi-item purchases.");
    public static final PlayBillingResult OFFER_TOKEN_NOT_SUPPORTED = result(-2, "Client does not support offer_id_token.");
    public static final PlayBillingResult PRODUCT_DETAILS_NOT_SUPPORTED = result(-2, "Client does not support ProductDetails.");

    private BillingResults() {
    }

    private static PlayBillingResult result(int responseCode, String debugMessage) {
        PlayBillingResult result = new PlayBillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
