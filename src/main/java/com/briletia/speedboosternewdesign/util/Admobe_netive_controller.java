/*
 * Loads AdMob native ads for one shared controller and keeps the latest results in two public
 * fields: nativeAdBig, filled by refreshAdNativeBig, and nativeAd, filled by loadNativeAd (also
 * reached through refreshAdNative). Both loads use the same ad unit key from string resources and
 * start videos muted. They are gated by the same two flags, so while a load of one size is in
 * flight a request for the other size returns at once. Each outcome is forwarded to the one
 * registered AdmobeAdsListner, failures are logged as Firebase Analytics events, and loaded
 * responses set Crashlytics custom keys. Callers check checkAddviewNull or checkNativeBigLoaded
 * before reading the fields.
 */
package com.briletia.speedboosternewdesign.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.briletia.speed_booster_junk_cleaner.R;

public class Admobe_netive_controller {
    /**
     * Small native ad; set by the loadNativeAd callback and released by destroyed_ads.
     */
    public NativeAd nativeAd = null;
    /**
     * Large native ad; set by refreshAdNativeBig and not cleared by any method in this class.
     */
    public NativeAd nativeAdBig = null;

    /**
     * Created lazily by getInstance; being public, it can also be read or replaced directly.
     */
    public static Admobe_netive_controller admobe_native_controler = null;
    /**
     * Only one listener at a time; setOnAdsShowingListner replaces it, and both load paths notify
     * it.
     */
    public AdmobeAdsListner admobeAdsListner;

    /**
     * Set when a load fails with the message JavascriptEngine; no method here resets it, so from
     * then on both load methods return without requesting.
     */
    public boolean adsBlockerDetected = false;
    /**
     * True from the start of a request until its loaded, failed or clicked callback runs; shared
     * by both ad sizes.
     */
    public boolean isNativeAdLoading = false;

    private Admobe_netive_controller() {

    }

    /**
     * Creates the controller on the first call and returns that same instance on every later call.
     */
    public static Admobe_netive_controller getInstance() {
        if (admobe_native_controler == null) {
            admobe_native_controler = new Admobe_netive_controller();
        }

        return admobe_native_controler;
    }

    /**
     * Returns true when a small native ad is held, that is when nativeAd is not null.
     */
    public boolean checkAddviewNull() {
        if (nativeAd == null) {
            return false;
        }
        return true;
    }

    public boolean checkNativeBigLoaded() {
        if (nativeAdBig == null) {
            return false;
        }
        return true;
    }

    /**
     * Requests the big native ad asynchronously: the method returns right after loadAd, and the
     * result arrives later through the listener below.
     */
    public void refreshAdNativeBig(Context mActivity) {
        if (isNativeAdLoading || adsBlockerDetected) {
            return;
        }

        // Same key that loadNativeAd uses; only the target field and the analytics and Crashlytics
        // names differ.
        String ads_id = mActivity.getResources().getString(R.string.native_ad_key);
        isNativeAdLoading = true;
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, ads_id);

        // The loaded ad is stored in nativeAdBig before onAdLoaded below reads it.
        builder.forNativeAd(ad -> nativeAdBig = ad);

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if(admobeAdsListner !=null){
                    admobeAdsListner.onAdFailedToLoad(loadAdError);
                }

                // Compares the whole message ignoring case, so JavascriptEngine or
                // javascriptengine match but a longer message containing that word does not.
                if (loadAdError.getMessage().equalsIgnoreCase("JavascriptEngine")){
                    adsBlockerDetected = true;
                }

                // Cleared after the listener has run, so a retry started from the listener's
                // onAdFailedToLoad returns early; loadNativeAd clears it first instead.
                isNativeAdLoading = false;
                String domain = loadAdError.getDomain();
                int code = loadAdError.getCode();
                String message = loadAdError.getMessage();

                Bundle bundle = new Bundle();
                bundle.putString("domain", domain);
                bundle.putInt("code", code);
                bundle.putString("message", message);
                // Logs domain, code and message under adfailinfo_nativead_big, using the Context
                // passed to this call.
                FirebaseAnalytics.getInstance(mActivity).logEvent("adfailinfo_nativead_big",bundle);

