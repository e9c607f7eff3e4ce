/*
 * Shows a consent screen built from the gdpr_viewstub layout and styles it in onStart, using
 * smaller text when the saved language is not English. The terms button opens a
 * TermsAndPrivacyDialog. The get-started button runs onGetStarted on a new thread, which turns on
 * Firebase Analytics and Crashlytics collection, raises a launch counter and writes first-run
 * preference flags. The same click plays a zoom animation, posts GdprStartMainRunnable for this
 * dialog 500 ms after the animation ends, and records the acceptance time once. Pressing back
 * finishes the hosting activity as well as the dialog.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import app.dialog.listeners.GdprDismissListener;
import app.dialog.listeners.GdprStartMainRunnable;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Gdpr_dialog extends Dialog {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Preference singleton shared with the rest of the app; every flag, counter and the timestamp
     * below are read and written through it, keyed by the activity.
     */
    public SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    public final Activity activity;

    /**
     * Font scale is applied to the activity before it is stored; the activity supplies resources,
     * preferences and analytics here, and is finished on back press.
     */
    public Gdpr_dialog(int themeResId, final Activity activity) {
        super(activity, themeResId);
        Constants.getInstance().setfontscale(activity);
        this.activity = activity;
    }


    /**
     * Reads the launch count and writes it back plus one, so a stored 3 becomes 4. It then marks
     * the user as a new user who has pressed get started and should see the new-feature help, and
     * clears the old-user flag.
     */
    public void onGetStarted() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        long new_lounch_appcount = sh.getNewLounchAppcount(activity);
        sh.setNewLounchAppcount(activity, new_lounch_appcount + 1);

        mFirebaseAnalytics.logEvent("Getstart_Btn_Clk_ft", new Bundle());
        sh.setPrefGetStarted(activity, true);
        sh.setISnewUSer(activity, true);
        sh.setHelpShowForNewFeture(activity, true);
        sh.setISOLDUSer(activity, false);

    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, then the base method cancels the dialog if it is
        // cancelable, so backing out of consent leaves the screen entirely.
        activity.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdpr_viewstub);
    }

    @Override
    public void onStart() {
        super.onStart();
        findViewById(R.id.gdpr_layout).setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        // A failure while setting the logo is printed rather than thrown, so the rest of the
        // styling still runs.
        try {
            ImageView img_splash = findViewById(R.id.img_splash);
            img_splash.setImageResource(R.drawable.logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any stored language other than "en", compared ignoring case, shrinks the privacy text
        // and both buttons to 12 sp; the lookup is repeated below because these locals are scoped
        // to this block.
        if (!sh.getSelLanguage(activity).equalsIgnoreCase("en")) {
            TextView privacy = findViewById(R.id.privacy);
            privacy.setTextSize(12);
            TextView btn_get = findViewById(R.id.buttonSplash);
            btn_get.setTextSize(12);
            TextView btn_term = findViewById(R.id.btn_tearms);
            btn_term.setTextSize(12);
        }

        Button btn_get = findViewById(R.id.buttonSplash);
        btn_get.setBackground(ContextCompat.getDrawable(activity, R.drawable.layoutcornersplash));
        btn_get.setTypeface(ResourcesCompat.getFont(activity, R.font.roboto_bold));
        RelativeLayout llterm = findViewById(R.id.btn_tems1);
        llterm.setBackground(ContextCompat.getDrawable(activity, R.drawable.privacy_policy));
        Button btn_term = findViewById(R.id.btn_tearms);
        btn_term.setTypeface(ResourcesCompat.getFont(activity, R.font.roboto_bold));
        TextView appname = findViewById(R.id.appname);
        appname.setTypeface(ResourcesCompat.getFont(activity, R.font.roboto_bold));
        TextView privacy = findViewById(R.id.privacy);
        privacy.setTypeface(ResourcesCompat.getFont(activity, R.font.roboto_medium));
        findViewById(R.id.btn_tearms).setOnClickListener(view -> {
            Dialog dia = new TermsAndPrivacyDialog(activity, R.style.dialogTheme);
            dia.show();
            // Outside taps are disabled only after show(), so the terms dialog can be closed only
            // by its own controls or back.
            dia.setCanceledOnTouchOutside(false);
            dia.setOnDismissListener(GdprDismissListener.instance);
        });

        findViewById(R.id.buttonSplash).setOnClickListener(view -> {
            // Preference and analytics work runs off the UI thread while the button animates.
            Thread mThread = new Thread(this::onGetStarted);
            // Start the thread
            mThread.start();

            Animation animFadeIn = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_out);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            view.startAnimation(animFadeIn);
            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The next step waits a further 500 ms on the main looper after the zoom
                    // animation finishes.
                    new Handler(Looper.getMainLooper()).postDelayed(new GdprStartMainRunnable(Gdpr_dialog.this),500);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });

            // The timestamp is written only while it still equals "ABC"; once it becomes "YES "
            // followed by the time in the HH:mm dd/MM/yyyy EEE pattern, later clicks leave it
            // unchanged.
            if (sh.getTermPrivacyTimestamp(activity).equalsIgnoreCase("ABC")) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd/MM/yyyy EEE");
                //get current date time with Date()
                Date date = Calendar.getInstance().getTime();
                String formattedDate = sdf.format(date);
                sh.setTermPrivacyTimestamp(activity, "YES " + formattedDate);
            }
        });

    }
}
