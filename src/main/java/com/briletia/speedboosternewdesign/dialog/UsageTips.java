/*
 * Shows the usage tips help screen as a dialog, with a native ad slot that is filled at once,
 * loaded on demand or hidden, depending on the ad-removal flag and the network state. The
 * constructor drops fullscreen mode on tall screens. onCreate sets the locale, inflates the
 * layout, records that the tips were seen, sets up the ad and increments a stored launch counter.
 * onStart wires the animated back button and passes the static ad views and that counter to
 * AdShowCode, so onCreate must set lounchcount before setlayout reads it.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.AdShowCode;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.util.Locale;
import java.util.Objects;

public class UsageTips extends Dialog {
    private final Constants constant = Constants.getInstance();
    private final Admobe_netive_controller admobe_netive_controller = Admobe_netive_controller.getInstance();
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    private final Context mContext;
    private final Activity activity;
    /**
     * Launch count for native ads: set in onCreate to the stored count plus one, then read by
     * setlayout in onStart.
     */
    private long lounchcount;
    /**
     * Static ad views, looked up in onStart and handed to AdShowCode; rel_static is also hidden by
     * refreshAdload.
     */
    private TextView txt_str_1, txt_app_nam;
    private Button btn_install;
    private ImageView app_icon;
    private RelativeLayout rel_static;

    public UsageTips(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        mContext = context;
        this.activity = activity;

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;

        // Height over width: a 2340x1080 screen gives about 2.17 and loses FLAG_FULLSCREEN, while
        // 1920x1080 gives about 1.78 and keeps the window flags unchanged.
        float ratio = (float) heightPixels / widthPixels;
        if (ratio > 1.9) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }
    /**
     * Plays a press effect: the view shrinks to half size around its centre over 150 ms, then the
     * end listener scales it back to full size over another 150 ms. The 300 ms total matches the
     * delay before the back button dismisses the dialog.
     */
    private void buttonAnimation(View v) {
        ScaleAnimation scale = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(150);
        scale.setInterpolator(new LinearInterpolator());
        v.startAnimation(scale);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scale = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(150);
                scale.setInterpolator(new LinearInterpolator());
                v.startAnimation(scale);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });

    }
    private void populateUnifiedNativeAdView(NativeAd ad, NativeAdView nativeAdView) {
        // The asset views are registered on the NativeAdView before setNativeAd, so the ad SDK
        // knows which views belong to the ad.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.txt_app_nam));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.txt_str));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.btn_install));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.app_icon));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) Objects.requireNonNull(nativeAdView.getHeadlineView())).setText(ad.getHeadline());

        // A missing body or call to action is hidden with INVISIBLE, which keeps its space; a
        // missing icon uses GONE, which removes it from the layout.
        if (ad.getBody() == null) {
            Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getCallToAction() == null) {
            Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            Objects.requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(nativeAdView.getIconView())).setImageDrawable(ad.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset is filled, to attach the ad to the view.
        nativeAdView.setNativeAd(ad);
    }

    /**
     * Hides the static fallback, inflates a new ad layout, fills it from the controller's current
     * nativeAd and appends it to the placeholder frame, so each call adds one more view to the
     * frame.
     */
    private void refreshAdload() {
        rel_static = findViewById(R.id.rel_static);
        rel_static.setVisibility(View.GONE);
        FrameLayout frameLayout = this.findViewById(R.id.fl_adplaceholder);
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null);
        populateUnifiedNativeAdView(admobe_netive_controller.nativeAd, adView);
        frameLayout.addView(adView);
    }

    private void setlayout() {
        // Hands the static ad views and the launch count to AdShowCode; onStart looks these views
        // up just before calling this.
        new AdShowCode(mContext, app_icon, txt_app_nam, txt_str_1, btn_install, rel_static).Nativaadsshow(lounchcount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arabic, Hebrew, Persian and Urdu fall back to English, and every other selected language
        // is applied as it is. This runs before setContentView, so the layout and the tips text
        // are resolved in the new locale.
        if (sh.getSelLanguage(mContext).equalsIgnoreCase("ar") || sh.getSelLanguage(mContext).equalsIgnoreCase("iw")|| sh.getSelLanguage(mContext).equalsIgnoreCase("fa")|| sh.getSelLanguage(mContext).equalsIgnoreCase("ur"))
            setLocale("en", mContext);
        else
            setLocale(sh.getSelLanguage(mContext), mContext);

        setContentView(R.layout.activity_faq);
        TextView txt_faq;
        txt_faq = findViewById(R.id.texthelp);
        // The help text comes from R.string.usage_tips, looked up after the locale change above.
        txt_faq.setText(mContext.getResources().getString(R.string.usage_tips));
        ScrollView scroll = findViewById(R.id.scroll);

        scroll.setScrollbarFadingEnabled(false);

        FirebaseUtils.crashlyticsCurrentScreen("UsageTips");

        FirebaseAnalytics.getInstance(mContext).logEvent("user_seen_activity_help_setting", new Bundle());
        // The tips are marked as seen as soon as the dialog is created, whether or not the user
        // reads or scrolls them.
        sh.setUsageTipsSeen(mContext, true);
        // Three cases. With ads removed, both ad containers are hidden. When checkAddviewNull() is
        // true and the device is online, the controller's current ad is shown at once. Otherwise,
        // if online, a new ad is requested and shown from onAdLoaded; offline, the ad area stays
        // as the layout defines it.
        if (constant.isRemoveAd) {

            findViewById(R.id.rel_ads).setVisibility(View.GONE);
            findViewById(R.id.mainview).setVisibility(View.GONE);
        }
        else if (admobe_netive_controller.checkAddviewNull() && constant.checkInternetConnection()) {
            refreshAdload();
        }
        else {
            if (constant.checkInternetConnection()) {
                admobe_netive_controller.loadNativeAd(activity);
                // Only a successful load fills the slot; clicks and load failures are ignored.
                admobe_netive_controller.setOnAdsShowingListner(new Admobe_netive_controller.AdmobeAdsListner() {
                    @Override
                    public void onAdLoaded() {
                        refreshAdload();
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });

            }

        }

        // The size scales with constant.scaleX against a base of 320 and is truncated to int. With
        // scaleX 1080, a phone gets 1080*18/320 = 60.75, so 60, and a tablet gets 1080*15/320 =
        // 50.625, so 50.
        if (constant.isTablet(mContext))
            txt_faq.setTextSize((int) (constant.scaleX * 15.0f / 320.0f));
        else
            txt_faq.setTextSize((int) (constant.scaleX * 18.0f / 320.0f));

        // define ads count
        lounchcount = sh.getAdsCountNativeaAds(mContext) + 1L;
        // Each creation bumps the saved count: a stored 4 becomes 5, which is written back and
        // kept in lounchcount for onStart.
        sh.setAdsCountNativeaAds(mContext, lounchcount);

    }

    @Override
    public void onStart() {
        super.onStart();
        constant.addScreenEvent("UsageTipsScreen");

        // Dismissal is delayed 300 ms on the main looper so the two-step press animation can
        // finish first.
        ImageView backbutton = (ImageView) findViewById(R.id.backbutton);
        backbutton.setOnClickListener(v -> {
            buttonAnimation(v);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> dismiss(), 300);
        });

        // Looked up again on every start, replacing earlier references; setlayout needs these
        // fields assigned before it runs.
        rel_static = (RelativeLayout) findViewById(R.id.rel_static);
        btn_install = (Button) findViewById(R.id.btn_install);
        app_icon = (ImageView) findViewById(R.id.app_icon);
        txt_app_nam = (TextView) findViewById(R.id.txt_app_nam);
        txt_str_1 = (TextView) findViewById(R.id.txt_str);

        setlayout();
    }

    /**
     * Changes the configuration of the given context's Resources in place, including the layout
     * direction taken from the locale. Later string and layout lookups through those resources
     * therefore use the new language.
     */
    public void setLocale(String lang, Context context) {
        Locale myLocale = new Locale(lang);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        conf.setLayoutDirection(myLocale);
        res.updateConfiguration(conf, dm);
    }

}
