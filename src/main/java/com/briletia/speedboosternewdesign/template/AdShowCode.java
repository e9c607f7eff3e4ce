/*
 * Builds cross-promotion tiles for a fixed set of other apps and opens each app's store page when
 * a tile is tapped. The Nativaadsshow and NativaadsshowBig methods read a comma-separated list of
 * short app codes from SharedPreferenceApplication. They drop every code whose app is already
 * installed or already marked as promoted, then pick one entry by rotating with the caller's click
 * count. Nativaadsshow fills whichever small views were passed to the constructor through the
 * native_* helpers, while NativaadsshowBig only sets the big image and its click listener. Each
 * click handler tries a market: URI, falls back to the web store URL, and then, only when a
 * network is connected, stores a flag under the package name plus "2". That stored flag is what
 * removes the app from later rotations.
 */
package com.briletia.speedboosternewdesign.template;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.briletia.speed_booster_junk_cleaner.R;

import app.text.TextHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fills native and big image views with promotions for other apps and opens their store page on click.
 */
public class AdShowCode {

    /**
     * Used for every side effect in this class: string resources, startActivity for store links,
     * the preference calls on sh, and the connectivity lookup.
     */
    private final Context mContext;
    /**
     * These views, like app_icon, btn_install and rel_static, stay null when the single-image
     * constructor is used. Every native_* helper null-checks each one, so any subset of views may
     * be supplied.
     */
    private TextView txt_app_nam, txt_str_1;

    private ImageView app_icon;
    private Button btn_install;
    private RelativeLayout rel_static;

    /**
     * One shared instance holds the comma-separated code list, the fallback code used when the
     * list filters down to nothing, and the per-package "promoted" flags that the click handlers
     * set and the show methods read.
     */
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    /**
     * The big promotion image. NativaadsshowBig dereferences it without a null check, so an
     * instance built with the second constructor must not call that method.
     */
    private ImageView imageView;

    /**
     * Big-image-only setup for NativaadsshowBig. If Nativaadsshow is called on this instance, the
     * native_* helpers only change the image, because no button or layout exists to receive a
     * click listener.
     */
    public AdShowCode(Context mContext, ImageView imageView) {
        this.mContext = mContext;
        this.imageView = imageView;
    }

    /**
     * Small native-tile setup without a big image. It suits Nativaadsshow, where the null
     * imageView is skipped by each helper.
     */
    public AdShowCode(Context context, ImageView imgIcon, TextView txt_banner_text, TextView txt_sponseredad,
                      Button button, RelativeLayout relativeNative) {
        this.mContext = context;
        this.app_icon = imgIcon;
        this.txt_app_nam = txt_banner_text;
        this.txt_str_1 = txt_sponseredad;
        this.btn_install = button;
        this.rel_static = relativeNative;
    }

    /**
     * Takes both the small tile views and the big image. The AppCompatButton is stored in the
     * plain Button field, since it is a Button subclass.
     */
    public AdShowCode(Context context, ImageView imgIcon, TextView txt_banner_text, TextView txt_sponseredad, AppCompatButton button, RelativeLayout relativeNative, ImageView imageView) {
        this.mContext = context;
        this.app_icon = imgIcon;
        this.txt_app_nam = txt_banner_text;
        this.txt_str_1 = txt_sponseredad;
        this.btn_install = button;
        this.rel_static = relativeNative;
        this.imageView = imageView;
    }


    /**
     * Every native_* helper follows this same shape for one app: set icon, big image, title and
     * sub-text from fixed resources, then bind both the install button and the whole layout to
     * that app's store-opening method. Each view is set only when it was supplied.
     */
    private void native_calculator() {
        if (app_icon != null) {
            app_icon.setImageResource(R.drawable.calculator_moreapps);
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.big_calculator);
        }
        if (txt_app_nam != null) {
            TextHelper.setTextFromRes(mContext, R.string.cal_string, txt_app_nam);
        }
        if (txt_str_1 != null) {
            TextHelper.setTextFromRes(mContext, R.string.static_str_cal, txt_str_1);
        }

