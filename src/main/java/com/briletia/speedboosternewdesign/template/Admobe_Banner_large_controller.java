/*
 * Same single-instance pattern as the small banner controller, but with a fixed medium rectangle
 * size instead of adaptive sizing. add_init creates and loads a new view, and the listener logs to
 * Firebase and forwards load, failure and click events to one registered listener.
 */
package com.briletia.speedboosternewdesign.template;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Admobe_Banner_large_controller {

    public AdView mAdView = null;

    private AdmobeAdsListner admobeAdsListner;
    /**
     * Lazily created on first getInstance and never cleared here, so every caller shares one
     * controller and its current mAdView.
     */
    private static Admobe_Banner_large_controller admobe_banner_controler = null;
    public static Admobe_Banner_large_controller getInstance() {
        if(admobe_banner_controler==null) {
            admobe_banner_controler = new Admobe_Banner_large_controller();
        }
        return admobe_banner_controler;
    }

    public void setOnAdsShowingListner(AdmobeAdsListner l){
        admobeAdsListner = l;
    }

    /**
     * A null activity is not checked here; the getResources call on it would throw.
     */
    public void add_init(Activity mActivity){
        if(mAdView!=null){
            mAdView = null;
        }

        mAdView = new AdView(mActivity);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(mActivity.getResources().getString(R.string.banner_id));

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                FirebaseUtils.crashlyticsLog("LargeBannerAd_Clicked");
                if(admobeAdsListner!=null) {
                    admobeAdsListner.onAdClicked();
                }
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
                FirebaseAnalytics.getInstance(mActivity).logEvent("adfailinfo_largebannerad", bundle);

                Log.d("LargeBannerAds",loadAdError.toString());
                if(admobeAdsListner!=null) {
                    // The listener receives 1, not the SDK error code; domain, code and message go
                    // only to the Analytics event.
                    admobeAdsListner.onAdFailedToLoad(1);
                }
            }

            @Override
            public void onAdLoaded() {
                // The listener is notified before the response keys are written. The keys are read
                // from mAdView, which after a later add_init is the newer view rather than the one
                // that loaded.
                if(admobeAdsListner!=null) {
                    admobeAdsListner.onAdLoaded();
                }
                if(mAdView!=null){
                        String responseId = mAdView.getResponseInfo().getResponseId();
                        // Null or empty values are skipped, leaving any earlier Crashlytics value
                        // in place.
                        if ((responseId != null) && !responseId.isEmpty()) {
                            FirebaseCrashlytics.getInstance().setCustomKey("large_banner_ad_response_id", responseId);
                        }
                        String adapterClass = mAdView.getResponseInfo().getMediationAdapterClassName();
                        if ((adapterClass != null) && !adapterClass.isEmpty()) {
                            FirebaseCrashlytics.getInstance().setCustomKey("large_banner_ad_adapter", adapterClass);
                        }

                }
            }
        });
    }

    /**
     * True once add_init has run, whether or not an ad has loaded.
     */
    public boolean checkAddviewNull() {
        return mAdView != null;
    }


    // Callbacks for large banner ad load, load failure and click events.
    public interface AdmobeAdsListner {
        void onAdLoaded();
        void onAdFailedToLoad(int error);
        void onAdClicked();
    }

}
