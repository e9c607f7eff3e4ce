/*
 * Loads and shows AdMob interstitial ads through one shared instance. loadinterstititalAD stores
 * the context and starts a load; its callback keeps the ad in mInterstitialAd and notifies the
 * optional listener. showInterstitialAd shows that ad on the activity held by Constants, subject
 * to a low-memory rule from preferences. On dismissal the reference is cleared and a new load
 * starts, so each shown ad is replaced. Load results and show events go to Crashlytics, and load
 * failures also go to Firebase Analytics.
 */
package com.briletia.speedboosternewdesign.template;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class InterstitialAD_plugin {

    /**
     * Null until a load succeeds and again after dismissal; show calls skip it while it is null.
     */
    public InterstitialAd mInterstitialAd = null;
    /**
     * Context from the most recent load call, reused for reloading, the preference lookup and
     * analytics logging.
     */
    private Context mContext;

    public interface AdmobeAdsInterstitialListner {
        public void onAdLoaded();

        public void onAdFailedToLoad();

        public void onAdClosed();
    }

    /**
     * Optional; every callback checks it for null before calling it.
     */
    public AdmobeAdsInterstitialListner listner;

    public static InterstitialAD_plugin interstitialAD_plugin;

    public static InterstitialAD_plugin getInstance() {
        if (interstitialAD_plugin == null) {
            interstitialAD_plugin = new InterstitialAD_plugin();
        }
        return interstitialAD_plugin;
    }

    /**
     * Each call replaces the stored context, and the result arrives in interstitialAdLoadCallback
     * rather than as a return value.
     */
    public void loadinterstititalAD(Context mContext) {
        this.mContext = mContext;
        InterstitialAd.load(mContext, mContext.getString(R.string.admob_inter_id), new AdRequest.Builder().build(), interstitialAdLoadCallback);
    }

    public void setOnAdsShowingListner(AdmobeAdsInterstitialListner listner) {
        this.listner = listner;
    }

    public void showInterstitialAd() {
        try {
            // Refreshes the low-memory state read on the next line. A failure here is printed, and
            // the show attempt still goes ahead.
            Constants.getInstance().checkMemoryStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Under low memory the ad shows only if the preference written from remote config
            // allows it; otherwise it shows whenever one is loaded. The Show log entry is written
            // even when no ad is loaded.
            if (Constants.getInstance().isLowMemoryRunning) {
                if (SharedPreferenceApplication.getInstance().getShowInterAdsonLowMemory(mContext)) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                        mInterstitialAd.show(Constants.getInstance().activity);

                    }
                    FirebaseUtils.crashlyticsLog("Interstitial_Show");
                }
            } else {
                if (mInterstitialAd != null) {
                    mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                    mInterstitialAd.show(Constants.getInstance().activity);

                }
                FirebaseUtils.crashlyticsLog("Interstitial_Show");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            // Code to be invoked when the ad showed full screen content.
            super.onAdShowedFullScreenContent();
            FirebaseUtils.crashlyticsLog("Interstitial_ShowedFullScreen");
        }


        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Code to be invoked when the ad failed to show full screen content.
            super.onAdFailedToShowFullScreenContent(adError);
            FirebaseUtils.crashlyticsLog("Interstitial_FailedToShow");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Code to be invoked when the ad dismissed full screen content.
            super.onAdDismissedFullScreenContent();
            FirebaseUtils.crashlyticsLog("Interstitial_DismissedFullScreen");
            if (listner != null) {
                listner.onAdClosed();
            }
            // Clearing the reference before reloading keeps the dismissed ad from being shown
            // again while the new load is pending.
            mInterstitialAd = null;
            loadinterstititalAD( mContext);


        }


    };

    public final InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // The mInterstitialAd reference will be null until
            // an ad is loaded.
            super.onAdLoaded(interstitialAd);
            mInterstitialAd = interstitialAd;
            if (listner != null) {
                listner.onAdLoaded();

            }
            // The callback is also set in showInterstitialAd, so a show uses it either way.
            mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            if (mInterstitialAd != null) {
                // The response id and mediation adapter are stored as Crashlytics custom keys only
                // when non-empty, so later crash reports carry the last loaded ad's details.
                String responseId = mInterstitialAd.getResponseInfo().getResponseId();
                if (responseId != null && !responseId.isEmpty()) {
                    FirebaseCrashlytics.getInstance().setCustomKey("interstitial_ad_response_id",
                            responseId);
                }

                String adapterClassName =
                        mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                if (adapterClassName != null && !adapterClassName.isEmpty()) {

                    FirebaseCrashlytics.getInstance()
                            .setCustomKey("interstitial_ad_adapter", adapterClassName);
                }
            }
            FirebaseUtils.crashlyticsLog("Interstitial_Loaded");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            String domain = loadAdError.getDomain();
            int code = loadAdError.getCode();
            String error = loadAdError.getMessage();
            // The error domain, code and message go into one analytics event. The ad reference is
            // left unchanged on failure.
            Bundle bundle = new Bundle();
            bundle.putString("domain", domain);
            bundle.putInt("code", code);
            bundle.putString("message", error);
            FirebaseAnalytics.getInstance(mContext)
                    .logEvent("adfailinfo_interstitial", bundle);
            // Handle the error
            Log.d("InterstitialAd", loadAdError.toString());

            if (listner != null) {
                listner.onAdFailedToLoad();
            }
            FirebaseUtils.crashlyticsLog("Interstitial_FailedToLoad");

        }
    };

}
