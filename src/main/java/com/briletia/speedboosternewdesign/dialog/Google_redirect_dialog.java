/*
 * Prompts the user about another app named by a package string given to the constructor. onCreate
 * inflates the google_redirect layout and records the screen in Crashlytics and Constants. onStart
 * looks up the title, description, icon and two text buttons, sets their fonts and click handlers,
 * and chooses the icon by package name. Either button first plays a short shrink-and-grow
 * animation. After 150 ms, "later" dismisses the dialog and "yes" runs a GoogleRedirectRunnable
 * built with this dialog.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.GoogleRedirectRunnable;

/**
 * The dialog serves as its own click and dismiss listener, so one onClick tells the two buttons
 * apart by view id.
 */
public class Google_redirect_dialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    public Context mContext;
    public Constants constants = Constants.getInstance();
    /**
     * Starts true and is set false by a back press.
     */
    public boolean allowTouch = true;
    public String appName = "PhoneCleaner-SpeedBooster";
    /**
     * Must not be null, since a switch on a null String throws NullPointerException in setImage.
     */
    public String pakagename;

    public Google_redirect_dialog(Context context, int theme, String pakagename) {
        super(context, theme);
        mContext = context;
        this.pakagename = pakagename;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        allowTouch = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_redirect);
        FirebaseUtils.crashlyticsCurrentScreen("Google_redirect_dialog");
        constants.addScreenEvent("GoogleRedirectDialog");
    }


    /**
     * These view fields are filled in setImage, so they stay null until onStart has run.
     */
    public TextView txt_g_title, txtlater, txt_description, txtYes;
    public ImageView img_icon;

    @Override
    public void onStart() {
        super.onStart();
        setImage();
        // Registered on every onStart, replacing any dismiss listener set earlier.
        setOnDismissListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setImage() {
        txt_g_title = findViewById(R.id.txt_g_title);
        txt_g_title.setTypeface(ResourcesCompat.getFont(mContext, R.font.roboto_medium));
        txt_description = findViewById(R.id.txt_description);
        txt_description.setTypeface(ResourcesCompat.getFont(mContext, R.font.roboto_regular));
        img_icon = findViewById(R.id.img_icon);
        txtlater = findViewById(R.id.txtlater);
        txtlater.setTypeface(ResourcesCompat.getFont(mContext, R.font.roboto_medium));
        txtlater.setOnClickListener(this);
        txtYes = findViewById(R.id.txtYes);
        txtYes.setTypeface(ResourcesCompat.getFont(mContext, R.font.roboto_bold));
        txtYes.setOnClickListener(this);

        // Nine fixed package names each map to a drawable; any other name leaves the icon as the
        // layout defines it.
        switch (pakagename) {
            case "com.briletia.flashlight":
                img_icon.setImageResource(R.drawable.flashlight_moreapps);
                break;
            case "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight":
                img_icon.setImageResource(R.drawable.flashalert_moreapps);
                break;
            case "com.briletia.calculator.free.app":
                img_icon.setImageResource(R.drawable.calculator_moreapps);
                break;
            case "com.briletia.mirror":
                //Mirror
                img_icon.setImageResource(R.drawable.mirror_spot_ads);
                break;
            case "com.briletia.magnifyingglass":
                img_icon.setImageResource(R.drawable.magnifying_glass_spot_ads);
                break;
            case "com.briletia.alarm.clock.smart.sleep.timer.music":
                img_icon.setImageResource(R.drawable.alarmclock_ads);
                break;
            case "com.briletia.timer.multiple.alarm.stopwatch":
                img_icon.setImageResource(R.drawable.stopwatch_spotad);
                break;
            case "com.briletia.sleep.timer.off.music.relax":
                img_icon.setImageResource(R.drawable.sleeptimer_spotad);
                break;
            case "com.briletia.applock.protect.lock.app":
                img_icon.setImageResource(R.drawable.applock_spotad);
                break;
        }

    }

    /**
     * The view shrinks from full size to half about its centre over 52 ms, then grows back over
     * another 52 ms. This roughly 104 ms pulse finishes before the 150 ms delayed action posted by
     * onClick.
     */
    private void buttonAnimation(final View v) {
        ScaleAnimation scale = new ScaleAnimation(1, 0.5f, 1, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(52);
        scale.setInterpolator(new LinearInterpolator());
        v.startAnimation(scale);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scale = new ScaleAnimation(0.5f, 1, 0.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(52);
                scale.setInterpolator(new LinearInterpolator());
                v.startAnimation(scale);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txtlater) {
            buttonAnimation(v);
            // The no-argument Handler binds to the looper of the calling thread, which is the UI
            // thread for a click callback.
            new Handler().postDelayed(this::dismiss, 150);
        } else if (id == R.id.txtYes) {
            buttonAnimation(v);
            new Handler().postDelayed(new GoogleRedirectRunnable(this),150);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
