/*
 * Loads a single unified native ad and keeps it in the shared instance's nativeAd field for other
 * code to display. refreshAdNative picks one of two string resources as the unit id by the
 * connectivity flag. It registers a callback that stores each delivered ad, makes video start
 * muted and forwards load success or failure to AdmobeAdsListner. checkAddviewNull and
 * destroyed_ads then query and release the stored ad.
 */
package com.briletia.template;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.briletia.speed_booster_junk_cleaner.R;

public class Admobe_netive_controller {

    AdmobeAdsListner admobeAdsListner;

    public UnifiedNativeAd nativeAd = null;

    public static Admobe_netive_controller admobe_native_controler = null;

    /**
     * Private, so the object lazily created by getInstance is the only way to obtain an instance.
     */
    private Admobe_netive_controller() {}

    public void setOnAdsShowingListner(AdmobeAdsListner admobeAdsListner) {
        this.admobeAdsListner = admobeAdsListner;
    }

    public static Admobe_netive_controller getInstance() {
        if (admobe_native_controler == null) {
            admobe_native_controler = new Admobe_netive_controller();
        }
        return admobe_native_controler;
    }

    public void refreshAdNative(Activity mActivity, Boolean isInternetConnection) {

        AdLoader.Builder builder = null;
        // A null Boolean argument throws NullPointerException on unboxing before any loader is
        // built.
        if (isInternetConnection) {
            builder = new AdLoader.Builder(mActivity, mActivity.getResources().getString(R.string.native_adlive));
        } else {
            builder = new AdLoader.Builder(mActivity, mActivity.getResources().getString(R.string.nativeadbannertest));
        }
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // A newer ad overwrites the stored reference without destroying the old one;
                // destroyed_ads releases only the current one.
                nativeAd = unifiedNativeAd;
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (admobeAdsListner != null) {
                    admobeAdsListner.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (admobeAdsListner != null) {
                    admobeAdsListner.onAdFailedToLoad(errorCode);
                }
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Returns true until the loader callback has stored an ad, and again after destroyed_ads
     * clears it.
     */
    public boolean checkAddviewNull() {
        if (nativeAd == null) {
            return true;
        } else {
            return false;
        }
    }

    public void destroyed_ads() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public interface AdmobeAdsListner {
        public void onAdLoaded();

        public void onAdFailedToLoad(int errorCode);
    }
}
