package com.briletia.speedboosternewdesign.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.briletia.speed_booster_junk_cleaner.R;

/**
 * Holds one native ad row of a list. The row's root is the NativeAdView inflated from
 * ad_unifiednewfinal; its headline, body, call-to-action and icon views are registered here, so
 * the adapter only has to fill them.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private final NativeAdView adView;

    public NativeAdView getAdView() {
        return adView;
    }

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        // The root view must be a NativeAdView, or the cast throws ClassCastException.
        adView = (NativeAdView) view;

        // Registering these views lets the ad SDK attach its tracking to them. Ids missing from
        // the layout register null.
        adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
        adView.setBodyView(adView.findViewById(R.id.txt_str));
        adView.setCallToActionView(adView.findViewById(R.id.btn_install));
        adView.setIconView(adView.findViewById(R.id.app_icon));
    }
}
