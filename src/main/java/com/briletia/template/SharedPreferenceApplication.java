/*
 * Persists a set of small app settings (prompt counters, day counts, date strings, purchase data
 * and on/off flags) in one private SharedPreferences file, with each value under its own string
 * key. Every setter opens an editor on that file, puts one value and calls apply(). Every getter
 * starts from a hard-coded default, replaces it only when the key is present, and returns the
 * result, so a fresh install or cleared storage sees the defaults. The class keeps no values in
 * memory of its own beyond the key names. All instances and callers share the same stored data
 * through whatever Context of the app is passed in, and calls can come in any order.
 */
package com.briletia.template;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

/**
 * There is no constructor state and no cached SharedPreferences field. Each call looks the file up
 * again by name, and the platform keeps one instance per file name in the process, so making
 * several instances of this class is cheap and they all see the same values.
 */
public class SharedPreferenceApplication {
    /**
     * File name shared by every method. Changing it would leave every value saved under the old
     * name unreachable, because nothing here reads any other file.
     */
    private String MyPREFERENCES = "MyPreferences";

    /**
     * These strings are the stored identity of each value. Renaming one loses what was saved under
     * it, and two fields holding the same string would make their accessors overwrite each other.
     * Each key is written with one type only; reading a key through another type's getter throws
     * ClassCastException.
     */
    private String RATEUS_POP_UP_FREQUENCY = "rate_us_frequency";
    private String ADS_COUNT = "ads_count";
    private String PURCHASETOKEN = "purchasetoken";
    private String PURCHASE = "purchase";
    private String PAYLOAD = "payload";
    private String DONTSHOWLIKEUS = "dontshowlikeus";
    private String ASKLIKEUSDATE = "askmelikeusdate";
    private String dislikenotnow = "dislikenotnow";
    private String ASKMEDAYS = "askmedays";
    private String DAYSRATEUS = "daysrateus";
    private String SHOWLIKEUSDAYS = "showlikeusdays";
    private String isLikeClicked = "isLikeClicked";
    private String RATELIKED = "ratelike";
    private String DISLIKECOUNT = "DISLIKECOUNT";
    private String DISLIKECOUNTFIREBASE = "DISLIKECOUNTFIREBASE";
    /**
     * This key and the next differ only by the repeated suffix. This one holds an int and the next
     * holds a boolean, so mixing them up between the int and boolean accessors would throw on
     * read.
     */
    private String DONTSHOWLIKEUSVERSIONVERSION = "DONTSHOWLIKEUSVERSIONVERSION";
    private String DONTSHOWLIKEUSVERSION = "DONTSHOWLIKEUSVERSION";
    private String ISLIKEBTNCLICKED = "ISLIKEBTNCLICKED";
    private String SHOWLIKEUS = "showlikeus";
    private String NOTSHOWLIKEUS = "NOTSHOWLIKEUS";
    private String notrateusdays = "notrateusdays";
    private String NOTNOWCOUNTFORLIKEUS = "NOTNOWCOUNTFORLIKEUS";
    private String SESSIONMINRATEUS = "SESSIONMINRATEUS";
    /**
     * Unlike the other keys, this one is public and not final, and setDate/getDate read it on
     * every call. Reassigning it on an instance moves that instance's date reads and writes to a
     * different key, while earlier values stay under the old one.
     */
    public String Date = "CalenderDate";
    private String RATEUSSHOWPURCHASEUSER = "RATEUSSHOWPURCHASEUSER";
    private String SHOWLIKEUSFORHAPPY = "SHOWLIKEUSFORHAPPY";
    private String ONDESTROY = "ONDESTROY";
    private String LIKEUSDAYAFTERNOTNOW = "LIKEUSDAYAFTERNOTNOW";
    private String NOTNOWCOUNTFORLIKEUSFIREBASE = "NOTNOWCOUNTFORLIKEUSFIREBASE";
    private String NOTNOWCOUNTFORRATEUSFREQ = "NOTNOWCOUNTFORRATEUSFREQ";
    private String NOTNOWCOUNT = "NOTNOWCOUNT";
    private String LIKEUSDAYAFTERNOTNOWFIREBASE = "LIKEUSDAYAFTERNOTNOWFIREBASE";
    private String DONTSHOWLIKEDUETONOTNOWDAYS = "DONTSHOWLIKEDUETONOTNOWDAYS";
    private String DONTSHOW10DAY = "DONTSHOW10DAY";
    private String SETSHOWDATE = "SETSHOWDATE";
    private String SETUSERCLICK = "SETUSERCLICK";
    private String RATEUSVERSIONCODE = "RATEUSVERSIONCODE";
    private String FIRSTLAUNCHDONE = "FIRSTLAUNCHDONE";
    private String USAGETIPSEEN = "USAGETIPSEEN";

