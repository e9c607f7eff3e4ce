package com.briletia.speedboosternewdesign.template;

import android.content.Context;
import android.content.SharedPreferences;

import common.util.prefs.helper.TextHelper;

import java.util.Set;
import static android.content.Context.MODE_PRIVATE;

/**
 * Singleton front for two SharedPreferences files. Keys written to "MyPreferences" go through
 * sharedPreferencesnew, and keys written to the older file go through sharedPreferencesold. Each
 * key must be read from the same file it was written to. Moving a key's accessor to the other file
 * makes previously stored values invisible, and the getter then returns its default.
 */
public class SharedPreferenceApplication {
    private final String MyPREFERENCES = "MyPreferences";
    /**
     * The name of the older preferences file. Renaming it would lose every value stored through
     * sharedPreferencesold, such as language, reminders, launch counters and clean totals.
     */
    private final String OldPrefence = "com.briletia.speed_booster_junk_cleaner_preferences";
    /**
     * Both handles are created lazily by the first accessor that needs them, using the Context
     * passed to that call. They are then reused for the life of this object, so later Context
     * arguments are ignored once a handle exists.
     */
    private SharedPreferences sharedPreferencesnew, sharedPreferencesold;
    private static SharedPreferenceApplication sharedPreferenceApplication;

    /**
     * Returns the one shared instance, created on first call. All accessors share its two cached
     * preference handles.
     */
    public static SharedPreferenceApplication getInstance() {
        if (sharedPreferenceApplication == null) {
            sharedPreferenceApplication = new SharedPreferenceApplication();
        }
        return sharedPreferenceApplication;
    }

