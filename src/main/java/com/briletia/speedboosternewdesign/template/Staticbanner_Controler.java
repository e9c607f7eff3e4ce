package com.briletia.speedboosternewdesign.template;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briletia.speed_booster_junk_cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a house banner for one of the studio's other apps in the static ad container, where no
 * network banner is shown. The apps come from the remote-config list "banner_ads_list" (the same
 * short codes as AdShowCode); installed apps are left out. The caller's counter, running from 1 to
 * GetListSize(), picks the app in turn.
 */
public class Staticbanner_Controler {

    /**
     * Created on the first getInstance call. Every later call returns this same instance and its
     * list.
     */
    private static Staticbanner_Controler staticbanner_controler = null;

    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    private final List<String> listBannerApps = new ArrayList<>();

    public static Staticbanner_Controler getInstance() {
        if (staticbanner_controler == null) {
            staticbanner_controler = new Staticbanner_Controler();
        }
        return staticbanner_controler;
    }

    /**
     * Rebuilds the list of apps to promote from the stored banner list, dropping installed ones.
     */
    public void init(Context context) {
        // Cleared first, so calling init again rebuilds the list instead of adding codes twice.
        listBannerApps.clear();
        AdShowCode adShowCode = new AdShowCode(context, null);
        // trim acts on the whole stored string, not on each code, so a space after a comma stays
        // part of the next code.
        for (String code : sh.getBannerAdsList(context).trim().split(",")) {
            if (!adShowCode.isAppInstalled(context, code)) {
                listBannerApps.add(code);
            }
        }
    }

    public int GetListSize() {
        return listBannerApps.size();
    }

    /**
     * Puts the banner of app number countclick (1-based) into the container and opens its store
     * page on a tap. With every listed app installed, the stored default app is shown.
     */
    public void ShowStaticads(final Context context, RelativeLayout relativeLayout, long countclick) {
        String code;
        if (listBannerApps.isEmpty()) {
            code = sh.getBannerAdsDname(context);
        } else {
            // Counters below 1 count as 1. For example, with 3 apps, countclick 1 gives index 0
            // and countclick 5 gives (5 − 1) % 3 = 1. The modulo runs on the long before the cast,
            // so the index is always below the list size.
            int index = (int) ((Math.max(countclick, 1) - 1) % listBannerApps.size());
            code = listBannerApps.get(index);
        }
        final String packageName = new AdShowCode(context, null).getPackageName(code);

        ImageView banner = new ImageView(context);
        banner.setImageResource(getBannerImage(code));
        banner.setScaleType(ImageView.ScaleType.FIT_CENTER);
        banner.setAdjustViewBounds(true);

        // The old banner is removed so that repeated calls replace the banner rather than stack
        // banners.
        relativeLayout.removeAllViews();
        relativeLayout.addView(banner, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener sits on the container and is replaced on every call, so a tap opens the app
        // shown last.
        relativeLayout.setOnClickListener(view -> {
            try {
                // The market: URI opens the Play Store app. Without an app to handle it, the web
                // store page is opened instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
    }

    /**
     * The banner image of each short code; unknown codes show the alarm clock, as in AdShowCode.
     */
    private int getBannerImage(String code) {
        switch (code) {
            case "cal":
                return R.drawable.big_calculator;
            case "fl":
                return R.drawable.big_flashlight;
            case "mg":
                return R.drawable.big_magnifyingglass;
            case "fa":
                return R.drawable.big_flashalerts;
            case "al":
                return R.drawable.big_applock;
            case "st":
                return R.drawable.big_sleeptimer;
            case "mi":
                return R.drawable.big_mirror;
            default:
                return R.drawable.big_alarmclock;
        }
    }
}