                Log.d("nativead_big", loadAdError.toString());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if(admobeAdsListner !=null){
                    admobeAdsListner.onAdLoaded();
                }
                // On success both load paths notify the listener while isNativeAdLoading is still
                // true, so a new load started inside onAdLoaded returns early.
                isNativeAdLoading = false;
                // nativeAdBig was assigned by the forNativeAd callback; if it is null, the
                // Crashlytics keys keep their earlier values.
                if (nativeAdBig != null) {
                    String responseId = nativeAdBig.getResponseInfo().getResponseId();
                    // Only null is skipped here, while the small-ad path also skips an empty
                    // response id.
                    if (responseId != null) {
                        FirebaseCrashlytics.getInstance().setCustomKey("nativeAd_big_response_id", responseId);
                    }
                    String mediationAdapterClassName = nativeAdBig.getResponseInfo().getMediationAdapterClassName();
                    if (mediationAdapterClassName != null && !mediationAdapterClassName.isEmpty()) {
                        FirebaseCrashlytics.getInstance().setCustomKey("nativeAd_ad_adapter", mediationAdapterClassName);
                    }
                }

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if(admobeAdsListner !=null){
                    admobeAdsListner.onAdClicked();
                }
                // A click also clears the loading flag, so a new request can start afterwards.
                isNativeAdLoading = false;
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Small counterpart of refreshAdNativeBig: loads the small native ad into nativeAd.
     */
    public void refreshAdNative(Activity mActivity) {
        loadNativeAd(mActivity);
    }

    /**
     * Loads the small native ad with the same ad unit key as the big one; the loaded ad is stored
     * in nativeAd.
     */
    public void loadNativeAd(final Activity mActivity) {
        // Same two-flag gate as refreshAdNativeBig, and the flags are shared with it.
        if (isNativeAdLoading || adsBlockerDetected) {
            return;
        }
        isNativeAdLoading = true;
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, mActivity.getResources().getString(R.string.native_ad_key));
        builder.forNativeAd(ad -> nativeAd = ad);

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Unlike the big-ad path, clicks and load results here also write FirebaseUtils
                // log entries.
                FirebaseUtils.crashlyticsLog("NativeAds_Clicked");

                isNativeAdLoading = false;
                if(admobeAdsListner !=null){
                    admobeAdsListner.onAdClicked();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (loadAdError.getMessage().equalsIgnoreCase("JavascriptEngine")){
                    adsBlockerDetected = true;
                }

                // Cleared before the listener is notified, so a retry from the listener's
                // onAdFailedToLoad can start a new request unless adsBlockerDetected was just set.
                isNativeAdLoading = false;
                String domain = loadAdError.getDomain();
                int code = loadAdError.getCode();
                String message = loadAdError.getMessage();

                Bundle bundle = new Bundle();
                bundle.putString("domain", domain);
                bundle.putInt("code", code);
                bundle.putString("message", message);
                FirebaseAnalytics.getInstance(mActivity).logEvent("adfailinfo_nativead",bundle);

                Log.d("NativeAd",loadAdError.toString());
                if(admobeAdsListner !=null){
                    admobeAdsListner.onAdFailedToLoad(loadAdError);
                }
                FirebaseUtils.developmentCrashlyticsLog("NativeAds_FailtoLoad");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if(admobeAdsListner !=null){
                    admobeAdsListner.onAdLoaded();
                }
                isNativeAdLoading = false;
                if (nativeAd != null) {
                    String responseId = nativeAd.getResponseInfo().getResponseId();
                    if (responseId != null && !responseId.isEmpty()) {
                        FirebaseCrashlytics.getInstance().setCustomKey("native_ad_response_id", responseId);
                    }
                    String mediationAdapterClassName = nativeAd.getResponseInfo().getMediationAdapterClassName();
                    if (mediationAdapterClassName != null && !mediationAdapterClassName.isEmpty()) {
                        FirebaseCrashlytics.getInstance().setCustomKey("native_ad_adapter", mediationAdapterClassName);
                    }
                }
                FirebaseUtils.developmentCrashlyticsLog("NativeAds_Loaded");
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Destroys and drops only the small ad; nativeAdBig stays, so checkNativeBigLoaded still
     * returns true afterwards if it was loaded.
     */
    public void destroyed_ads() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications, since every callback checks
     * for null first.
     */
    public void setOnAdsShowingListner(AdmobeAdsListner admobeAdsListner) {
        this.admobeAdsListner = admobeAdsListner;
    }

    /**
     * Callbacks forwarded from both loaders; nothing in them tells the receiver whether the big or
     * the small ad raised the event.
     */
    public interface AdmobeAdsListner {
        public void onAdLoaded();
        public void onAdFailedToLoad(LoadAdError loadAdError);
        public void onAdClicked();

    }

}
