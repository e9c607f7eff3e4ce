package com.briletia.speedboosternewdesign.template;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.briletia.speed_booster_junk_cleaner.R;

import d.e.d.h_2;
import d.e.d.y.a;
import d.e.d.y.c_2;
import d.e.d.y.k_2;
import d.e.d.y.p;
import d.e.d.y.r;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sets up remote config with a 12-hour fetch interval and defaults read from an XML resource. Once
 * the fetch completes, it copies the values into SharedPreferenceApplication.
 */
public class Firebase_Constants {

    private k_2 mFirebaseRemoteConfig;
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
     * Copies each remote key into preferences. Only the "rateusdays" parse is wrapped; a failure
     * there is logged and the remaining keys are still stored.
     */
    private void displaysuccess(Context mContext) {
        if (sh == null)
            sh = SharedPreferenceApplication.getInstance();

        sh.setrate_us_pop_up_frequency(mContext, mFirebaseRemoteConfig.d("arr_rateus_pop_up_frequency"));
        sh.setAdsCount(mContext, mFirebaseRemoteConfig.d("interstitial_mainscreen_count"));
        sh.setInaappUpdateType(mContext, mFirebaseRemoteConfig.c("inapp_update_type"));
        try {
            sh.setNotshowRateusDays(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("rateusdays")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String showRateusPurchase = mFirebaseRemoteConfig.d("show_rateus_purchase_user");
        sh.setBannerAdsList(mContext, mFirebaseRemoteConfig.d("banner_ads_list"));
        sh.setBannerAdsDname(mContext, mFirebaseRemoteConfig.d("banner_ads_defultapp"));
        sh.setNativeAdsList(mContext, mFirebaseRemoteConfig.d("native_ads_list"));
        sh.setNativeAdsDname(mContext, mFirebaseRemoteConfig.d("native_ads_defultapp"));
        sh.setJunkFileDelete(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("junk_files_delete")));

        // Any value other than "0", compared case-insensitively, enables it.
        sh.setShowRateusPurchaseUSer(mContext, !showRateusPurchase.equalsIgnoreCase("0"));
        sh.setNotNowCountforLikedinLikeusFirebase(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("notnow_count_for_Likeus")));
        sh.setDaysforLikeusAfterNotnowRateusFirebase(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("likeus_notshowdays_dueto_rateus")));
        sh.setDislikeCountforLikeusFirebase(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("dislike_count")));
        sh.setSessionminuteforRateus(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("session_minute_for_rateus")));
        sh.setAskmeDays(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("ask_me_later_days")));
        sh.setLikeusDays(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("show_likeus_days")));
        sh.setNotNowcount(mContext, Integer.parseInt(mFirebaseRemoteConfig.d("not_show_rateus_count")));
        String rateusVersionDifference = mFirebaseRemoteConfig.d("rateus_version_diffrence");
        String versionToShowRateus = mFirebaseRemoteConfig.d("version_to_show_rateus");

        // The rate-us state is reset only when "show_rateus" parses to 1.
        if (Integer.parseInt(mFirebaseRemoteConfig.d("show_rateus")) == 1) {
            try {
                PackageManager manager = mContext.getPackageManager();
                PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);

                // First reset applies only when the stored version is nonzero and older than the
                // installed one, the installed versionCode equals "version_to_show_rateus", and
                // rate-us was turned off. It clears both rate-us and like-us state. A stored
                // version of 0 skips both checks.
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

                // Runs after the first block, so a count already reset to 0 skips it. Example:
                // stored 40, installed 45, difference "3" gives 5 > 3, so rate-us is re-enabled.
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

        sh.setfreqforPopupreminduser(mContext, Integer.parseInt((mFirebaseRemoteConfig.d("remind_user_delete_apk"))));
        sh.setfreqforRateus_onetouchshow(mContext, mFirebaseRemoteConfig.d("onetouch_rateus"));
        // Any nonzero value enables interstitials while memory is low.
        if (mFirebaseRemoteConfig.c("show_interads_on_lowMemory") == 0) {
            sh.setShowInterAdsonLowMemory(mContext, false);
        } else {
            sh.setShowInterAdsonLowMemory(mContext, true);
        }

    }

    /**
     * Checks only that some active network exists, not that it can reach a server. A null network
     * info gives false.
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
        h_2 c = h_2.b();
        c.a();
        mFirebaseRemoteConfig = c.d_4.a(r.class).b("firebase");
        int cacheExpiration = 43200; // 12 hours in seconds.

        p.b_2 builder = new p.b_2();
        builder.a(cacheExpiration);

        Objects.requireNonNull(Constants.getInstance());

        p firebaseRemoteConfigSettings = new p(builder, null);
        k_2 settingsConfig = mFirebaseRemoteConfig;
        Tasks.c(settingsConfig.c, new a(settingsConfig, firebaseRemoteConfigSettings));

        // Read the key/value defaults from the XML resource
        k_2 defaultsConfig = mFirebaseRemoteConfig;
        Context configContext = defaultsConfig.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = configContext.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // Expects entries shaped as <entry><key>…</key><value>…</value></entry>. An entry
                // missing either part is logged and dropped. A repeated key overwrites the earlier
                // value.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag so that whitespace text between elements is not
                        // taken as a key or value.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        switch (tag) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        // The catch around the parser sits outside the loop. Entries collected before a parse
        // error stay in the map and are still applied.
        d.e.d.y.s.k_2 defaultsContainer;
        try {
            defaultsContainer = new d.e.d.y.s.k_2(new JSONObject(defaults), d.e.d.y.s.k_2.f,
                    new JSONArray(), new JSONObject());
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.e(null);
            defaultsContainer = null;
        }
        if (defaultsContainer != null) {
            defaultsConfig.f.c(defaultsContainer).o(c_2.a);
        }

        // Values are copied only if a network is active when the callback runs; otherwise
        // preferences keep their earlier values.
        mFirebaseRemoteConfig.a().b(task -> {
            if (checkInternetConnection(mContext)) {
                displaysuccess(mContext);
            }
        });


    }
}
