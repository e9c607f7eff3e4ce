// Stand-in for Play Billing's BillingResult (a response code and a debug message), under the name the
// app's billing code uses. The fixed results are in BillingResults.
package app.billing.client.api;

public class PlayBillingResult {

    public int responseCode;
    public String debugMessage = "";
}
