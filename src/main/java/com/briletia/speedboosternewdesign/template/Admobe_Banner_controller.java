/*
 * Holds one banner AdView for the app through a lazily created static instance. A caller registers
 * an AdmobeAdsListner, calls add_init with an activity, then places mAdView in its layout. The
 * AdListener logs clicks, impressions and load results to Firebase and forwards load, failure and
 * click events to the registered listener. Each add_init replaces mAdView with a new view and
 * request, and destroybanner drops the static instance so the next getInstance starts fresh.
 */
package com.briletia.speedboosternewdesign.template;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Admobe_Banner_controller {

    public AdView mAdView;

    private AdmobeAdsListner admobeAdsListner;
    /**
     * Created on the first getInstance call and reused until destroybanner clears it.
     */
    private static Admobe_Banner_controller admobe_banner_controler = null;
    public static Admobe_Banner_controller getInstance() {
        if(admobe_banner_controler==null) {
            admobe_banner_controler = new Admobe_Banner_controller();
        }
        return admobe_banner_controler;
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops forwarding.
     */
    public void setOnAdsShowingListner(AdmobeAdsListner l){
        admobeAdsListner = l;
    }
    private AdSize getAdSize(Activity mActivity){
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Width in density-independent pixels: 1080 px at density 2.75 gives 392.7, cast down to
        // 392 dp, which sets the adaptive banner width for the current orientation.
        int adWidth = (int)(widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }
    public void add_init(Activity mActivity){
        // The old view is only dropped, not destroyed; with a null activity mAdView ends up null,
        // so checkAddviewNull returns false.
        if(mAdView!=null){
            mAdView = null;
        }
        if(mActivity!=null) {
            mAdView = new AdView(mActivity);
            mAdView.setAdSize(getAdSize(mActivity));
            mAdView.setAdUnitId(mActivity.getResources().getString(R.string.banner_id));

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Captured so the load callback reads the view it was attached to, even after a later
            // add_init has reassigned mAdView.
            final AdView loadingAdView = mAdView;
            mAdView.setAdListener(new AdListener(){

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    FirebaseUtils.crashlyticsLog("BannerAd_Clicked");
                    if(admobeAdsListner!=null) {
                        admobeAdsListner.onAdClick();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    FirebaseUtils.crashlyticsLog("BannerAd_Closed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    String domain = loadAdError.getDomain();
                    int code = loadAdError.getCode();
                    String message = loadAdError.getMessage();

                    // Log the values
                    Bundle bundle = new Bundle();
                    bundle.putString("domain", domain);
                    bundle.putInt("code", code);
                    bundle.putString("message", message);

                    // Log an event to Firebase
                    FirebaseAnalytics.getInstance(mActivity).logEvent("adfailinfo_bannerad", bundle);

                    Log.d("BannerAds",loadAdError.toString());
                    if(admobeAdsListner!=null) {
                        // The listener receives 1, not the SDK error code; domain, code and
                        // message go only to the Analytics event.
                        admobeAdsListner.onAdFailedToLoad(1);
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    FirebaseUtils.crashlyticsLog("BannerAd_Impression");
                }

                @Override
                public void onAdLoaded() {
                    // The response info is read from the AdView this listener was attached to.
                    if(loadingAdView.getResponseInfo()!=null){
                            String responseId = loadingAdView.getResponseInfo().getResponseId();
                            // Null or empty ids are skipped, so the Crashlytics key keeps any
                            // value from an earlier load.
                            if ((responseId != null) && !responseId.isEmpty()) {
                                FirebaseCrashlytics.getInstance().setCustomKey("bannerad_response_id", responseId);
                            }
                            String adapterClass = loadingAdView.getResponseInfo().getMediationAdapterClassName();
                            if ((adapterClass != null) && !adapterClass.isEmpty()) {
                                FirebaseCrashlytics.getInstance().setCustomKey("bannerad_ad_adapter", adapterClass);
                            }
                    }
                    if(admobeAdsListner!=null) {
                        admobeAdsListner.onAdLoaded();
                    }

                    FirebaseUtils.crashlyticsLog("BannerAd_Loaded");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    FirebaseUtils.crashlyticsLog("BannerAd_Opened");
                }
            });
        }
    }

    public boolean checkAddviewNull() {
        return mAdView != null;
    }

    /**
     * Clears only the static reference; this instance's mAdView and listener remain with whoever
     * still holds it.
     */
    public void destroybanner(){
        if(admobe_banner_controler!=null) {
            admobe_banner_controler = null;
        }
    }

    // Callbacks for banner ad load, load failure and click events.
    public interface AdmobeAdsListner {
        void onAdLoaded();
        void onAdFailedToLoad(int error);
        void onAdClick();
    }

    /**
     * Same setup as the first overload, but with no null-activity check. When isInternetConnection
     * is false, a fixed unit id literal replaces the string resource, and a null Boolean throws on
     * unboxing.
     */
    public void add_init(Activity mActivity, Boolean isInternetConnection) {

        if (mAdView != null) {
            mAdView = null;
        }
        mAdView = new AdView(mActivity);
        mAdView.setAdSize(getAdSize(mActivity));
        if (isInternetConnection) {
            mAdView.setAdUnitId(mActivity.getResources().getString(R.string.banner_id));
        } else {
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Forwards the integer error code as given, unlike the first overload, which passes 1;
        // clicks and other events are not forwarded here.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (admobeAdsListner != null) {
                    admobeAdsListner.onAdFailedToLoad(errorCode);
                }
            }

            @Override
            public void onAdLoaded() {
                if (admobeAdsListner != null) {
                    admobeAdsListner.onAdLoaded();
                }
            }
        });
    }

    /**
     * True whenever a view exists, even before a load or after a failed one; it does not track
     * whether an ad is actually shown.
     */
    public boolean isAdsshowingornot() {
        if (mAdView == null) {
            return false;
        } else {
            return true;
        }
    }
}