    /**
     * Every setter follows this shape: open "MyPreferences" in MODE_PRIVATE if not yet open, then
     * store one value under a fixed key. The first call needs a non-null context, or
     * getSharedPreferences throws.
     */
    public void setnewstringpref(Context context, boolean is) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "newstringpref", is);
    }

    /**
     * Every getter follows this shape. The contains() branch and the fallback branch return the
     * same default, so a missing key and the default value cannot be told apart by the caller.
     */
    public boolean getnewstringpref(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        // A key stored earlier with a different type makes getBoolean throw ClassCastException. It
        // does not fall back to the default. Keep each key's type fixed across setter and getter.
        if (sharedPreferencesnew.contains("newstringpref")) {
            return sharedPreferencesnew.getBoolean("newstringpref", false);
        } else {
            return false;
        }

    }

    public void setShowRateforlike(Context context, boolean is) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "ratelike", is);
    }

    public boolean getShowRateforlike(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("ratelike")) {
            return sharedPreferencesnew.getBoolean("ratelike", false);
        } else {
            return false;
        }

    }

    public void setShowLikeus(Context context, boolean is) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "showlikeus", is);
    }

    public boolean getShowLikeus(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("showlikeus")) {
            return sharedPreferencesnew.getBoolean("showlikeus", false);
        } else {
            return false;
        }
    }

    public void setShowInterAdsonLowMemory(Context context, boolean is) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "show_interads_on_lowMemory", is);
    }

    /**
     * Unlike most boolean flags here, this defaults to true. A fresh install reports that
     * interstitial ads on low memory are enabled until the setter stores false.
     */
    public boolean getShowInterAdsonLowMemory(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("show_interads_on_lowMemory")) {
            return sharedPreferencesnew.getBoolean("show_interads_on_lowMemory", true);
        } else {
            return true;
        }

    }

    /**
     * This flag lives in the older preferences file, not "MyPreferences". Its getter must read
     * from the same handle.
     */
    public void setDontshowRateus(Context context, boolean is) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "dontshowagain", is);

    }

    public boolean getDontshowRateus(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("dontshowagain")) {
            return sharedPreferencesold.getBoolean("dontshowagain", false);
        } else {
            return false;
        }

    }

    public void setRateus_versioncount(Context context, int is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "RATEUSVERSIONCODE", is);

    }

    /**
     * Returns 0 when nothing was stored. Callers comparing this against a real version code see
     * any code above 0 as different.
     */
    public int getRateus_versioncount(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("RATEUSVERSIONCODE")) {
            return sharedPreferencesnew.getInt("RATEUSVERSIONCODE", 0);
        } else {
            return 0;
        }

    }

    public void setDontshowrate10day(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "DONTSHOW10DAY", is);
    }

    public boolean getDontshowrate10day(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("DONTSHOW10DAY")) {
            return sharedPreferencesnew.getBoolean("DONTSHOW10DAY", false);
        } else {
            return false;
        }
    }

    public void setDontshowLikeusForthisVersion(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "DONTSHOWLIKEUSVERSION", is);
    }

    public boolean getDontshowLikeusForthisVersion(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("DONTSHOWLIKEUSVERSION")) {
            return sharedPreferencesnew.getBoolean("DONTSHOWLIKEUSVERSION", false);
        } else {
            return false;
        }
    }

    public void setDontshowLikeusForthisVersionCode(Context context, int is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "DONTSHOWLIKEUSVERSIONVERSION", is);
    }

    public int getDontshowLikeusForthisVersionCode(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("DONTSHOWLIKEUSVERSIONVERSION")) {
            return sharedPreferencesnew.getInt("DONTSHOWLIKEUSVERSIONVERSION", 0);
        } else {
            return 0;
        }
    }

    public void setLikeusDays(Context context, int days) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "daysrateus", days);
    }

    /**
     * The default is 1 day, not 0. A caller dividing by, or scheduling with, this value gets 1
     * before any value is saved.
     */
    public int getLikeusDays(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("daysrateus")) {
            return sharedPreferencesnew.getInt("daysrateus", 1);
        } else {
            return 1;
        }
    }

    /**
     * Dates are stored as plain strings with no parsing or validation here. Whatever format the
     * caller writes is the format later read back.
     */
    public void setDateForShowLikeus(Context context, String date) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditor = sharedPreferencesnew.edit();
        prefsEditor.putString("showlikeusdays", date);
        prefsEditor.apply();
    }

    /**
     * When no date was stored, this returns a fixed date string far in the past, so date
     * comparisons against "now" treat the event as long overdue.
     */
    public String getDateForShowLikeus(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("showlikeusdays")) {
            // The same fallback string is used by every date getter in this class, so changing it
            // in one place leaves the others with the old value.
            return sharedPreferencesnew.getString("showlikeusdays", "01/01/2011");
        } else {
            return "01/01/2011";
        }
    }

    public void setDateForShowaskmeLikeus(Context context, String date) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditor = sharedPreferencesnew.edit();
        prefsEditor.putString("askmelikeusdate", date);
        prefsEditor.apply();
    }

    public String getDateForaskmeLikeus(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("askmelikeusdate")) {
            return sharedPreferencesnew.getString("askmelikeusdate", "01/01/2011");
        } else {
            return "01/01/2011";
        }
    }

    public void setAskmeDays(Context context, int days) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "askmedays", days);
    }

    /**
     * Defaults to 1, matching getLikeusDays, so an interval read before any write is never 0.
     */
    public int getAskmeDays(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("askmedays")) {
            return sharedPreferencesnew.getInt("askmedays", 1);
        } else {
            return 1;
        }
    }

    public void setDateforshowrateusDate(Context context, String date) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditor = sharedPreferencesnew.edit();
        prefsEditor.putString("SETSHOWDATE", date);
        prefsEditor.apply();
    }

    public String getDateforshowrateusDate(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SETSHOWDATE")) {
            return sharedPreferencesnew.getString("SETSHOWDATE", "01/01/2011");
        } else {
            return "01/01/2011";
        }
    }

    public void setShowRateusPurchaseUSer(Context context, boolean is) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "RATEUSSHOWPURCHASEUSER", is);
    }

    public boolean getShowRateusPurchaseUser(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("RATEUSSHOWPURCHASEUSER")) {
            return sharedPreferencesnew.getBoolean("RATEUSSHOWPURCHASEUSER", false);
        } else {
            return false;
        }
    }

    public void setDaysforLikeusAfterNotnowRateusFirebase(Context context, int days) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "LIKEUSDAYAFTERNOTNOWFIREBASE", days);
    }

    /**
     * Defaults to 0, unlike the other day counters in this class, which default to 1.
     */
    public int getDaysforLikeusAfterNotnowRateusFirebase(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("LIKEUSDAYAFTERNOTNOWFIREBASE")) {
            return sharedPreferencesnew.getInt("LIKEUSDAYAFTERNOTNOWFIREBASE", 0);
        } else {
            return 0;
        }
    }

    public void setEndDateshowLikeusAfterNotnowRateusfromFreq(Context context, String date) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditor = sharedPreferencesnew.edit();
        prefsEditor.putString("LIKEUSDAYAFTERNOTNOW", date);
        prefsEditor.apply();
    }

    /**
     * Same fixed past-date fallback as the other date getters, so an unset end date reads as
     * already passed.
     */
    public String getEndDateshowLikeusAfterNotnowRateusfromFreq(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("LIKEUSDAYAFTERNOTNOW")) {
            return sharedPreferencesnew.getString("LIKEUSDAYAFTERNOTNOW", "01/01/2011");
        } else {
            return "01/01/2011";
        }
    }

    public void setDislikeCountforLikeus(Context context, int disCount) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "DISLIKECOUNT", disCount);
    }

    public int getDislikeCountforLikeus(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("DISLIKECOUNT")) {
            return sharedPreferencesnew.getInt("DISLIKECOUNT", 0);
        } else {
            return 0;
        }
    }

    public void setDislikeCountforLikeusFirebase(Context context, int disCount) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "DISLIKECOUNTFIREBASE", disCount);
    }

    public int getDislikeCountforLikeusFirebase(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("DISLIKECOUNTFIREBASE")) {
            return sharedPreferencesnew.getInt("DISLIKECOUNTFIREBASE", 0);
        } else {
            return 0;
        }
    }

    public void setNotNowCountforLikedinLikeus(Context context, int notNowCount) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "NOTNOWCOUNTFORLIKEUS", notNowCount);
    }

    public int getNotNowCountforLikedinLikeus(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("NOTNOWCOUNTFORLIKEUS")) {
            return sharedPreferencesnew.getInt("NOTNOWCOUNTFORLIKEUS", 0);
        } else {
            return 0;
        }
    }

    public void setNotNowCountforLikedinLikeusFirebase(Context context, int notNowCount) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "NOTNOWCOUNTFORLIKEUSFIREBASE", notNowCount);
    }

    /**
     * Defaults to 2 rather than 0, so before any write the counter reads as two "not now" clicks
     * already made.
     */
    public int getNotNowCountforLikedinLikeusFirebase(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("NOTNOWCOUNTFORLIKEUSFIREBASE")) {
            return sharedPreferencesnew.getInt("NOTNOWCOUNTFORLIKEUSFIREBASE", 2);
        } else {
            return 2;
        }
    }

    public void setNotNowCountforRateusInFreq(Context context, int notNowCount) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "NOTNOWCOUNTFORRATEUSFREQ", notNowCount);
    }

    public int getNotNowCountforRateusInFreq(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("NOTNOWCOUNTFORRATEUSFREQ")) {
            return sharedPreferencesnew.getInt("NOTNOWCOUNTFORRATEUSFREQ", 0);
        } else {
            return 0;
        }
    }

    public void setShowShorting(Context context, int value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "SHOW_SHORT_LOWER_UPPER", value);

    }

    /**
     * Defaults to 1 when unset. The meaning of 1 versus other values is decided by the caller, not
     * here.
     */
    public int getShowShorting(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SHOW_SHORT_LOWER_UPPER")) {
            return sharedPreferencesnew.getInt("SHOW_SHORT_LOWER_UPPER", 1);
        } else {
            return 1;
        }

    }

    public void setShowTypeGridList(Context context, int value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "SHOW_GRID_LIST", value);

    }

    /**
     * Defaults to 0 when unset.
     */
    public int getShowTypeGridList(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SHOW_GRID_LIST")) {
            return sharedPreferencesnew.getInt("SHOW_GRID_LIST", 0);
        } else {
            return 0;
        }
    }

    public boolean getIsLikeBtnClicked(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("ISLIKEBTNCLICKED")) {
            return sharedPreferencesnew.getBoolean("ISLIKEBTNCLICKED", false);
        } else {
            return false;
        }
    }

    public void setIsLikeBtnclick(Context context, boolean check) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "ISLIKEBTNCLICKED", check);

    }

    public boolean getShowLikeusforHappyMoment(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SHOWLIKEUSFORHAPPY")) {
            return sharedPreferencesnew.getBoolean("SHOWLIKEUSFORHAPPY", false);
        } else {
            return false;
        }
    }

    public void setShowLikeusforHappyMoment(Context context, boolean check) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "SHOWLIKEUSFORHAPPY", check);

    }

    public void setSessionminuteforRateus(Context context, int minutes) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "SESSIONMINRATEUS", minutes);

    }

    public int getSessionminuteforRateus(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SESSIONMINRATEUS")) {
            return sharedPreferencesnew.getInt("SESSIONMINRATEUS", 1);
        } else {
            return 1;
        }
    }

    public void setNotshowRateusDays(Context context, int days) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "notrateusdays", days);
    }

    public int getNotShowRateusDays(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("notrateusdays")) {
            return sharedPreferencesnew.getInt("notrateusdays", 1);
        } else {
            return 1;
        }
    }

    public void setShowCpucount(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "SHOWCPUSCREEN", is);

    }

    public boolean getShowCpucount(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SHOWCPUSCREEN")) {
            return sharedPreferencesnew.getBoolean("SHOWCPUSCREEN", false);
        } else {
            return false;
        }
    }

    public void setShowSpeedBoosterCount(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "SHOWSPEEDBOOSTER", is);

    }

    public void setfreqforRateus_onetouchshow(Context context, String value) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("RATEUS_ONETOUCH", value);
        prefsEditornew.apply();
    }

    /**
     * Returns a comma-separated list as one string. With no stored value, the default is the three
     * entries "2,3,5". Splitting and parsing are left to the caller.
     */
    public String getfreqforRateus_onetouchshow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("RATEUS_ONETOUCH")) {
            return sharedPreferencesnew.getString("RATEUS_ONETOUCH", "2,3,5");
        } else {
            return "2,3,5";
        }

    }

    public void setrate_us_pop_up_frequency(Context context, String value) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("rate_us_frequency", value);
        prefsEditornew.apply();
    }

    /**
     * A comma-separated string. The four-entry default "5,10,15,10" is returned when nothing was
     * stored, so callers splitting on commas get four items.
     */
    public String getrateus_pop_up_frequency(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("rate_us_frequency")) {
            return sharedPreferencesnew.getString("rate_us_frequency", "5,10,15,10");
        } else {
            return "5,10,15,10";
        }
    }

    public void setAdsCount(Context context, String value) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("ads_count", value);
        prefsEditornew.apply();
    }

    /**
     * A comma-separated string with the five-entry default "2,4,8,12,4". Callers must parse it and
     * handle whatever count of entries a stored value carries.
     */
    public String getAdsCount(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("ads_count")) {
            return sharedPreferencesnew.getString("ads_count", "2,4,8,12,4");
        } else {
            return "2,4,8,12,4";
        }
    }


    public void setAppManagerEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "APP_MANAGER_EVENT_SHOW", is);

    }

    /**
     * Every "...EventShow" getter defaults to true, so each event reads as not yet handled until
     * its setter stores false.
     */
    public boolean getAppManagerEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("APP_MANAGER_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("APP_MANAGER_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setSpeedBoosterEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "SPEED_BOOSTER_EVENT_SHOW", is);

    }

    public boolean getSpeedBoosterEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SPEED_BOOSTER_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("SPEED_BOOSTER_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setCPUCoolEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "CPU_COOL_EVENT_SHOW", is);

    }

    public boolean getCPUCoolEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("CPU_COOL_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("CPU_COOL_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setAppBackUpEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "BACK_UP_BTN_EVENT_SHOW", is);

    }

    public boolean getAppBackUpEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("BACK_UP_BTN_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("BACK_UP_BTN_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setBatterySaverEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "BATTERY_SAVER_EVENT_SHOW", is);

    }

    public boolean getBatterySaverEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("BATTERY_SAVER_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("BATTERY_SAVER_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setRarelyUsedEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "RARELY_USED_EVENT_SHOW", is);

    }

    public boolean getRarelyUsedEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("RARELY_USED_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("RARELY_USED_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setRarelyUsedAppsInterval(Context context, int value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "APPINTERVALFORRARELYUSD", value);

    }

    /**
     * Defaults to 10 when unset.
     */
    public int getRarelyUsedAppsInterval(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("APPINTERVALFORRARELYUSD")) {
            return sharedPreferencesnew.getInt("APPINTERVALFORRARELYUSD", 10);
        } else {
            return 10;
        }
    }

    public boolean getPhnBsterBoostBtnEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("BOOST_BTN_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("BOOST_BTN_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setPhnBsterBoostBtnEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "BOOST_BTN_EVENT_SHOW", is);

    }

    public boolean getTraceCleanBtnEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("CLEAN_BTN_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("CLEAN_BTN_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setTraceCleanBtnEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "CLEAN_BTN_EVENT_SHOW", is);

    }

    public boolean getTraceClrEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("TRACE_CLR_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("TRACE_CLR_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setTraceClrEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "TRACE_CLR_EVENT_SHOW", is);

    }

    public boolean getTraceClrBackEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("TRACE_CLR_BACK_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("TRACE_CLR_BACK_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setTraceClrBackEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "TRACE_CLR_BACK_EVENT_SHOW", is);

    }

    public void setAppManagerBackEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "APP_MANAGER_BACK_EVENT_SHOW", is);

    }

    public boolean getAppManagerBackEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("APP_MANAGER_BACK_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("APP_MANAGER_BACK_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setPhoneBoosterBackEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "PHN_BOOSTER_BCK_EVENT_SHOW", is);

    }

    public boolean getPhoneBoosterBackEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("PHN_BOOSTER_BCK_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("PHN_BOOSTER_BCK_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public boolean getRateUsEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("RATE_US_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("RATE_US_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setRateUsEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "RATE_US_EVENT_SHOW", is);

    }

    public boolean getOneTounchEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("ONE_TOUCH_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("ONE_TOUCH_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setOneTounchEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "ONE_TOUCH_EVENT_SHOW", is);

    }

    public boolean getOneTouchBackEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("ONE_TOUCH_BACK_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("ONE_TOUCH_BACK_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setOneTouchBackEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "ONE_TOUCH_BACK_EVENT_SHOW", is);

    }

    public boolean getSettingEventShow(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SETTING_EVENT_SHOW")) {
            return sharedPreferencesnew.getBoolean("SETTING_EVENT_SHOW", true);
        } else {
            return true;
        }
    }

    public void setSettingEventShow(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "SETTING_EVENT_SHOW", is);

    }

    public boolean getOneTouchAnimation(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("onetouchanim")) {
            return sharedPreferencesnew.getBoolean("onetouchanim", false);
        } else {
            return false;
        }
    }

    public void setOneTouchAnimation(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "onetouchanim", is);

    }

    public boolean getIsOLDUSer(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("is_old_user")) {
            return sharedPreferencesnew.getBoolean("is_old_user", true);
        } else {
            return true;
        }
    }

    public void setISOLDUSer(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "is_old_user", is);

    }

    /**
     * The caller supplies the key, so it shares the namespace of "MyPreferences" with every fixed
     * key in this class. Passing one of those keys overwrites that setting, and a non-boolean key
     * makes the getter throw ClassCastException.
     */
    public void setNativeAdsApplication(Context context, boolean value, String key) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, key, value);
    }

    /**
     * Defaults to false for any key not yet stored.
     */
    public boolean getNativeAdsApplication(Context context, String key) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains(key)) {
            return sharedPreferencesnew.getBoolean(key, false);
        } else {
            return false;
        }

    }

    public void setADSShowHibernet(Context context, boolean value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "AdsshowonHibernet", value);
    }

    public boolean getADSShowHibernet(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("AdsshowonHibernet")) {
            return sharedPreferencesnew.getBoolean("AdsshowonHibernet", false);
        } else {
            return false;
        }

    }

    public void setBannerAdsList(Context context, String value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("BANNERADSLIST", value);
        prefsEditornew.apply();
    }

    /**
     * A comma-separated list of short codes. With no stored value, the default is the nine-entry
     * string shown.
     */
    public String getBannerAdsList(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("BANNERADSLIST")) {
            return sharedPreferencesnew.getString("BANNERADSLIST", "cal,ac,sw,fl,mg,fa,al,st,mi");
        } else {
            return "cal,ac,sw,fl,mg,fa,al,st,mi";
        }
    }

    public void setBannerAdsDname(Context context, String value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("BANNERADSDFULT", value);
        prefsEditornew.apply();
    }

    /**
     * Defaults to "ac" when unset, an entry that also appears in the default banner list.
     */
    public String getBannerAdsDname(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("BANNERADSDFULT")) {
            return sharedPreferencesnew.getString("BANNERADSDFULT", "ac");
        } else {
            return "ac";
        }
    }

    public void setNativeAdsList(Context context, String value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("NATIVEADSLIST", value);
        prefsEditornew.apply();
    }

    /**
     * A comma-separated list of short codes. Its default differs from the banner list's default by
     * omitting "sw".
     */
    public String getNativeAdsList(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("NATIVEADSLIST")) {
            return sharedPreferencesnew.getString("NATIVEADSLIST", "cal,ac,fl,mg,fa,al,st,mi");
        } else {
            return "cal,ac,fl,mg,fa,al,st,mi";
        }
    }

    public void setNativeAdsDname(Context context, String value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("NATIVEADSDFULT", value);
        prefsEditornew.apply();
    }

    public String getNativeAdsDname(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("NATIVEADSDFULT")) {
            return sharedPreferencesnew.getString("NATIVEADSDFULT", "ac");
        } else {
            return "ac";
        }
    }

    /**
     * Stored with putLong. The getter must use getLong, because getInt on this key throws
     * ClassCastException.
     */
    public void setAdsCountNativeaAds(Context context, long value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putLong("ADSCOUNTNATIVEADS", value);
        prefsEditornew.apply();
    }

    public long getAdsCountNativeaAds(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("ADSCOUNTNATIVEADS")) {
            return sharedPreferencesnew.getLong("ADSCOUNTNATIVEADS", 0);
        } else {
            return 0;
        }
    }

    public void setJunkFileDelete(Context context, int value) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "junk_files_delete", value);
    }

    public int getJunkFileDelete(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("junk_files_delete")) {
            return sharedPreferencesnew.getInt("junk_files_delete", 1);
        } else {
            return 1;
        }
    }

    public void setInAppUpdateVersionCode(Context context, int value) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "IN_APP_UPDATE_VERSION_CODE", value);
    }

    /**
     * Defaults to 1 when unset.
     */
    public int getInAppUpdateVersionCode(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("IN_APP_UPDATE_VERSION_CODE")) {
            return sharedPreferencesnew.getInt("IN_APP_UPDATE_VERSION_CODE", 1);
        } else {
            return 1;
        }
    }

    public void setInaappUpdateType(Context context, long value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putLong("inapp_update_type", value);
        prefsEditornew.apply();
    }

    /**
     * Stored as a long, and defaults to 0 when unset.
     */
    public long getInaappUpdateType(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("inapp_update_type")) {
            return sharedPreferencesnew.getLong("inapp_update_type", 0);
        } else {
            return 0;
        }
    }

    public void setCurrencyValue(Context context, String value) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("CURRENCY_VALUE", value);
        prefsEditornew.apply();
    }

    /**
     * Defaults to "INR" when no currency was stored.
     */
    public String getCurrencyValue(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("CURRENCY_VALUE")) {
            return sharedPreferencesnew.getString("CURRENCY_VALUE", "INR");
        } else {
            return "INR";
        }
    }

    public void setLastSpaceData(Context context, long value) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putLong("last_saved_data", value);
        prefsEditornew.apply();
    }

    public long getLastSpaceData(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("last_saved_data")) {
            return sharedPreferencesnew.getLong("last_saved_data", 0);
        } else {
            return 0;
        }
    }

    public void setISnewUSer(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "ISNEWUSER", is);

    }

    public boolean getIsNewUSer(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("ISNEWUSER")) {
            return sharedPreferencesnew.getBoolean("ISNEWUSER", false);
        } else {
            return false;
        }
    }

    public void setUsageTipsSeen(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "USAGETIPSEEN", is);

    }

    public boolean getUsageTipsSeen(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("USAGETIPSEEN")) {
            return sharedPreferencesnew.getBoolean("USAGETIPSEEN", false);
        } else {
            return false;
        }
    }

    public void setTermPrivacyTimestamp(Context context, String value) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditornew = sharedPreferencesnew.edit();
        prefsEditornew.putString("TERM_TIME_STAMP", value);
        prefsEditornew.apply();
    }

    /**
     * Falls back to the literal string "ABC" when nothing was stored. Callers parsing this as a
     * timestamp must handle that string.
     */
    public String getTermPrivacyTimestamp(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("TERM_TIME_STAMP")) {
            return sharedPreferencesnew.getString("TERM_TIME_STAMP", "ABC");
        } else {
            return "ABC";
        }
    }

    public void setTermPrivacy(Context context, boolean istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "TERM_YES_NO", istermprivacy);
    }

    /**
     * Defaults to true, so before any write the terms are reported as accepted.
     */
    public boolean getTermPrivacy(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("TERM_YES_NO")) {
            return sharedPreferencesnew.getBoolean("TERM_YES_NO", true);
        } else {
            return true;
        }

    }

    public void setHelpShowForNewFeture(Context context, boolean istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "HELP_NEW_FEATURE", istermprivacy);
    }

    public void setBigFileValue(Context context, int value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesold, "BigFileSize", value);
    }

    /**
     * Read from the older preferences file. Defaults to 10 when unset.
     */
    public int getBigFileValue(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("BigFileSize")) {
            return sharedPreferencesold.getInt("BigFileSize", 10);
        } else {
            return 10;
        }
    }


    /**
     * Stored with putFloat in the older file. The getter must use getFloat, or it throws
     * ClassCastException.
     */
    public void setRAMcleandata(Context context, float value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putFloat("ram_cleandata", value);
        prefsEditorold.apply();
    }

    public float getRAMcleandata(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("ram_cleandata")) {
            return sharedPreferencesold.getFloat("ram_cleandata", 0);
        } else {
            return 0;
        }
    }

    public void setBackupCleanData(Context context, float value) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putFloat("backup_cleandata", value);
        prefsEditorold.apply();
    }

    public float getBackupCleanData(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("backup_cleandata")) {
            return sharedPreferencesold.getFloat("backup_cleandata", 0);
        } else {
            return 0;
        }
    }

    public void setjunkcleandata(Context context, float value) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putFloat("junk_cleandata", value);
        prefsEditorold.apply();
    }

    public float getjunkcleandata(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("junk_cleandata")) {
            return sharedPreferencesold.getFloat("junk_cleandata", 0);
        } else {
            return 0;
        }
    }

    /**
     * Stored as an int.
     */
    public void setLanguagePos(Context context, int value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesold, "language_position", value);

    }

    /**
     * Returns long while storing and reading an int. The int read widens to long, and the stored
     * type stays int, so switching the setter to putLong would make this getInt throw.
     */
    public long getLanguagePos(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("language_position")) {
            return sharedPreferencesold.getInt("language_position", 0);
        } else {
            return 0;
        }
    }

    public void setPreSelLanguage(Context context, String value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putString("pre_language", value);
        prefsEditorold.apply();
    }

    public String getPreSelLanguage(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("pre_language")) {
            // Defaults to "en" when no language was saved. getSelLanguage uses the same default.
            return sharedPreferencesold.getString("pre_language", "en");
        } else {
            return "en";
        }
    }

    public void setSelLanguage(Context context, String value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putString("language", value);
        prefsEditorold.apply();
    }

    public String getSelLanguage(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("language")) {
            return sharedPreferencesold.getString("language", "en");
        } else {
            return "en";
        }
    }

    public void setFrequencyClean(Context context, int value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesold, "killfreq_position", value);

    }

    /**
     * Defaults to 3 when unset.
     */
    public int getFrequencyClean(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("killfreq_position")) {
            return sharedPreferencesold.getInt("killfreq_position", 3);
        } else {
            return 3;
        }
    }

    public int getMemoryUsag(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("taskindex")) {
            return sharedPreferencesold.getInt("taskindex", 0);
        } else {
            return 0;
        }
    }

    public void setMemoryUsag(Context context, int value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesold, "taskindex", value);

    }

    /**
     * Returns null when the context is null and also when the key is absent, so callers must
     * null-check the result. A null context is only tolerated here when the handle is not yet
     * open. Android requires that the returned set not be modified. Copy it before changing it and
     * store the copy.
     */
    public Set<String> getStartupappslist(Context context) {
        // With a null context no handle can be opened, so this falls through to the final return
        // null.
        if (context == null) {

        } else {
            if (sharedPreferencesold == null) {
                sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                        Context.MODE_PRIVATE);
            }
            // After the lazy open, the handle is non-null, so only contains() decides the result.
            if (sharedPreferencesold != null && sharedPreferencesold.contains("StartupList")) {
                return sharedPreferencesold.getStringSet("StartupList", null);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Removes the stored set entirely, so getStartupappslist returns null afterwards rather than
     * an empty set.
     */
    public void removeStartupList(Context context) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.remove("StartupList");
        prefsEditorold.apply();
    }

    /**
     * Same contract as getStartupappslist: null for a null context or an absent key, and the
     * returned set must not be modified in place.
     */
    public Set<String> getignorelistset(Context context) {
        if (context == null) {

        } else {
            if (sharedPreferencesold == null) {
                sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                        Context.MODE_PRIVATE);
            }
            if (sharedPreferencesold != null && sharedPreferencesold.contains("IgnoreList")) {
                return sharedPreferencesold.getStringSet("IgnoreList", null);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Removes the key, so getignorelistset returns null afterwards.
     */
    public void removeIgnoreListPref(Context context) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.remove("IgnoreList");
        prefsEditorold.apply();
    }

    public void setJunkThres(Context context, int value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesold, "junksize", value);
    }

    public int getJunkThres(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("junksize")) {
            return sharedPreferencesold.getInt("junksize", 0);
        } else {
            return 0;
        }
    }

    public void setTaskReminder(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "TaskReminder", value);
    }

    /**
     * Defaults to true, while the low-space reminder below defaults to false.
     */
    public boolean getTaskReminder(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("TaskReminder")) {
            return sharedPreferencesold.getBoolean("TaskReminder", true);
        } else {
            return true;
        }
    }

    public void setLowSpaceReminder(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "LowSpace", value);
    }

    public boolean getLowSpaceReminder(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("LowSpace")) {
            return sharedPreferencesold.getBoolean("LowSpace", false);
        } else {
            return false;
        }
    }

    public void setJunkReminder(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "JunkReminder", value);
    }

    public boolean getJunkReminder(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("JunkReminder")) {
            return sharedPreferencesold.getBoolean("JunkReminder", true);
        } else {
            return true;
        }
    }

    public boolean getNewLounchApp(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("newLaunch")) {
            return sharedPreferencesold.getBoolean("newLaunch", false);
        } else {
            return false;
        }
    }

    public void setNewLounchApp(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "newLaunch", value);
    }

    /**
     * Stored with putLong. Keep getLong and putLong paired for "launch_count".
     */
    public long getNewLounchAppcount(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("launch_count")) {
            return sharedPreferencesold.getLong("launch_count", 0);
        } else {
            return 0;
        }
    }

    public void setNewLounchAppcount(Context context, long value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putLong("launch_count", value);
        prefsEditorold.apply();
    }


    public boolean getPrefnewAddLaunch(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("newAddLaunch")) {
            return sharedPreferencesold.getBoolean("newAddLaunch", false);
        } else {
            return false;
        }
    }

    public void setPrefnewAddLaunch(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "newAddLaunch", value);
    }

    /**
     * A launch counter separate from "launch_count". Both are longs in the older file.
     */
    public long getNewLounchAppcountAdd(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("launchcount_rateus")) {
            return sharedPreferencesold.getLong("launchcount_rateus", 0);
        } else {
            return 0;
        }
    }

    public void setNewLounchAppcountAdd(Context context, long value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putLong("launchcount_rateus", value);
        prefsEditorold.apply();

    }

    public boolean getScreenTurnOff(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("ScreenOnCleanner")) {
            return sharedPreferencesold.getBoolean("ScreenOnCleanner", false);
        } else {
            return false;
        }
    }

    public void setScreenTurnOff(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "ScreenOnCleanner", value);
    }

    public boolean getNotificationBar(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("NotificationBar")) {
            return sharedPreferencesold.getBoolean("NotificationBar", false);
        } else {
            return false;
        }
    }

    public void setNotificationBar(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "NotificationBar", value);
    }

    public boolean getPrefGetStarted(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("GetStart")) {
            return sharedPreferencesold.getBoolean("GetStart", false);
        } else {
            return false;
        }
    }

    public void setPrefGetStarted(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "GetStart", value);
    }

    public boolean getTrashPermenantDenied(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("TrashPermenantDenied")) {
            return sharedPreferencesold.getBoolean("TrashPermenantDenied", false);
        } else {
            return false;
        }
    }

    public void setTrashPermenantDenied(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "TrashPermenantDenied", value);
    }

    public void setAutoKillbtn(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "AutoKill", value);
    }

    public boolean getAutoKillbtn(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("AutoKill")) {
            return sharedPreferencesold.getBoolean("AutoKill", false);
        } else {
            return false;
        }
    }

    public void setLongfortimestamp(Context context, long value) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putLong("timestamp", value);
        prefsEditorold.apply();
    }

    /**
     * Returns 0 when no timestamp was stored.
     */
    public long getLongfortimestamp(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("timestamp")) {
            return sharedPreferencesold.getLong("timestamp", 0);
        } else {
            return 0;
        }
    }

    public void setRemovedAds(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "RemoveAds", value);
    }

    public boolean getRemovedAds(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("RemoveAds")) {
            return sharedPreferencesold.getBoolean("RemoveAds", false);
        } else {
            return false;
        }
    }

    public void setprefforthreedayafter(Context context, long value) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putLong("3dayafter", value);
        prefsEditorold.apply();
    }

    /**
     * Defaults to 1, not 0, when unset.
     */
    public long getprefforthreedayafter(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("3dayafter")) {
            return sharedPreferencesold.getLong("3dayafter", 1);
        } else {
            return 1;
        }
    }

    public void setprefOncecalled(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "oncecalled", value);
    }

    /**
     * Defaults to true when unset.
     */
    public boolean getprefOncecalled(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("oncecalled")) {
            return sharedPreferencesold.getBoolean("oncecalled", true);
        } else {
            return true;
        }
    }

    public long getadsnewcount(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("adsnewcount")) {
            return sharedPreferencesold.getLong("adsnewcount", 0);
        } else {
            return 0;
        }
    }

    public void setadsnewcount(Context context, long value) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putLong("adsnewcount", value);
        prefsEditorold.apply();
    }

    /**
     * Defaults to true when the key is unset.
     */
    public boolean getDeviceOK(Context context) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("isDeviceSpaceOk")) {
            return sharedPreferencesold.getBoolean("isDeviceSpaceOk", true);
        } else {
            return true;
        }
    }

    public void setDeviceOK(Context context, boolean value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesold, "isDeviceSpaceOk", value);
    }

    public void setSettingHelpShows(Context context, boolean istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "SETTING_NOTIF_HELP", istermprivacy);
    }

    public boolean getSettingHelpShows(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SETTING_NOTIF_HELP")) {
            return sharedPreferencesnew.getBoolean("SETTING_NOTIF_HELP", false);
        } else {
            return false;
        }

    }

    public void setNotifHelpShows(Context context, boolean istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "NEW_NOTIF_HELP", istermprivacy);
    }

    public boolean getNotifHelpShows(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("NEW_NOTIF_HELP")) {
            return sharedPreferencesnew.getBoolean("NEW_NOTIF_HELP", false);
        } else {
            return false;
        }

    }

    public boolean getIsSDCARDEventAdded(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SDCARD_EVENT_ADDED")) {
            return sharedPreferencesnew.getBoolean("SDCARD_EVENT_ADDED", false);
        } else {
            return false;
        }

    }

    public void setIsSDCARDEventAdded(Context context, boolean is) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "SDCARD_EVENT_ADDED", is);

    }

    public void setcalculateRAMforNotificaton(Context context, boolean istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "calRAM", istermprivacy);
    }

    public boolean getcalculateRAMforNotificaton(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }

        if (sharedPreferencesnew.contains("calRAM")) {
            return sharedPreferencesnew.getBoolean("calRAM", false);
        } else {
            return false;
        }

    }

    public void setfreqforPopupreminduser(Context context, int istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "REMINDUSERFORPOPUP", istermprivacy);
    }

    /**
     * Defaults to 3 when unset.
     */
    public int getfreqforPopupreminduser(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("REMINDUSERFORPOPUP")) {
            return sharedPreferencesnew.getInt("REMINDUSERFORPOPUP", 3);
        } else {
            return 3;
        }

    }

    public void setNotNowUserClick(Context context, int istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "SETUSERCLICK", istermprivacy);
    }

    public int getNotNowUserClick(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("SETUSERCLICK")) {
            return sharedPreferencesnew.getInt("SETUSERCLICK", 0);
        } else {
            return 0;
        }

    }

    public void setNotNowcount(Context context, int istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "NOTNOWCOUNT", istermprivacy);
    }

    /**
     * Defaults to 2. This is a different key from the counters above that default to 0, even
     * though the names are similar.
     */
    public int getNotNowCount(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("NOTNOWCOUNT")) {
            return sharedPreferencesnew.getInt("NOTNOWCOUNT", 2);
        } else {
            return 2;
        }

    }

    public void setLaunchCount(Context context, int istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveInt(sharedPreferencesnew, "APPLAUNCHCOUNT", istermprivacy);
    }

    /**
     * An int counter in "MyPreferences", kept separately from the long "launch_count" in the older
     * file.
     */
    public int getLaunchCount(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("APPLAUNCHCOUNT")) {
            return sharedPreferencesnew.getInt("APPLAUNCHCOUNT", 0);
        } else {
            return 0;
        }

    }

    public void setOnDestroyCalled(Context context, boolean istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "ONDESTROY", istermprivacy);
    }

    public boolean getOnDestroyCalled(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("ONDESTROY")) {
            return sharedPreferencesnew.getBoolean("ONDESTROY", false);
        } else {
            return false;
        }

    }

    public void setNotShowLikeus(Context context, boolean istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "NOTSHOWLIKEUS", istermprivacy);
    }

    public boolean getNotShowLikeus(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("NOTSHOWLIKEUS")) {
            return sharedPreferencesnew.getBoolean("NOTSHOWLIKEUS", false);
        } else {
            return false;
        }

    }

    public void setDate(Context context, String date) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditor = sharedPreferencesnew.edit();
        prefsEditor.putString("CalenderDate", date);
        prefsEditor.apply();
    }

    /**
     * Returns null, not a fallback date, when nothing was stored. This differs from the other date
     * getters, so callers must null-check.
     */
    public String getDate(Context context) {
        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("CalenderDate")) {
            return sharedPreferencesnew.getString("CalenderDate", null);
        } else {
            return null;
        }
    }

    /**
     * Reads a float from the older file and defaults to 30 when the key is absent.
     */
    public float getCpuTemprature(Context context){
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }

        if (sharedPreferencesold.contains("SETTEMPRATURE")) {
            return sharedPreferencesold.getFloat("SETTEMPRATURE", 30);
        }else {
            return 30;
        }
    }

    public void setCpuTemprature(Context context, float value) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putFloat("SETTEMPRATURE", value);
        prefsEditorold.apply();
    }

    public boolean getshownAppmanagerHelp(Context context) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesnew.contains("Appmanagerhelp")) {
            return sharedPreferencesnew.getBoolean("Appmanagerhelp", false);
        } else
            return false;
    }

    public void setshownAppmanagerHelp(Context context, boolean istermprivacy) {

        if (sharedPreferencesnew == null) {
            sharedPreferencesnew = context.getSharedPreferences(MyPREFERENCES,
                    Context.MODE_PRIVATE);
        }
        TextHelper.saveBoolean(sharedPreferencesnew, "Appmanagerhelp", istermprivacy);
    }

    public void setCountvalueforRocketWidget(Context context, long value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putLong("count", value);
        prefsEditorold.apply();
    }

    /**
     * The caller's value is the default, returned when "count" is absent.
     */
    public long getCountvalueforRocketWidget(Context context, long value) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("count")) {
            return sharedPreferencesold.getLong("count", value);
        } else {
            return value;
        }
    }

    public void setlangValueforRocketWidget(Context context, long value) {

        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor prefsEditorold = sharedPreferencesold.edit();
        prefsEditorold.putLong("launchcount_widget", value);
        prefsEditorold.apply();
    }

    /**
     * As above, the passed value is returned when "launchcount_widget" is absent. The key is a
     * long in the older file.
     */
    public long getlangValueforRocketWidget(Context context, long value) {
        if (sharedPreferencesold == null) {
            sharedPreferencesold = context.getSharedPreferences(OldPrefence,
                    Context.MODE_PRIVATE);
        }
        if (sharedPreferencesold.contains("launchcount_widget")) {
            return sharedPreferencesold.getLong("launchcount_widget", value);
        } else {
            return value;
        }
    }

    private String PURCHASETOKEN = "purchasetoken";

    private String PURCHASE = "purchase";

    private String PAYLOAD = "payload";

    /*****************************************
     * purchase token
     ******************************/
    public void setPurchaseToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(PURCHASETOKEN, token);
        editor.apply();
    }

    /*****************************************
     * payload
     ******************************/
    public void setpayload(Context context, String payload) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(PAYLOAD, payload);
        editor.apply();
    }

    public boolean getPurchased(Context context) {
        // Returns false until setPurchased has been called, including on a first launch or after
        // app data is cleared.
        boolean purchsed = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(PURCHASE)) {
            purchsed = prefs.getBoolean(PURCHASE, false);
        }
        return purchsed;
    }
}
