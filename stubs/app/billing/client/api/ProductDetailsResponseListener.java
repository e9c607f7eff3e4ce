// Stand-in for Play Billing's ProductDetailsResponseListener, under the package name the app's billing
// code uses.
package app.billing.client.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(PlayBillingResult billingResult, List<ProductDetails> productDetailsList);
}
