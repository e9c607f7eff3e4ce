/*
 * Builds, loads and manages one adaptive banner AdView through a lazily created shared instance.
 * add_init creates the view sized to the screen width, picks the ad unit id from the connectivity
 * flag, requests an ad and forwards the load result to the registered AdmobeAdsListner. pause_ads,
 * resume_ads and destroyed_Banner act on whichever view add_init made last, and do nothing when
 * there is none.
 */
package com.briletia.template;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.briletia.speed_booster_junk_cleaner.R;

public class Admobe_Banner_controller {

    /**
     * Read only when a load callback fires, so a listener set any time before the result arrives
     * still receives it; when null, results are dropped.
     */
    AdmobeAdsListner admobeAdsListner;

    public static Admobe_Banner_controller admobe_banner_controler = null;

    public AdView mAdView;

    public void setOnAdsShowingListner(AdmobeAdsListner admobeAdsListner) {
        this.admobeAdsListner = admobeAdsListner;
    }

    public static Admobe_Banner_controller getInstance() {
        if (admobe_banner_controler == null) {
            admobe_banner_controler = new Admobe_Banner_controller();
        }
        return admobe_banner_controler;
    }

    /**
     * Each call replaces mAdView with a new view. The previous one is not destroyed here, because
     * destroyed_Banner is the only method that calls destroy.
     */
    public void add_init(Activity mActivity, Boolean isInternetConnection) {

        if (mAdView != null) {
            mAdView = null;
        }
        mAdView = new AdView(mActivity);
        mAdView.setAdSize(getAdSize(mActivity));
        // isInternetConnection is a boxed Boolean, so a null argument throws NullPointerException
        // on unboxing here.
        if (isInternetConnection) {
            mAdView.setAdUnitId(mActivity.getResources().getString(R.string.banner_id));
        } else {
            mAdView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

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

    public void pause_ads() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void resume_ads() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public boolean checkAddviewNull() {
        if (mAdView == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true whenever a view exists, whether or not an ad has loaded, so it is always the
     * opposite of checkAddviewNull.
     */
    public boolean isAdsshowingornot() {
        if (mAdView == null) {
            return false;
        } else {
            return true;
        }
    }

    public void destroyed_Banner() {
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }

    private AdSize getAdSize(Activity mActivity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Divides physical pixels by density to get a width in dp. For example, 1080 px at density
        // 2.625 gives 411.43, which the cast truncates to 411.
        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the current orientation at the computed width.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(mActivity, adWidth);
    }

    public interface AdmobeAdsListner {
        public void onAdLoaded();

        public void onAdFailedToLoad(int errorCode);
    }
}
