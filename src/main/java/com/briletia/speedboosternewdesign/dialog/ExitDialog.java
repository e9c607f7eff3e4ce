/*
 * An exit-confirmation dialog with Yes and Not-now buttons and a native ad area. onCreate inflates
 * the layout, attaches the button listeners and sets the preferences instance sh that onStart
 * depends on; the Dialog lifecycle runs onCreate first. onStart adjusts a text size for languages
 * other than English and then chooses the ad content. If ads are removed, the ad area is hidden.
 * If the device is online and the big native ad is already loaded, refreshAdload shows it. If
 * online but not loaded, the AdShowCode fallback is shown and a reload is requested. If offline,
 * only the fallback is shown.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.AdShowCode;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.ExitDialogCloseListener;
import app.dialog.listeners.ExitDialogEmptyListener;
import app.dialog.listeners.ExitDialogYesListener;

import java.util.Objects;

public class ExitDialog extends Dialog {
    public final Context mContext;
    public boolean isYesPressed = false;
    public static final int DEFAULT_VALUE = 0;
    public final Activity mActivity;
    public Button btnYes;
    public Button btnNo;
    public Button btn_install;
    public SharedPreferenceApplication sh;
    public final Admobe_netive_controller admobe_netive_controller = Admobe_netive_controller.getInstance();
    public final Constants constant = Constants.getInstance();
    /**
     * Registers each asset view with the NativeAdView and then fills it. A missing body is made
     * invisible, which keeps its space. A missing icon is made gone. Missing media, or media that
     * fails to attach, hides the rel_imgad container. setNativeAd comes last, after every asset
     * view is registered.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView)
    {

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

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getMediaContent() == null) {
            adView.findViewById(R.id.rel_imgad).setVisibility(View.GONE);
        } else {
            try {
                adView.setMediaView((MediaView) adView.findViewById(R.id.media));

                Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());
                // Clicks on the media container go to ExitDialogEmptyListener's shared instance.
                adView.findViewById(R.id.rel_imgad).setOnClickListener(ExitDialogEmptyListener.instance);

            } catch (Exception e) {
                adView.findViewById(R.id.rel_imgad).setVisibility(View.GONE);
            }
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Hides the static fallback block, inflates ad_cleaner with no parent and adds it to the
     * placeholder frame. It reads nativeAdBig directly, so callers check that the ad is loaded
     * first.
     */
    private void refreshAdload() {
        RelativeLayout rel_static = (RelativeLayout) findViewById(R.id.rel_static);
        rel_static.setVisibility(View.GONE);
        @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_cleaner, null);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        populateUnifiedNativeAdView(admobe_netive_controller.nativeAdBig, adView);

        frameLayout.addView(adView);
    }

    public ExitDialog(Context context, int themeResId, Activity mActactivitybundle) {
        super(context, themeResId);
        mContext = context;
        this.mActivity = mActactivitybundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitdialognew);

        btnYes = (Button) findViewById(R.id.btn_yes);
        btnNo = (Button) findViewById(R.id.btn_notnow);
        sh = SharedPreferenceApplication.getInstance();


        btnYes.setOnClickListener(new ExitDialogYesListener(this));

        btnNo.setOnClickListener(new ExitDialogCloseListener(this));

        FirebaseUtils.crashlyticsCurrentScreen("ExitDialog");
    }

    @Override
    public void onStart() {
        super.onStart();

        final TextView text_dialog_backup = (TextView) findViewById(R.id.text_dialog_backup);
        // Only non-English languages change the size: 25 on tablets and 12 on phones. English
        // keeps the layout's size.
        if (constant.isTablet(mContext)) {
            if (!sh.getSelLanguage(mContext).equalsIgnoreCase("en")) {
                text_dialog_backup.setTextSize(25);
            }
        } else {
            if (!sh.getSelLanguage(mContext).equalsIgnoreCase("en")) {
                text_dialog_backup.setTextSize(12);
            }
        }

        // Native ad

        ImageView app_icon = (ImageView) findViewById(R.id.app_icon);
        ImageView img_full = (ImageView) findViewById(R.id.img_full);
        final TextView txt_app_nam = (TextView) findViewById(R.id.txt_app_nam);
        final TextView txt_str = (TextView) findViewById(R.id.txt_str);
        RelativeLayout rel_static = (RelativeLayout) findViewById(R.id.rel_static);
        btn_install = (Button) findViewById(R.id.btn_install);

        // The launch count is passed to Nativaadsshow for the fallback ad.
        final long AdValue = sh.getLaunchCount(mContext);

        if (sh.getRemovedAds(mContext)) {
            findViewById(R.id.rel_ads).setVisibility(View.GONE);
        } else {

            if (constant.checkInternetConnection()) {

                if (admobe_netive_controller.checkNativeBigLoaded()) {
                    refreshAdload();
                } else {
                    new AdShowCode(mContext, app_icon, txt_app_nam, txt_str, (AppCompatButton) btn_install, rel_static, img_full).Nativaadsshow(AdValue);
                    // After showing the fallback, this requests a fresh big native ad so a later
                    // start can take the refreshAdload path.
                    admobe_netive_controller.refreshAdNativeBig(mActivity);
                }

            } else {

                new AdShowCode(mContext, app_icon, txt_app_nam, txt_str, (AppCompatButton) btn_install, rel_static, img_full).Nativaadsshow(AdValue);

            }
        }
    }
}
