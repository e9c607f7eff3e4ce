/*
 * Shows the usage tips screen and, unless the user has removed ads, a native ad. onCreate fills
 * the tips text and records in analytics, messaging topics and preferences that the tips were
 * seen. It then either renders the native ad already held by the shared Admobe_netive_controller
 * or requests one and renders it in onAdLoaded. A stored counter bumped in onCreate is handed by
 * onStart, with the ad widgets, to AdShowCode. Back leads to MainActivity in a fresh task.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.google.firebase.messaging.FirebaseMessaging;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.AdShowCode;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;

import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;


public class FaQ_activity extends AppCompatActivity {
    private final Constants constant = Constants.getInstance();
    private FrameLayout fl_adplaceholder;
    private Button btn_install;
    private ImageView app_icon;
    private TextView txt_app_nam;
    private TextView txt_str_1;
    /**
     * Written in onCreate and read by setlayout from onStart; onCreate always runs first, so it is
     * set before use.
     */
    private long lounchcount;

    /**
     * Fallback panel handed to AdShowCode; refreshAdload hides it once a native ad view is shown.
     */
    private RelativeLayout rel_static;

    /**
     * The shrink and the regrow each take 150 ms, 300 ms in total.
     */
    private void buttonAnimation(View view) {
        // Shrink the view, then let the listener scale it back up
        new Handler().post(() -> {
            Animation shrink = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            shrink.setDuration(150);
            shrink.setInterpolator(new LinearInterpolator());
            shrink.setAnimationListener(new ButtonAnimationListener(this, view));
            view.startAnimation(shrink);
        });
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        constant.setfontscale(FaQ_activity.this);
        constant.setLocale(FaQ_activity.this);
        setContentView(R.layout.activity_faq);

        final SharedPreferenceApplication mSPApp = SharedPreferenceApplication.getInstance();
        TextView textView = (TextView) findViewById(R.id.texthelp);
        constant.setScreenSize();
        Resources res = getResources();

        textView.setText(res.getText(R.string.usage_tips));

        textView.setTextColor(Color.BLACK);
        FirebaseAnalytics.getInstance(FaQ_activity.this).logEvent("user_seen_activity_help", new Bundle());
        // Seeing this screen moves the user from the user_tips_unseen topic to user_tips_seen and
        // stores the seen flag, on every open.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("user_tips_unseen");
        FirebaseMessaging.getInstance().subscribeToTopic("user_tips_seen");
        mSPApp.setUsageTipsSeen(FaQ_activity.this, true);
        // Size comes from constant.scaleX: with scaleX 1080 a tablet gets (int)(1080*15/320) = 50
        // and a phone (int)(1080*18/320) = 60; the cast truncates.
        if (constant.isTablet(FaQ_activity.this)) {
            textView.setTextSize((int) (constant.scaleX * 15 / 320.0f));
        } else {
            textView.setTextSize((int) (constant.scaleX * 18 / 320.0f));
        }

        ((ScrollView) findViewById(R.id.scroll)).setScrollbarFadingEnabled(false);

        // With ads removed both ad containers are hidden and nothing loads; with ads on but no
        // connection neither branch runs and the ad area stays as the layout defines it.
        if (mSPApp.getRemovedAds(FaQ_activity.this)) {
            (this.findViewById(R.id.rel_ads)).setVisibility(View.GONE);
            (this.findViewById(R.id.mainview)).setVisibility(View.GONE);
        } else {
            if (constant.checkInternetConnection()) {
                // When checkAddviewNull() returns true the controller's current nativeAd is
                // rendered at once; otherwise a load starts and rendering waits for its callback.
                if (Admobe_netive_controller.getInstance().checkAddviewNull()) refreshAdload();
                else refreshAd();
            }
        }

        // A stored 4 becomes 5 both in preferences and in lounchcount; this runs whether or not
        // ads are removed.
        lounchcount = mSPApp.getAdsCountNativeaAds(this) + 1;
        mSPApp.setAdsCountNativeaAds(this, lounchcount);


    }


    @Override
    public void onStart() {
        super.onStart();
        Constants.getInstance().firebaseCustomKey(1, "FaQ_activity");

        ((ImageView) findViewById(R.id.backbutton)).setOnClickListener(v -> {
            buttonAnimation(v);
            // 300 ms equals the 150 ms shrink plus the 150 ms regrow, so the press animation
            // finishes before leaving.
            new Handler().postDelayed(() -> onBackPressed(), 300);

        });

        // These must be assigned before setlayout, which passes them to AdShowCode.
        rel_static = findViewById(R.id.rel_static);
        btn_install = findViewById(R.id.btn_install);
        app_icon = findViewById(R.id.app_icon);
        txt_app_nam = findViewById(R.id.txt_app_nam);
        txt_str_1 = findViewById(R.id.txt_str);
        setlayout();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad lives in the shared controller singleton, so teardown goes through its
        // destroyed_ads.
        Admobe_netive_controller.getInstance().destroyed_ads();
    }

    /**
     * Only onAdLoaded renders; clicks and load failures are just logged.
     */
    private void refreshAd() {
        Admobe_netive_controller ingnativead = Admobe_netive_controller.getInstance();
        ingnativead.refreshAdNative(FaQ_activity.this);
        ingnativead.setOnAdsShowingListner(new Admobe_netive_controller.AdmobeAdsListner() {
            @Override
            public void onAdLoaded() {
                Constants.getInstance().firebaseCustomLog("FAQ_Nativead_Loaded");
                refreshAdload();
            }

            @Override
            public void onAdClicked() {
                FirebaseAnalytics.getInstance(FaQ_activity.this).logEvent("faq_advt_click", null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Constants.getInstance().firebaseCustomLog("FAQ_Nativead_Failto_Load");
            }
        });
    }

    /**
     * Inflates a fresh NativeAdView without a parent, fills it from the controller's nativeAd and
     * makes it the placeholder's only child, so repeated calls never stack ad views.
     */
    private void refreshAdload() {
        fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null);
        populateUnifiedNativeAdView(Admobe_netive_controller.getInstance().nativeAd, adView);
        fl_adplaceholder.removeAllViews();
        fl_adplaceholder.addView(adView);
        // rel_static is only assigned in onStart, so look it up here as this may run from onCreate
        findViewById(R.id.rel_static).setVisibility(View.GONE);

    }

    /**
     * Each requireNonNull throws if ad_unifiednewfinal lacks that view. Missing body or
     * call-to-action text makes the view INVISIBLE, keeping its space, while a missing icon uses
     * GONE and collapses it; the headline is set unchecked.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
        adView.setBodyView(adView.findViewById(R.id.txt_str));
        adView.setCallToActionView(adView.findViewById(R.id.btn_install));
        adView.setIconView(adView.findViewById(R.id.app_icon));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());


        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    private void setlayout() {
        new AdShowCode(this, app_icon, txt_app_nam, txt_str_1, btn_install, rel_static).Nativaadsshow(lounchcount);
    }


    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK discards the current task, so MainActivity starts alone and
        // back from it does not return here; the FAQ extra marks the origin.
        Intent back = new Intent(FaQ_activity.this, MainActivity.class);
        back.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        back.putExtra("FAQ", "FAQActivity");
        startActivity(back);
        finish();
    }


}
