/*
 * Stores the currency code of product prices when a product-details query answers. For each
 * returned product that has a one-time purchase offer, it saves that offer's currency code through
 * the shared preference helper. With several such products, the last one in the list is the value
 * that remains.
 */
package app.background;

import android.content.Context;

import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import app.billing.client.api.PlayBillingResult;
import app.billing.client.api.ProductDetails;
import app.billing.client.api.ProductDetailsResponseListener;

import java.util.List;

public final class CurrencyUpdateListener implements ProductDetailsResponseListener {
    public final Context context;

    public CurrencyUpdateListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onProductDetailsResponse(final PlayBillingResult billingResult, final List productDetailsList) {
        final Context context = this.context;
        // An empty list leaves the stored currency unchanged. The billing result is never read, so
        // only the list contents decide.
        if (productDetailsList.size() != 0) {
            for (ProductDetails productDetails : (List<ProductDetails>) productDetailsList) {
                // Products without a one-time offer are skipped and write nothing.
                if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                    SharedPreferenceApplication.getInstance().setCurrencyValue(context, productDetails.getOneTimePurchaseOfferDetails().priceCurrencyCode);
                }
            }
        }
    }
}