        // The button and the surrounding layout get the same handler, so a tap anywhere on the
        // tile opens the store and marks the app as promoted.
        if (btn_install != null) {
            btn_install.setOnClickListener(view -> callcalculator());
        }
        if (rel_static != null) {
            rel_static.setOnClickListener(view -> callcalculator());
        }
    }

    /**
     * Same pattern as native_calculator, with the app-lock resources. The big image is set before
     * the icon here, but each view is independent, so the order has no effect.
     */
    private void native_AppLock() {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.big_applock);
        }
        if (app_icon != null) {
            app_icon.setImageResource(R.drawable.applock_spotad);
        }
        if (txt_app_nam != null) {
            TextHelper.setTextFromRes(mContext, R.string.applock_string, txt_app_nam);
        }
        if (txt_str_1 != null) {
            TextHelper.setTextFromRes(mContext, R.string.static_str, txt_str_1);
        }

        if (btn_install != null) {
            btn_install.setOnClickListener(view -> call_Applock());
        }
        if (rel_static != null) {
            rel_static.setOnClickListener(view -> call_Applock());
        }
    }


    /**
     * Same tile pattern, wired to call_native_Sleeptimer for both click targets.
     */
    private void native_Sleeptimer() {
        if (app_icon != null) {
            app_icon.setImageResource(R.drawable.sleeptimer_spotad);
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.big_sleeptimer);
        }
        if (txt_app_nam != null) {
            TextHelper.setTextFromRes(mContext, R.string.sleep_string, txt_app_nam);
        }
        if (txt_str_1 != null) {
            TextHelper.setTextFromRes(mContext, R.string.static_str_sleep, txt_str_1);
        }

        if (btn_install != null) {
            btn_install.setOnClickListener(view -> call_native_Sleeptimer());
        }
        if (rel_static != null) {
            rel_static.setOnClickListener(view -> call_native_Sleeptimer());
        }
    }

    /**
     * Same tile pattern, using the sb_string and static_str_sb texts and wired to
     * call_Magnifying_glass.
     */
    private void native_Magnifyingglass() {
        if (app_icon != null) {
            app_icon.setImageResource(R.drawable.magnifying_spotads);
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.big_magnifyingglass);
        }
        if (txt_app_nam != null) {
            TextHelper.setTextFromRes(mContext, R.string.sb_string, txt_app_nam);
        }
        if (txt_str_1 != null) {
            TextHelper.setTextFromRes(mContext, R.string.static_str_sb, txt_str_1);
        }

        if (btn_install != null) {
            btn_install.setOnClickListener(view -> call_Magnifying_glass());
        }
        if (rel_static != null) {
            rel_static.setOnClickListener(view -> call_Magnifying_glass());
        }
    }


    /**
     * Same tile pattern, wired to call_FlashAlert.
     */
    private void native_FlashAlert() {
        if (app_icon != null) {
            app_icon.setImageResource(R.drawable.flashalert_moreapps);
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.big_flashalerts);
        }
        if (txt_app_nam != null) {
            TextHelper.setTextFromRes(mContext, R.string.fls_string, txt_app_nam);
        }
        if (txt_str_1 != null) {
            TextHelper.setTextFromRes(mContext, R.string.static_str_fls, txt_str_1);
        }

        if (btn_install != null) {
            btn_install.setOnClickListener(view -> call_FlashAlert());
        }
        if (rel_static != null) {
            rel_static.setOnClickListener(view -> call_FlashAlert());
        }
    }

    /**
     * Same tile pattern, wired to call_Flashlight.
     */
    private void native_Flashlight() {
        if (app_icon != null) {
            app_icon.setImageResource(R.drawable.flashlight_moreapps);
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.big_flashlight);
        }
        if (txt_app_nam != null) {
            TextHelper.setTextFromRes(mContext, R.string.fl_string, txt_app_nam);
        }
        if (txt_str_1 != null) {
            TextHelper.setTextFromRes(mContext, R.string.static_str_fl, txt_str_1);
        }

        if (btn_install != null) {
            btn_install.setOnClickListener(view -> call_Flashlight());
        }
        if (rel_static != null) {
            rel_static.setOnClickListener(view -> call_Flashlight());
        }
    }

    /**
     * Same tile pattern, wired to call_Mirror.
     */
    private void native_Mirror() {
        if (app_icon != null) {
            app_icon.setImageResource(R.drawable.mirror_spot_ads);
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.big_mirror);
        }
        if (txt_app_nam != null) {
            TextHelper.setTextFromRes(mContext, R.string.mr_string, txt_app_nam);
        }
        if (txt_str_1 != null) {
            TextHelper.setTextFromRes(mContext, R.string.static_str_mr, txt_str_1);
        }

        if (btn_install != null) {
            btn_install.setOnClickListener(view -> call_Mirror());
        }
        if (rel_static != null) {
            rel_static.setOnClickListener(view -> call_Mirror());
        }
    }


    /**
     * Same tile pattern, wired to callAlarm_clock. Nativaadsshow uses this helper as the default
     * for any code it does not recognise.
     */
    private void native_Alarmclock() {

        if (app_icon != null) {
            app_icon.setImageResource(R.drawable.alarmclock_ads);
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.big_alarmclock);
        }
        if (txt_app_nam != null) {
            TextHelper.setTextFromRes(mContext, R.string.alarmclock_string, txt_app_nam);
        }
        if (txt_str_1 != null) {
            TextHelper.setTextFromRes(mContext, R.string.static_str_alarm, txt_str_1);
        }

        if (btn_install != null) {
            btn_install.setOnClickListener(view -> callAlarm_clock());
        }
        if (rel_static != null) {
            rel_static.setOnClickListener(view -> callAlarm_clock());
        }
    }

    /**
     * Each call_* method opens one package's store page and then records it as promoted. The key
     * written is the package name plus "2", the same string the show methods build from
     * getPackageName(code) + "2" when they filter the list.
     */
    private void call_Mirror() {
        try {
            // The market: scheme is tried first. If no activity on the device can handle it,
            // ActivityNotFoundException is thrown and the https fallback below runs instead.
            Uri uri = Uri.parse("market://details?id=com.briletia.mirror");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {

            // This web fallback is not guarded. If it also finds no handler, the exception leaves
            // the method before the flag step below runs.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.mirror");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }
        // The flag is written only while a network is connected. An app tapped while offline
        // therefore stays in the rotation on the next show call.
        if (checkInternetConnection()) {
            sh.setNativeAdsApplication(mContext, true, "com.briletia.mirror2");
        }
    }

    /**
     * Same open-then-flag sequence for the alarm clock package. Its flag key is that package name
     * followed by "2".
     */
    private void callAlarm_clock() {
        try {
            Uri uri = Uri.parse("market://details?id=com.briletia.alarm.clock.smart.sleep.timer.music");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.alarm.clock.smart.sleep.timer.music");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }
        if (checkInternetConnection()) {
            sh.setNativeAdsApplication(mContext, true, "com.briletia.alarm.clock.smart.sleep.timer.music2");
        }
    }

    /**
     * Same open-then-flag sequence for the flash-alert package. The mixed-case package name must
     * match exactly the string that getPackageName returns for "fa", or the filter will not find
     * the flag.
     */
    private void call_FlashAlert() {
        try {
            Uri uri = Uri.parse("market://details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }
        if (checkInternetConnection()) {
            sh.setNativeAdsApplication(mContext, true, "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight2");
        }
    }

    /**
     * Same open-then-flag sequence for the magnifying glass package.
     */
    private void call_Magnifying_glass() {
        try {
            Uri uri = Uri.parse("market://details?id=com.briletia.magnifyingglass");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.magnifyingglass");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }
        if (checkInternetConnection()) {
            sh.setNativeAdsApplication(mContext, true, "com.briletia.magnifyingglass2");
        }
    }

    /**
     * Same open-then-flag sequence for the app-lock package.
     */
    private void call_Applock() {
        try {
            Uri uri = Uri.parse("market://details?id=com.briletia.applock.protect.lock.app");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.applock.protect.lock.app");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }
        if (checkInternetConnection()) {
            sh.setNativeAdsApplication(mContext, true, "com.briletia.applock.protect.lock.app2");
        }
    }

    /**
     * Same open-then-flag sequence for the sleep timer package.
     */
    private void call_native_Sleeptimer() {
        try {
            Uri uri = Uri.parse("market://details?id=com.briletia.sleep.timer.off.music.relax");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.sleep.timer.off.music.relax");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }
        if (checkInternetConnection()) {
            sh.setNativeAdsApplication(mContext, true, "com.briletia.sleep.timer.off.music.relax2");
        }
    }

    /**
     * Same open-then-flag sequence for the flashlight package.
     */
    private void call_Flashlight() {
        try {
            Uri uri = Uri.parse("market://details?id=com.briletia.flashlight");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.flashlight");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }
        if (checkInternetConnection()) {
            sh.setNativeAdsApplication(mContext, true, "com.briletia.flashlight2");
        }
    }

    /**
     * Like the other call_* methods, except that the web fallback has its own try. If both
     * launches fail, the exception is printed and execution still reaches the flag step.
     */
    private void callcalculator() {
        try {
            Uri uri = Uri.parse("market://details?id=com.briletia.calculator.free.app");
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.calculator.free.app");
            // Any Exception from the https launch is caught and printed, not only
            // ActivityNotFoundException.
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        if (checkInternetConnection()) {
            sh.setNativeAdsApplication(mContext, true, "com.briletia.calculator.free.app2");
        }
    }

    /**
     * Picks one promotion for the big image and binds its click handler inline instead of through
     * the native_* helpers. countclick selects the entry among the apps still eligible. Requires
     * imageView to be non-null.
     */
    public void NativaadsshowBig(long countclick) {
        // The stored list is trimmed as a whole and split on commas, so "ac,st" gives ["ac","st"].
        // Spaces inside the list are kept, so " st" matches no code and maps to the default
        // package. An empty stored string yields one empty entry, which also maps to the default
        // package.
        String[] split = sh.getNativeAdsList(mContext).trim().split(",");
        int amp = 0;
        ArrayList<String> shuffledText;
        // Copying into a new ArrayList gives a resizable list. The list from Arrays.asList alone
        // would reject the remove calls below.
        List<String> stringList = new ArrayList<>(Arrays.asList(split));
        shuffledText = (ArrayList<String>) stringList;

        // Drop apps that are already installed or were already promoted
        int prev_shuffledText_size = shuffledText.size();
        // The loop walks from the end so that each removal only shifts entries that have already
        // been checked. A forward loop would skip the element that slides into the removed slot.
        for (int i = prev_shuffledText_size - 1; i >= 0; i--) {
            // An entry is dropped if its mapped package is installed or if the flag keyed by that
            // package name plus "2" is set. This is the same key the click handlers write.
            if (isAppInstalled(mContext, shuffledText.get(i)) ||
                    sh.getNativeAdsApplication(mContext, getPackageName(shuffledText.get(i)) + "2")) {
                shuffledText.remove(i);
            }
        }

        // This branch handles the case where every listed app was filtered out. The stored
        // fallback code then decides which app is shown.
        if (shuffledText.size() == 0) {
            String nativename = "";
            // The fallback code comes from preferences and is compared by exact string in the
            // switch below. A code with no matching case lands on the default alarm clock
            // promotion.
            nativename = sh.getNativeAdsDname(mContext);
            // Only for these four fallback codes, and only below Android 6.0 (API 23), entries
            // equal to "hl" are removed from the list. The index is stepped back after each
            // removal so the entry that shifted into that slot is still examined. The list's first
            // remaining entry, if any, then replaces the fallback code.
            if (nativename.equals("hl") || nativename.equals("ac") || nativename.equals("st") || nativename.equalsIgnoreCase("cal")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    for (int paperCount = 0; paperCount < shuffledText.size(); paperCount++) {
                        if (shuffledText.get(paperCount).equalsIgnoreCase("hl")) {
                            shuffledText.remove(paperCount);
                            prev_shuffledText_size--;
                            paperCount--;
                        }
                    }
                    if (!shuffledText.isEmpty()) {
                        nativename = shuffledText.get(0);
                    }
                }
            }
            // The chosen code sets the big image and attaches a handler. Each handler repeats the
            // store-open and flag sequence of the matching call_* method.
            switch (nativename) {
                case "ac":
                    // Each case sets the image before the listener. A later call to either show
                    // method replaces both, since setOnClickListener keeps only one listener per
                    // view.
                    imageView.setImageResource(R.drawable.big_alarmclock);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.alarm.clock.smart.sleep.timer.music");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.alarm.clock.smart.sleep.timer.music")));
                        }

                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.alarm.clock.smart.sleep.timer.music2");
                        }
                    });
                    break;

                case "st":
                    imageView.setImageResource(R.drawable.big_sleeptimer);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.sleep.timer.off.music.relax");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.sleep.timer.off.music.relax")));
                        }

                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.sleep.timer.off.music.relax2");
                        }
                    });
                    break;
                case "mg":
                    imageView.setImageResource(R.drawable.big_magnifyingglass);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.magnifyingglass");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.magnifyingglass")));
                        }

                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.magnifyingglass2");
                        }
                    });
                    break;
                case "al":
                    imageView.setImageResource(R.drawable.big_applock);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.applock.protect.lock.app");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.applock.protect.lock.app")));
                        }

                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.applock.protect.lock.app2");
                        }
                    });
                    break;
                case "fl":
                    imageView.setImageResource(R.drawable.big_flashlight);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.flashlight");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.flashlight")));
                        }
                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.flashlight2");
                        }
                    });
                    break;
                case "fa":
                    imageView.setImageResource(R.drawable.big_flashalerts);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")));
                        }
                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight2");
                        }
                    });
                    break;
                case "mi":
                    imageView.setImageResource(R.drawable.big_mirror);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.mirror");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.mirror")));
                        }
                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.mirror2");
                        }
                    });
                    break;
                case "cal":
                    imageView.setImageResource(R.drawable.big_calculator);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.calculator.free.app");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.calculator.free.app")));
                        }
                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.calculator.free.app2");
                        }
                    });
                    break;
                default:
                    // Any code without a case, including "hl" and "ph", shows the alarm clock
                    // promotion.
                    imageView.setImageResource(R.drawable.big_alarmclock);
                    imageView.setOnClickListener(view ->
                    {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.briletia.alarm.clock.smart.sleep.timer.music");
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.alarm.clock.smart.sleep.timer.music")));
                        }
                        if (checkInternetConnection()) {
                            sh.setNativeAdsApplication(mContext, true, "com.briletia.alarm.clock.smart.sleep.timer.music2");
                        }
                    });
                    break;
            }
        }

        // This branch runs when at least one eligible app remains. It is not an else of the branch
        // above: an empty list after filtering cannot reach it, so only one of the two branches
        // sets the image on any call.
        if (shuffledText.size() != 0) {
            // Rotate through the remaining apps by click count
            amp = (int) countclick % shuffledText.size();
            // Shifts the remainder so that click count 1 picks index 0. Worked example with three
            // entries: countclick 1 gives 1 % 3 = 1, so index 0; countclick 3 gives 0, so index 2,
            // the last entry; countclick 5 gives 2, so index 1.
            amp = (amp == 0) ? (shuffledText.size() - 1) : (amp - 1);

            // The selected code is matched in a chain. "ac" and "cal" are compared ignoring case,
            // while the other codes need an exact match, so an entry like "ST" falls through to
            // the final else.
            if (shuffledText.get(amp).equals("st")) {

                imageView.setImageResource(R.drawable.big_sleeptimer);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.sleep.timer.off.music.relax");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.sleep.timer.off.music.relax")));
                    }

                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.sleep.timer.off.music.relax2");
                    }
                });
            } else if (shuffledText.get(amp).equalsIgnoreCase("ac")) {

                imageView.setImageResource(R.drawable.big_alarmclock);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.alarm.clock.smart.sleep.timer.music");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.alarm.clock.smart.sleep.timer.music")));
                    }
                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.alarm.clock.smart.sleep.timer.music2");
                    }
                });
            } else if (shuffledText.get(amp).equalsIgnoreCase("cal")) {
                imageView.setImageResource(R.drawable.big_calculator);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.calculator.free.app");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.calculator.free.app")));
                    }
                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.calculator.free.app2");
                    }
                });

            } else if (shuffledText.get(amp).equals("al")) {

                imageView.setImageResource(R.drawable.big_applock);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.applock.protect.lock.app");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.applock.protect.lock.app")));
                    }
                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.applock.protect.lock.app2");
                    }
                });

            } else if (shuffledText.get(amp).equals("fa")) {

                imageView.setImageResource(R.drawable.big_flashalerts);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")));
                    }
                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight2");
                    }
                });
            } else if (shuffledText.get(amp).equals("mg")) {
                imageView.setImageResource(R.drawable.big_magnifyingglass);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.magnifyingglass");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.magnifyingglass")));
                    }
                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.magnifyingglass2");
                    }
                });
            } else if (shuffledText.get(amp).equals("fl")) {
                imageView.setImageResource(R.drawable.big_flashlight);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.flashlight");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.flashlight")));
                    }
                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.flashlight2");
                    }
                });
            } else if (shuffledText.get(amp).equals("mi")) {
                imageView.setImageResource(R.drawable.big_mirror);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.mirror");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.mirror")));
                    }
                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.mirror2");
                    }
                });
            } else {
                // Unmatched entries, such as a code with stray spaces or an unrecognised code,
                // show the alarm clock promotion. This mirrors the default mapping in
                // getPackageName.
                imageView.setImageResource(R.drawable.big_alarmclock);
                imageView.setOnClickListener(view ->
                {
                    try {
                        Uri uri = Uri.parse("market://details?id=com.briletia.alarm.clock.smart.sleep.timer.music");
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.alarm.clock.smart.sleep.timer.music")));
                    }
                    if (checkInternetConnection()) {
                        sh.setNativeAdsApplication(mContext, true, "com.briletia.alarm.clock.smart.sleep.timer.music2");
                    }
                });
            }
        }
    }

    /**
     * Maps a short code to a package name, then asks PackageManager for its ApplicationInfo; a
     * successful lookup means installed. Codes without a case map to the alarm clock package, so
     * an unknown code reports whether that app is installed.
     */
    public boolean isAppInstalled(Context ctx, String packageName) {
        try {
            switch (packageName) {
                case "ph":
                    packageName = "com.briletia.photo.vault.hide.photo.safe";
                    break;
                case "hl":
                    packageName = "com.briletia.child.lock.kids.parental.control.free";
                    break;
                case "ac":
                    packageName = "com.briletia.alarm.clock.smart.sleep.timer.music";
                    break;
                case "al":
                    packageName = "com.briletia.applock.protect.lock.app";
                    break;
                case "fl":
                    packageName = "com.briletia.flashlight";
                    break;
                case "fa":
                    packageName = "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight";
                    break;
                case "mg":
                    packageName = "com.briletia.magnifyingglass";
                    break;
                case "st":
                    packageName = "com.briletia.sleep.timer.off.music.relax";
                    break;
                case "mi":
                    packageName = "com.briletia.mirror";
                    break;
                case "cal":
                    packageName = "com.briletia.calculator.free.app";
                    break;
                default:
                    packageName = "com.briletia.alarm.clock.smart.sleep.timer.music";
                    break;
            }
            // getApplicationInfo throws NameNotFoundException when the package is not present.
            // That exception is swallowed, and the method falls through to return false.
            ctx.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (Exception e) {
            // Any other failure is printed and also treated as not installed. The entry therefore
            // stays in the rotation.
            e.printStackTrace();
        }
        // Reached only through one of the catch blocks.
        return false;
    }

    /**
     * Holds the same code-to-package table as isAppInstalled. The show methods append "2" to its
     * result to read the promoted flag, so the two tables and the call_* flag keys must stay in
     * step.
     */
    public String getPackageName(String packageName) {

        switch (packageName) {
            case "ph":
                packageName = "com.briletia.photo.vault.hide.photo.safe";
                break;
            case "hl":
                packageName = "com.briletia.child.lock.kids.parental.control.free";
                break;
            case "ac":
                packageName = "com.briletia.alarm.clock.smart.sleep.timer.music";
                break;
            case "al":
                packageName = "com.briletia.applock.protect.lock.app";
                break;
            case "fl":
                packageName = "com.briletia.flashlight";
                break;
            case "fa":
                packageName = "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight";
                break;
            case "mg":
                packageName = "com.briletia.magnifyingglass";
                break;
            case "st":
                packageName = "com.briletia.sleep.timer.off.music.relax";
                break;
            case "mi":
                packageName = "com.briletia.mirror";
                break;
            case "cal":
                packageName = "com.briletia.calculator.free.app";
                break;
            // An unknown code returns the alarm clock package, so every unrecognised entry shares
            // that app's promoted flag.
            default:
                packageName = "com.briletia.alarm.clock.smart.sleep.timer.music";
                break;
        }

        return packageName;
    }

    /**
     * Small-tile counterpart of NativaadsshowBig. It uses the same filtering and rotation, but
     * delegates to the native_* helpers, which fill only the views this instance holds and bind
     * both click targets.
     */
    public void Nativaadsshow(long countclick) {
        String[] split = sh.getNativeAdsList(mContext).trim().split(",");

        ArrayList<String> shuffledText;
        List<String> stringList = new ArrayList<>(Arrays.asList(split));
        shuffledText = (ArrayList<String>) stringList;

        // Drop apps that are already installed or were already promoted
        int prev_shuffledText_size = shuffledText.size();
        for (int i = prev_shuffledText_size - 1; i >= 0; i--) {
            if (isAppInstalled(mContext, shuffledText.get(i)) ||
                    sh.getNativeAdsApplication(mContext, getPackageName(shuffledText.get(i)) + "2")) {
                shuffledText.remove(i);
            }
        }

        // As in the big variant, this runs only when filtering removed every entry. The stored
        // fallback code then picks the tile.
        if (shuffledText.size() == 0) {
            String nativename = "";
            nativename = sh.getNativeAdsDname(mContext);

            // Unlike the big variant, "cal" is not in this condition, so the "hl" removal step
            // never runs for a "cal" fallback here.
            if (nativename.equals("hl") || nativename.equals("ac") || nativename.equals("st")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    for (int paperCount = 0; paperCount < shuffledText.size(); paperCount++) {
                        if (shuffledText.get(paperCount).equalsIgnoreCase("hl")) {
                            shuffledText.remove(paperCount);
                            prev_shuffledText_size--;
                            paperCount--;
                        }
                    }
                    if (!shuffledText.isEmpty()) {
                        nativename = shuffledText.get(0);
                    }
                }
            }
            // Fallback dispatch. Each known code calls its tile helper, and any other value,
            // including "ac" and "hl", shows the alarm clock tile.
            switch (nativename) {
                case "mi":
                    native_Mirror();
                    break;
                case "fl":
                    native_Flashlight();
                    break;
                case "fa":
                    native_FlashAlert();
                    break;
                case "mg":
                    native_Magnifyingglass();
                    break;
                case "al":
                    native_AppLock();
                    break;
                case "st":
                    native_Sleeptimer();
                    break;
                case "cal":
                    native_calculator();
                    break;

                // Reached for "ac" as well as for every unmatched code, since this switch has no
                // separate "ac" case.
                default:
                    native_Alarmclock();
                    break;

            }
        }
        if (shuffledText.size() != 0) {
            // Rotate through the remaining apps by click count
            int amp = (int) countclick % shuffledText.size();
            // Uses the same offset rule as the big variant: count 1 picks the first entry and a
            // count divisible by the list size picks the last. With two entries, counts 1, 2, 3, 4
            // pick indexes 0, 1, 0, 1.
            amp = (amp == 0) ? (shuffledText.size() - 1) : (amp - 1);

            // Matching here is an exact string switch, so unlike the big variant's
            // case-insensitive "ac" and "cal" checks, any differently cased code goes to the
            // default alarm clock tile.
            switch (shuffledText.get(amp)) {
                case "mi":
                    native_Mirror();
                    break;
                case "mg":
                    native_Magnifyingglass();
                    break;
                case "fl":
                    native_Flashlight();
                    break;
                case "fa":
                    native_FlashAlert();
                    break;
                case "al":
                    native_AppLock();
                    break;
                case "cal":
                    native_calculator();
                    break;
                case "st":
                    native_Sleeptimer();
                    break;

                default:
                    native_Alarmclock();
                    break;

            }
        }
    }

    /**
     * Reports whether an active network is connected. It gates the promoted-flag writes, so a tap
     * made while offline leaves the app eligible for the next rotation.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which is checked
        // before isConnected so this path returns false instead of throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
