package app.background;

import android.content.Context;

import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.i_2;

import java.util.List;

/**
 * Stores the currency from product details as a preference.
 */
public final class CurrencyUpdateListener implements i_2 {
    public final Context context;

    public CurrencyUpdateListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void a(final g_2 billingResult, final List productDetailsList) {
        final Context context = this.context;
        // Each product with one-time offer details overwrites the value, so the last such product
        // wins.
        if (productDetailsList.size() != 0) {
            for (h_2 productDetails : (List<h_2>) productDetailsList) {
                // Products without one-time offer details are skipped.
                if (productDetails.a() != null) {
                    SharedPreferenceApplication.getInstance().setCurrencyValue(context, productDetails.a().a);
                }
            }
        }
    }
}
