/*
 * Fetches remote configuration and copies selected values into app preferences used by the rate-us
 * and like-us prompts. setremoteconfiguration builds the config object, loads defaults from an XML
 * resource and starts a fetch bound to the activity. When the fetch completes and a network is
 * present, displaysuccess reads each key and writes it through SharedPreferenceApplication. It can
 * then clear the "dontshowagain" flag and reset counters, depending on the stored rate-us version
 * count. A shared instance from getInstance keeps the config object and the preference helper
 * between calls.
 */
package com.briletia.template;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.a_2;
import com.google.firebase.remoteconfig.i;
import com.briletia.speed_booster_junk_cleaner.R;

public class Firebase_Constants {
    private static Firebase_Constants firebase_constants = null;
    private a_2 mFirebaseRemoteConfig;
    private long cacheExpiration = 28800L;
    SharedPreferenceApplication sharedPreference;
    /**
     * Key names for two of the copied values; the remaining keys are written inline in
     * displaysuccess.
     */
    private String interstitial_mainscreen_count = "interstitial_mainscreen_count", arr_rateus_pop_up_frequency = "arr_rateus_pop_up_frequency";


    public static Firebase_Constants getInstance() {
        if (firebase_constants == null) {
            firebase_constants = new Firebase_Constants();
        }
        return firebase_constants;
    }

    public void setremoteconfiguration(Activity activity, final Context context) {

        mFirebaseRemoteConfig = a_2.a();
        final i configSettings = new i.a_2()
                .a(false).a();
        mFirebaseRemoteConfig.a(configSettings);
        mFirebaseRemoteConfig.a(R.xml.remote_config_defaults);

        mFirebaseRemoteConfig.a(cacheExpiration)
                .a(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        // Values are copied only when the fetch succeeded and a network is active
                        // at completion; the fetched values are activated before they are read.
                        if (task.b()) {
                            if (checkInternetConnection(context)) {
                                mFirebaseRemoteConfig.b();
                                displaysuccess(context);
                            }
                        }
                    }
                });
    }

    private void displaysuccess(Context context) {
        String rateus_version_diffrence, versinoname, arr_rateus_pop_up_frequency, adsCount;

        Constants constants = Constants.getInstance();


        // Created lazily on the shared instance, so later fetch completions reuse the same helper.
        if (sharedPreference == null) {
            sharedPreference = new SharedPreferenceApplication();
        }
        arr_rateus_pop_up_frequency = mFirebaseRemoteConfig.a(this.arr_rateus_pop_up_frequency);
        sharedPreference.setrate_us_pop_up_frequency(context, arr_rateus_pop_up_frequency);

        adsCount = mFirebaseRemoteConfig.a(interstitial_mainscreen_count);
        sharedPreference.setAdsCount(context, adsCount);


        // Integer.parseInt throws NumberFormatException on an empty or non-numeric value, which
        // ends this method and skips every copy after it; each numeric key below has the same
        // requirement.
        sharedPreference.setNotshowRateusDays(context, Integer.parseInt(mFirebaseRemoteConfig.a("rateusdays")));

        String showratususerorpurchaseuser = mFirebaseRemoteConfig.a("show_rateus_purchase_user");
        // Any value other than "0", compared case-insensitively, enables the prompt for purchase
        // users. It also prepares constants.preference and constants.editor, which the version
        // checks below read and write.
        if (showratususerorpurchaseuser.equalsIgnoreCase("0")) {
            sharedPreference.setShowRateusPurchaseUSer(context, false);
        } else {
            if (constants.preference == null) {
                constants.preference = PreferenceManager.getDefaultSharedPreferences(context);
            }
            constants.editor = constants.preference.edit();
            sharedPreference.setShowRateusPurchaseUSer(context, true);
        }
        String notnow_count_for_Likeus = mFirebaseRemoteConfig.a("notnow_count_for_Likeus");
        sharedPreference.setNotNowCountforLikedinLikeusFirebase(context, Integer.parseInt(notnow_count_for_Likeus));

        String likeus_days_due_notshow = mFirebaseRemoteConfig.a("likeus_notshowdays_dueto_rateus");
        sharedPreference.setDaysforLikeusAfterNotnowRateusFirebase(context, Integer.parseInt(likeus_days_due_notshow));

        String dislike_count = mFirebaseRemoteConfig.a("dislike_count");
        sharedPreference.setDislikeCountforLikeusFirebase(context, Integer.parseInt(dislike_count));

        sharedPreference.setSessionminuteforRateus(context, Integer.parseInt(mFirebaseRemoteConfig.a("session_minute_for_rateus")));

        sharedPreference.setAskmeDays(context, Integer.parseInt(mFirebaseRemoteConfig.a("ask_me_later_days")));
        sharedPreference.setLikeusDays(context, Integer.parseInt(mFirebaseRemoteConfig.a("show_likeus_days")));
        sharedPreference.setNotNowcount(context, Integer.parseInt(mFirebaseRemoteConfig.a("not_show_rateus_count")));

        rateus_version_diffrence = mFirebaseRemoteConfig.a("rateus_version_diffrence");
        versinoname = mFirebaseRemoteConfig.a("version_to_show_rateus");

        // The version checks run only when show_rateus parses to exactly 1.
        if (Integer.parseInt(mFirebaseRemoteConfig.a("show_rateus")) == 1) {
            // First reset applies when the stored count is nonzero and below 29, the remote
            // version_to_show_rateus is 29, and dontshowagain is set. It clears dontshowagain, the
            // version count, the not-now clicks and the like-us flags and count.
            if (sharedPreference.getRateus_versioncount(context) != 0 && sharedPreference.getRateus_versioncount(context) < 29) {
                if (29 == Integer.parseInt(versinoname) && constants.preference.getBoolean("dontshowagain", false)) {
                    constants.editor.putBoolean("dontshowagain", false);
                    constants.editor.apply();
                    sharedPreference.setRateus_versioncount(context, 0);
                    sharedPreference.setNotNowUserClick(context,0);
                    sharedPreference.setDontshowLikeusForthisVersion(context,false);
                    sharedPreference.setNotShowLikeus(context,false);
                    sharedPreference.setNotNowCountforLikedinLikeus(context,0);
                }
            }
            // Second reset applies when the gap exceeds rateus_version_diffrence. A stored count
            // of 25 with a difference of "3" gives 29 - 25 = 4 > 3, so dontshowagain is cleared
            // and the count and not-now clicks return to 0; a difference of "4" changes nothing.
            // After the first reset the count is 0, so this check is skipped.
            if (sharedPreference.getRateus_versioncount(context) != 0 && (29 - sharedPreference.getRateus_versioncount(context)) > Integer.parseInt(rateus_version_diffrence)) {
                if (constants.preference.getBoolean("dontshowagain", false)) {
                    constants.editor.putBoolean("dontshowagain", false);
                    constants.editor.apply();
                    sharedPreference.setRateus_versioncount(context, 0);
                    sharedPreference.setNotNowUserClick(context,0);
                }
            }

        }
    }

    /**
     * Returns true whenever the system reports an active network, without checking that it is
     * actually connected.
     */
    public boolean checkInternetConnection(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null) {
            return true;
        } else {
            return false;
        }
    }

}
