// Stand-in for Play Billing's BillingClient (not served on Maven Central), under the package name the
// app's billing code uses. PlayBillingClient is the one client; there is no Play Store behind it.
package app.billing.client.api;

public abstract class BillingClient {

    /**
     * Only this method is declared, unlike the library's many.
     */
    public abstract void queryProductDetailsAsync(ProductDetailsQuery params, ProductDetailsResponseListener listener);
}