    /*******************************************
     * Rate us pop-up frequency
     ******************************/
    public void setrate_us_pop_up_frequency(Context context, String selected_frequency) {
        // apply() updates the in-memory copy at once, so a getter called right after sees the new
        // value. The disk write happens later with no success or failure returned; commit() would
        // block and return a result.
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(RATEUS_POP_UP_FREQUENCY, selected_frequency);
        editor.apply();
    }

    public String getrateus_pop_up_frequency(Context context) {
        // The default is a comma-separated list that is returned unchanged when nothing was saved.
        // This class never parses or checks the format, so callers must cope with whatever string
        // was stored, including an empty one.
        String selected_numbers = "3,6,12,8";
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(RATEUS_POP_UP_FREQUENCY)) {
            // The fallback passed here only matters if the key disappears between contains() and
            // getString(); otherwise the stored string is returned as is.
            selected_numbers = prefs.getString(RATEUS_POP_UP_FREQUENCY, "3,6,12,8");
        }
        return selected_numbers;
    }

    /*******************************************
     * Ads count
     ******************************/
    public void setAdsCount(Context context, String selected_frequency) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(ADS_COUNT, selected_frequency);
        editor.apply();
    }

    public String getAdsCount(Context context) {
        // Same scheme as the frequency list: five comma-separated numbers by default, kept and
        // returned as one unparsed string.
        String selected_numbers = "2,4,8,12,4";
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(ADS_COUNT)) {
            selected_numbers = prefs.getString(ADS_COUNT, "2,4,8,12,4");
        }
        return selected_numbers;
    }

    /*****************************************
     * purchase token
     ******************************/
    public void setPurchaseToken(Context context, String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        // Passing a null token removes the key, so getPurchaseToken falls back to its default
        // again.
        editor.putString(PURCHASETOKEN, token);
        editor.apply();
    }

    public String getPurchaseToken(Context context) {
        // Because the default is a fixed non-empty string, callers cannot tell "never stored"
        // apart from a stored value that equals it by looking at the result alone.
        String token = "ABC";
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(PURCHASETOKEN)) {
            token = prefs.getString(PURCHASETOKEN, "ABC");
        }
        return token;
    }

    /*****************************************
     * payload
     ******************************/
    public void setpayload(Context context, String payload) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(PAYLOAD, payload);
        editor.apply();
    }

    public String getpayload(Context context) {
        String payload = "ABC";
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(PAYLOAD)) {
            payload = prefs.getString(PAYLOAD, "ABC");
        }
        return payload;
    }

    /****************************************
     * purchased
     *****************************/
    public void setPurchased(Context context, boolean isPurchased) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        // Only the boolean is saved here. Token, payload and this flag are independent keys, and
        // callers must keep them consistent themselves.
        editor.putBoolean(PURCHASE, isPurchased);
        editor.apply();
    }

    public boolean getPurchased(Context context) {
        // false for a fresh install or after app data is cleared, so a purchase must be stored
        // again before this reads true.
        boolean purchsed = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(PURCHASE)) {
            purchsed = prefs.getBoolean(PURCHASE, false);
        }
        return purchsed;
    }

    public void setDontshowLikeusForDays(Context context, boolean iscalled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(DONTSHOWLIKEUS, iscalled);
        editor.apply();
    }

    public boolean getDontShowLikeusForDays(Context context) {
        boolean dismiss = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(DONTSHOWLIKEUS)) {
            dismiss = prefs.getBoolean(DONTSHOWLIKEUS, false);
        }
        return dismiss;
    }

    public void setDateForShowaskmeLikeus(Context context, String dateforaskmelaterinideas) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(ASKLIKEUSDATE, dateforaskmelaterinideas);
        editor.apply();
    }

    public String getDateForaskmeLikeus(Context context) {
        // Dates are kept as opaque strings, and the default is a fixed placeholder date string.
        // Any parsing or comparison happens in callers, which must write with
        // setDateForShowaskmeLikeus in the same format they later parse.
        String askmeleteDate = "01/01/2011";
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(ASKLIKEUSDATE)) {
            askmeleteDate = prefs.getString(ASKLIKEUSDATE, "01/01/2011");
        }
        return askmeleteDate;
    }

    /**
     * Stores the count as given, with no increment here. Callers bump it by reading and then
     * writing it back, which is not atomic, so two such sequences running at once can lose one
     * update.
     */
    public void setDislikeNotNowcount(Context context, int dislikenotnowcount) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(dislikenotnow, dislikenotnowcount);
        editor.apply();
    }

    public int getDislikeNotNowcount(Context context) {
        int count = 0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(dislikenotnow)) {
            count = prefs.getInt(dislikenotnow, 0);
        }
        return count;
    }

    public void setAskmeDays(Context context, int AskmeDaysCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(ASKMEDAYS, AskmeDaysCount);
        editor.apply();
    }

    public int getAskmeDays(Context context) {
        // Defaults to 1 rather than 0, so a day-based wait read before any save is one day, not
        // zero.
        int Days = 1;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(ASKMEDAYS)) {
            Days = prefs.getInt(ASKMEDAYS, 1);
        }
        return Days;
    }

    public void setLikeusDays(Context context, int DaysRateUsCalled) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(DAYSRATEUS, DaysRateUsCalled);
        editor.apply();
    }

    public int getLikeusDays(Context context) {
        // Also defaults to 1 when the key was never written.
        int Days = 1;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(DAYSRATEUS)) {
            Days = prefs.getInt(DAYSRATEUS, 1);
        }
        return Days;
    }

    public void setDateForShowLikeus(Context context, String dateforshowlikeus) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(SHOWLIKEUSDAYS, dateforshowlikeus);
        editor.apply();
    }

    public String getDateForShowLikeus(Context context) {
        // Placeholder date string returned until setDateForShowLikeus stores a real one in the
        // format callers parse.
        String showlikeusDate = "01/01/2011";
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(SHOWLIKEUSDAYS)) {
            showlikeusDate = prefs.getString(SHOWLIKEUSDAYS, "01/01/2011");
        }
        return showlikeusDate;
    }

    public void setisLikeClicked(Context context, boolean isLikeusClicked) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(isLikeClicked, isLikeusClicked);
        editor.apply();
    }

    /**
     * false until setisLikeClicked stores true. This key is separate from the ISLIKEBTNCLICKED
     * flag, so the two can hold different values.
     */
    public boolean getIsLikeClicked(Context context) {
        boolean click = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(isLikeClicked)) {
            click = prefs.getBoolean(isLikeClicked, false);
        }
        return click;
    }

    public void setShowRateforlike(Context context, boolean showrate) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(RATELIKED, showrate);
        editor.apply();
    }

    public boolean getShowRateforlike(Context context) {
        boolean click = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(RATELIKED)) {
            click = prefs.getBoolean(RATELIKED, false);
        }
        return click;
    }

    /**
     * Kept under its own key, apart from the count saved by setDislikeCountforLikeusFirebase. Both
     * default to 0, and neither setter touches the other.
     */
    public void setDislikeCountforLikeus(Context context, int countfordislikeuser) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(DISLIKECOUNT, countfordislikeuser);
        editor.apply();
    }

    public int getDislikeCountforLikeus(Context context) {
        int click = 0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(DISLIKECOUNT)) {
            click = prefs.getInt(DISLIKECOUNT, 0);
        }
        return click;
    }

    public void setDislikeCountforLikeusFirebase(Context context, int countfordislikeuser) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(DISLIKECOUNTFIREBASE, countfordislikeuser);
        editor.apply();
    }

    /**
     * Returns 0 when nothing was saved, the same default as the plain dislike count, so a 0 alone
     * does not show which one was set.
     */
    public int getDislikeCountforLikeusFirebase(Context context) {
        int click = 0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(DISLIKECOUNTFIREBASE)) {
            click = prefs.getInt(DISLIKECOUNTFIREBASE, 0);
        }
        return click;
    }

    public void setDontshowLikeusForthisVersionCode(Context context, int showRate) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(DONTSHOWLIKEUSVERSIONVERSION, showRate);
        editor.apply();
    }

    /**
     * 0 when unset, which differs from any positive version code a caller compares it with, until
     * a code is saved.
     */
    public int getDontshowLikeusForthisVersionCode(Context context) {
        int code = 0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(DONTSHOWLIKEUSVERSIONVERSION)) {
            code = prefs.getInt(DONTSHOWLIKEUSVERSIONVERSION, 0);
        }
        return code;
    }

    public void setDontshowLikeusForthisVersion(Context context, boolean showRate) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(DONTSHOWLIKEUSVERSION, showRate);
        editor.apply();
    }

    /**
     * Boolean companion of the int version-code key above. The two are written by separate
     * setters, so they can get out of step.
     */
    public boolean getDontshowLikeusForthisVersion(Context context) {
        boolean click = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(DONTSHOWLIKEUSVERSION)) {
            click = prefs.getBoolean(DONTSHOWLIKEUSVERSION, false);
        }
        return click;
    }

    public void setIsLikeBtnclick(Context context, boolean likeBtnclick) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(ISLIKEBTNCLICKED, likeBtnclick);
        editor.apply();
    }

    public boolean getIsLikeBtnClicked(Context context) {
        boolean click = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(ISLIKEBTNCLICKED)) {
            click = prefs.getBoolean(ISLIKEBTNCLICKED, false);
        }
        return click;
    }

    /**
     * SHOWLIKEUS and NOTSHOWLIKEUS are separate keys. Setting one does not clear the other, so
     * both can read true at the same time.
     */
    public boolean getShowLikeus(Context context) {
        boolean show = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(SHOWLIKEUS)) {
            show = prefs.getBoolean(SHOWLIKEUS, false);
        }
        return show;
    }

    public void setShowLikeus(Context context, boolean show) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(SHOWLIKEUS, show);
        editor.apply();
    }

    public void setNotShowLikeus(Context context, boolean show) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(NOTSHOWLIKEUS, show);
        editor.apply();
    }

    public boolean getNotShowLikeus(Context context) {
        boolean show = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(NOTSHOWLIKEUS)) {
            show = prefs.getBoolean(NOTSHOWLIKEUS, false);
        }
        return show;
    }

    public void setNotshowRateusDays(Context context, int showlikeusindays) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(notrateusdays, showlikeusindays);
        editor.apply();
    }

    /**
     * Defaults to 1 like the other day counts, not 0.
     */
    public int getNotShowRateusDays(Context context) {
        int Days = 1;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(notrateusdays)) {
            Days = prefs.getInt(notrateusdays, 1);
        }
        return Days;
    }

    public void setNotNowCountforLikedinLikeus(Context context, int notnowined) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(NOTNOWCOUNTFORLIKEUS, notnowined);
        editor.apply();
    }

    /**
     * Starts at 0, unlike the two "not now" counters further down, which start at 2.
     */
    public int getNotNowCountforLikedinLikeus(Context context) {
        int Days = 0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(NOTNOWCOUNTFORLIKEUS)) {
            Days = prefs.getInt(NOTNOWCOUNTFORLIKEUS, 0);
        }
        return Days;
    }

    public void setDate(Context context, String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(Date, date);
        editor.apply();
    }

    /**
     * The only getter here whose default is null. Callers must null-check before parsing, and
     * storing null through setDate removes the key so this returns null again.
     */
    public String getDate(Context context) {
        String currentdate = null;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(Date)) {
            currentdate = prefs.getString(Date, null);
        }
        return currentdate;
    }

    public void setSessionminuteforRateus(Context context, int sessionMinute) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(SESSIONMINRATEUS, sessionMinute);
        editor.apply();
    }

    public int getSessionminuteforRateus(Context context) {
        // A one-minute default applies until setSessionminuteforRateus saves a value.
        int Minute = 1;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(SESSIONMINRATEUS)) {
            Minute = prefs.getInt(SESSIONMINRATEUS, 1);
        }
        return Minute;
    }

    public void setShowRateusPurchaseUSer(Context context, boolean showRateus) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(RATEUSSHOWPURCHASEUSER, showRateus);
        editor.apply();
    }

    public boolean getShowRateusPurchaseUser(Context context) {
        boolean showRateus = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(RATEUSSHOWPURCHASEUSER)) {
            showRateus = prefs.getBoolean(RATEUSSHOWPURCHASEUSER, false);
        }
        return showRateus;
    }

    /**
     * The flag lives in the preferences file, so it survives the process ending and stays as last
     * written until a caller sets it again.
     */
    public void setOnDestorCalled(Context context, boolean onDestroy) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(ONDESTROY, onDestroy);
        editor.apply();
    }

    public boolean getOnDestroyCalled(Context context) {
        boolean showRateus = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(ONDESTROY)) {
            showRateus = prefs.getBoolean(ONDESTROY, false);
        }
        return showRateus;
    }

    public void setEndDateshowLikeusAfterNotnowRateusfromFreq(Context context, String dateshowlikeusKey) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(LIKEUSDAYAFTERNOTNOW, dateshowlikeusKey);
        editor.apply();
    }

    public String getEndDateshowLikeusAfterNotnowRateusfromFreq(Context context) {
        // The local default string is passed as the fallback, so an absent key and a vanished key
        // both yield the same placeholder date string.
        String dateStr = "01/01/2011";
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(LIKEUSDAYAFTERNOTNOW)) {
            dateStr = prefs.getString(LIKEUSDAYAFTERNOTNOW, dateStr);
        }
        return dateStr;
    }

    public void setShowLikeusforHappyMoment(Context context, boolean error) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(SHOWLIKEUSFORHAPPY, error);
        editor.apply();
    }

    public boolean getShowLikeusforHappyMoment(Context context) {
        // The local is named dateStr but holds a boolean. It stays false unless SHOWLIKEUSFORHAPPY
        // was saved.
        boolean dateStr = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(SHOWLIKEUSFORHAPPY)) {
            dateStr = prefs.getBoolean(SHOWLIKEUSFORHAPPY, false);
        }
        return dateStr;
    }

    public void setNotNowCountforLikedinLikeusFirebase(Context context, int notnowined) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(NOTNOWCOUNTFORLIKEUSFIREBASE, notnowined);
        editor.apply();
    }

    public int getNotNowCountforLikedinLikeusFirebase(Context context) {
        // Defaults to 2. For example, a fresh install reads 2 here but 0 from
        // getNotNowCountforLikedinLikeus, since the two are different keys.
        int Days = 2;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(NOTNOWCOUNTFORLIKEUSFIREBASE)) {
            Days = prefs.getInt(NOTNOWCOUNTFORLIKEUSFIREBASE, 2);
        }
        return Days;
    }

    public void setNotNowCountforRateusInFreq(Context context, int notnowined) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(NOTNOWCOUNTFORRATEUSFREQ, notnowined);
        editor.apply();
    }

    public int getNotNowCountforRateusInFreq(Context context) {
        // Starts at 0 and is independent of the NOTNOWCOUNT value read by getNotNowCount.
        int Days = 0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(NOTNOWCOUNTFORRATEUSFREQ)) {
            Days = prefs.getInt(NOTNOWCOUNTFORRATEUSFREQ, 0);
        }
        return Days;
    }

    public int getNotNowCount(Context context) {
        // Defaults to 2 when never saved, so callers comparing a click count against this limit
        // get 2 on a fresh install.
        int Days = 2;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(NOTNOWCOUNT)) {
            Days = prefs.getInt(NOTNOWCOUNT, 2);
        }
        return Days;
    }

    public void setNotNowcount(Context context, int count) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(NOTNOWCOUNT, count);
        editor.apply();
    }

    public void setDaysforLikeusAfterNotnowRateusFirebase(Context context, int notnowined) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(LIKEUSDAYAFTERNOTNOWFIREBASE, notnowined);
        editor.apply();
    }

    public int getDaysforLikeusAfterNotnowRateusFirebase(Context context) {
        // 0 when never saved, unlike the day counts above that default to 1.
        int Days = 0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(LIKEUSDAYAFTERNOTNOWFIREBASE)) {
            Days = prefs.getInt(LIKEUSDAYAFTERNOTNOWFIREBASE, 0);
        }
        return Days;
    }

    public void setDontshowLikeusDuetoNotNowDays(Context context, boolean dontshowlikeusVar) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(DONTSHOWLIKEDUETONOTNOWDAYS, dontshowlikeusVar);
        editor.apply();
    }

    public boolean getDontshowLikeusDuetoNotNowDays(Context context) {
        // false until set, so by default nothing is held back on account of this flag.
        boolean dontshowlikeusVar = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(DONTSHOWLIKEDUETONOTNOWDAYS)) {
            dontshowlikeusVar = prefs.getBoolean(DONTSHOWLIKEDUETONOTNOWDAYS, false);
        }
        return dontshowlikeusVar;
    }

    public void setDontshowrate10day(Context context, boolean dontshowlikeus) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(DONTSHOW10DAY, dontshowlikeus);
        editor.apply();
    }

    public boolean getDontshowrate10day(Context context) {
        // Its own key, independent of DONTSHOWLIKEDUETONOTNOWDAYS. Each flag must be set and
        // cleared separately.
        boolean dontshowlikeusVar = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(DONTSHOW10DAY)) {
            dontshowlikeusVar = prefs.getBoolean(DONTSHOW10DAY, false);
        }
        return dontshowlikeusVar;
    }

    public void setDateforshowrateusDate(Context context, String dateforshowlikeus) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putString(SETSHOWDATE, dateforshowlikeus);
        editor.apply();
    }

    public String getDateforshowrateusDate(Context context) {
        // Placeholder date string until setDateforshowrateusDate writes one. Callers must store
        // and parse the same format.
        String date = "01/01/2011";
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(SETSHOWDATE)) {
            date = prefs.getString(SETSHOWDATE, "01/01/2011");
        }
        return date;
    }

    public void setNotNowUserClick(Context context, int userCick) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(SETUSERCLICK, userCick);
        editor.apply();
    }

    public int getNotNowUserClick(Context context) {
        // An int count defaulting to 0, despite the local name. Like the other counters, callers
        // update it by read-then-write.
        int date =  0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(SETUSERCLICK)) {
            date = prefs.getInt(SETUSERCLICK, 0);
        }
        return date;
    }

    public void setRateus_versioncount(Context context, int versioncode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putInt(RATEUSVERSIONCODE, versioncode);
        editor.apply();
    }

    public int getRateus_versioncount(Context context) {
        // 0 when never saved, so it differs from any real positive version code until one is
        // stored.
        int version_count = 0;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(RATEUSVERSIONCODE)) {
            version_count = prefs.getInt(RATEUSVERSIONCODE, 0);
        }
        return version_count;
    }

    public void setfirstLaunchdone(Context context, boolean firstLaunch) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(FIRSTLAUNCHDONE, firstLaunch);
        editor.apply();
    }

    public boolean getfirstLaunchdone(Context context) {
        // false until setfirstLaunchdone(true) is called, so a fresh install or cleared storage
        // reads as not yet launched.
        boolean launch = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(FIRSTLAUNCHDONE)) {
            launch = prefs.getBoolean(FIRSTLAUNCHDONE, false);
        }
        return launch;
    }

    public void setUsageTipsSeen(Context context, boolean usageTipsSeen) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
        editor.putBoolean(USAGETIPSEEN, usageTipsSeen);
        editor.apply();
    }

    public boolean getUsageTipsSeen(Context context) {
        // false until setUsageTipsSeen stores true. Clearing app data resets it along with every
        // other value in this file.
        boolean launch = false;
        SharedPreferences prefs = context.getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        if (prefs.contains(USAGETIPSEEN)) {
            launch = prefs.getBoolean(USAGETIPSEEN, false);
        }
        return launch;
    }
}
