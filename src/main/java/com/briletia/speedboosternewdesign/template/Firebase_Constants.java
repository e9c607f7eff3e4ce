/*
 * Loads Firebase Remote Config values and copies them into the app's SharedPreferenceApplication
 * store. setremoteconfiguration sets a 12-hour minimum fetch interval and XML defaults, then calls
 * fetchAndActivate. Its completion listener calls displaysuccess when a network is reported.
 * displaysuccess writes ad lists, rate-us and like-us settings and other counters, and may reset
 * stored rate-us state depending on the installed version code. The single shared instance comes
 * from getInstance.
 */
package com.briletia.speedboosternewdesign.template;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.briletia.speed_booster_junk_cleaner.R;

import java.util.Objects;

public class Firebase_Constants {

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private SharedPreferenceApplication sh;
    private static Firebase_Constants firebase_constants;

    public Firebase_Constants() {
        sh = SharedPreferenceApplication.getInstance();
    }

    public static Firebase_Constants getInstance() {
        if (firebase_constants == null) {
            firebase_constants = new Firebase_Constants();
        }
        return firebase_constants;
    }

    /**
     * Most numeric keys are parsed with Integer.parseInt outside any try. A value that is not a
     * whole number therefore throws NumberFormatException, and the keys after it are not written;
     * only rateusdays is guarded.
     */
    private void displaysuccess(Context mContext) {
        if (sh == null)
            sh = SharedPreferenceApplication.getInstance();

        sh.setrate_us_pop_up_frequency(mContext, mFirebaseRemoteConfig.getString("arr_rateus_pop_up_frequency"));
        sh.setAdsCount(mContext, mFirebaseRemoteConfig.getString("interstitial_mainscreen_count"));
        sh.setInaappUpdateType(mContext, mFirebaseRemoteConfig.getLong("inapp_update_type"));
        try {
            sh.setNotshowRateusDays(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("rateusdays")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String showRateusPurchase = mFirebaseRemoteConfig.getString("show_rateus_purchase_user");
        sh.setBannerAdsList(mContext, mFirebaseRemoteConfig.getString("banner_ads_list"));
        sh.setBannerAdsDname(mContext, mFirebaseRemoteConfig.getString("banner_ads_defultapp"));
        sh.setNativeAdsList(mContext, mFirebaseRemoteConfig.getString("native_ads_list"));
        sh.setNativeAdsDname(mContext, mFirebaseRemoteConfig.getString("native_ads_defultapp"));
        sh.setJunkFileDelete(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("junk_files_delete")));

        // Any value other than "0", ignoring case, turns the flag on.
        sh.setShowRateusPurchaseUSer(mContext, !showRateusPurchase.equalsIgnoreCase("0"));
        sh.setNotNowCountforLikedinLikeusFirebase(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("notnow_count_for_Likeus")));
        sh.setDaysforLikeusAfterNotnowRateusFirebase(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("likeus_notshowdays_dueto_rateus")));
        sh.setDislikeCountforLikeusFirebase(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("dislike_count")));
        sh.setSessionminuteforRateus(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("session_minute_for_rateus")));
        sh.setAskmeDays(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("ask_me_later_days")));
        sh.setLikeusDays(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("show_likeus_days")));
        sh.setNotNowcount(mContext, Integer.parseInt(mFirebaseRemoteConfig.getString("not_show_rateus_count")));
        String rateusVersionDifference = mFirebaseRemoteConfig.getString("rateus_version_diffrence");
        String versionToShowRateus = mFirebaseRemoteConfig.getString("version_to_show_rateus");

        // Version-based resets run only when show_rateus parses to exactly 1.
        if (Integer.parseInt(mFirebaseRemoteConfig.getString("show_rateus")) == 1) {
            try {
                PackageManager manager = mContext.getPackageManager();
                PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);

                // Resets both the rate-us and the like-us state when four things hold: a stored
                // version is recorded, the installed versionCode is newer than it, the installed
                // versionCode equals version_to_show_rateus, and rate-us was turned off. Example:
                // with stored 10, installed 12 and version_to_show_rateus "12", and the flag set,
                // all six values are cleared.
                if (sh.getRateus_versioncount(mContext) != 0) {
                    if (sh.getRateus_versioncount(mContext) < info.versionCode) {
                        if (info.versionCode == Integer.parseInt(versionToShowRateus)) {
                            if (sh.getDontshowRateus(mContext)) {
                                sh.setDontshowRateus(mContext, false);
                                sh.setRateus_versioncount(mContext, 0);
                                sh.setNotNowUserClick(mContext, 0);
                                sh.setDontshowLikeusForthisVersion(mContext, false);
                                sh.setNotShowLikeus(mContext, false);
                                sh.setNotNowCountforLikedinLikeus(mContext, 0);

                            }
                        }
                    }
                }

                // Resets only the rate-us values when the installed version is more than
                // rateus_version_diffrence past the stored one. Example: stored 10, installed 15
                // and difference "3" give 5 > 3. If the block above already reset, the stored
                // count is 0 and this block is skipped.
                if (sh.getRateus_versioncount(mContext) != 0) {
                    if (info.versionCode - sh.getRateus_versioncount(mContext) > Integer.parseInt(rateusVersionDifference)) {
                        if (sh.getDontshowRateus(mContext)) {
                            sh.setDontshowRateus(mContext, false);
                            sh.setRateus_versioncount(mContext, 0);
                            sh.setNotNowUserClick(mContext, 0);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        sh.setfreqforPopupreminduser(mContext, Integer.parseInt((mFirebaseRemoteConfig.getString("remind_user_delete_apk"))));
        sh.setfreqforRateus_onetouchshow(mContext, mFirebaseRemoteConfig.getString("onetouch_rateus"));
        // Zero disables interstitials on low memory, and any other number enables them.
        if (mFirebaseRemoteConfig.getLong("show_interads_on_lowMemory") == 0) {
            sh.setShowInterAdsonLowMemory(mContext, false);
        } else {
            sh.setShowInterAdsonLowMemory(mContext, true);
        }

    }

    /**
     * Returns true whenever getActiveNetworkInfo returns a network object, whatever its connection
     * state.
     */
    public boolean checkInternetConnection(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null) {
            return true;
        } else {
            return false;
        }
    }


    public void setremoteconfiguration(Context mContext) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Used as the minimum fetch interval, so within 43200 seconds of the last fetch the cached
        // values are served instead of a new request.
        int cacheExpiration = 43200; // 12 hours in seconds.

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(cacheExpiration);

        // Only checks that the Constants singleton is non-null and throws NullPointerException
        // otherwise; the result is not used.
        Objects.requireNonNull(Constants.getInstance());

        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = builder.build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);

        // Read the key/value defaults from the XML resource
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The listener does not inspect task success. After a failed fetch, displaysuccess
        // therefore copies the previously activated values or the defaults.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (checkInternetConnection(mContext)) {
                displaysuccess(mContext);
            }
        });


    }
}
