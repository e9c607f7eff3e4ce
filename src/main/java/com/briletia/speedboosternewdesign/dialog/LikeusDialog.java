/*
 * Asks whether the user enjoys the app, then saves the answer and the next time to ask again in
 * shared preferences. onCreate records that this prompt has been shown. The "great" views go
 * through rateusgreat, which sets two like flags. Three decline paths each add one to a dislike
 * count and compare it with a limit read from preferences. At or above the limit, the prompt is
 * turned off for the installed version code; below it, a date for the next prompt is stored. As in
 * the rating dialog, Constants.ispopupshown is true while the dialog is open.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LikeusDialog extends Dialog implements
        DialogInterface.OnDismissListener {

    /**
     * Context from the constructor, used for resources, preferences and the package manager.
     */
    private final Context mContext;
    /**
     * Prevent multiple clicks by maintaining flag
     * as true/false
     */
    private boolean allowTouch = true;
    /**
     * Preference store holding the like flags, dislike count, limit and next-show dates.
     */
    private final SharedPreferenceApplication sh;
    /**
     * Looked up in onCreate; setImages attaches a listener to it from onStart, so the dialog must
     * be created before it starts, which the Dialog lifecycle does.
     */
    private RelativeLayout rel_not_now;
    private final Constants constants;

    /**
     * Only the context and singletons are stored; views don't exist until onCreate.
     */
    public LikeusDialog(Context context, int theme) {
        super(context, theme);

        constants = Constants.getInstance();
        this.mContext = context;
        sh = SharedPreferenceApplication.getInstance();
    }

    /**
     * @param viewToAnimate View for which animation
     *                      is to be applied
     */
    private void buttonAnimation(final View viewToAnimate) {

        // Shrinks the view to half size around its centre over 50 ms; the listener below grows it
        // back, taking 100 ms in all.
        ScaleAnimation scale = new ScaleAnimation(1, .5f, 1, .5f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        scale.setDuration(50);
        scale.setInterpolator(new LinearInterpolator());

        viewToAnimate.startAnimation(scale);

        scale.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                ScaleAnimation grow = new ScaleAnimation(.5f, 1, .5f, 1,
                        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

                grow.setDuration(50);
                grow.setInterpolator(new LinearInterpolator());

                viewToAnimate.startAnimation(grow);
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Does nothing once allowTouch is false; otherwise stores today plus getLikeusDays days as
     * dd/MM/yyyy, for example 30 days from the 10th of a 31-day month gives the 9th of the next
     * month.
     */
    private void ratenotnow() {
        if (allowTouch) {
            allowTouch = false;
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, sh.getLikeusDays(mContext));
            sh.setDateForShowLikeus(mContext, format.format(c.getTime()));
        }
    }

    /**
     * Once the back press has closed the dialog, ratenotnow and rateusgreat do nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        allowTouch = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_us);

        constants.ispopupshown = true;
        rel_not_now = findViewById(R.id.rel_notnow);

        // Records that this prompt was shown and clears the happy-moment flag, before any button
        // is tapped.
        sh.setShowLikeus(mContext, true);
        sh.setShowLikeusforHappyMoment(mContext, false);

        FirebaseUtils.crashlyticsCurrentScreen("LikeusDialog");
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        constants.ispopupshown = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Constants.getInstance().addScreenEvent("LikeusDialog");
        setImages();
        setOnDismissListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        constants.ispopupshown = false;
    }

    /**
     * The argument is not read: whether the image or the layout was tapped, the rel_great layout
     * is the one animated. Both flags are saved at once, and the dismiss waits 150 ms so the
     * animation can finish.
     */
    @SuppressWarnings("unused")
    public void rateusgreat(View v) {

        RelativeLayout rellay = findViewById(R.id.rel_great);

        if (allowTouch) {
            allowTouch = false;
            buttonAnimation(rellay);

            sh.setShowRateforlike(mContext, true);
            sh.setIsLikeBtnclick(mContext, true);

            new Handler(Looper.getMainLooper()).postDelayed(
                    this::dismiss, 150);


        }
    }

    public void setImages() {

        RelativeLayout rootLayout = findViewById(R.id.relativeRateUsRoot);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.getBackground().setAlpha(229);

        TextView rateusmessage = findViewById(R.id.txtRateUsMessage);
        rateusmessage.setGravity(Gravity.CENTER);
        // The message text is set in code, so it replaces whatever text the layout holds.
        rateusmessage.setText(mContext.getResources().getString(R.string.txtEnjoyingAppCaps));

        TextView txtlater = findViewById(R.id.txtLater);
        txtlater.setPaintFlags(txtlater.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        // This path does not check allowTouch, so each tap adds one to the count. With a limit of
        // 3, the first two declines store a date getAskmeDays days ahead under the ask-me key, and
        // the third reaches 3 >= 3 and turns the prompt off for this version.
        txtlater.setOnClickListener(v -> {

            sh.setDislikeCountforLikeus(mContext, sh.getDislikeCountforLikeus(mContext) + 1);

            if (sh.getDislikeCountforLikeus(mContext) >= (sh.getDislikeCountforLikeusFirebase(mContext))) {
                // The flag is written before the package lookup, so it stays set even if the
                // lookup throws.
                sh.setDontshowLikeusForthisVersion(mContext, true);
                PackageInfo pInfo;
                try {
                    // Flags 0 ask for only basic package info; the installed versionCode is
                    // stored, which ties the suppression to this build.
                    pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

                    // Version code
                    sh.setDontshowLikeusForthisVersionCode(mContext, pInfo.versionCode);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.DATE, sh.getAskmeDays(mContext));
                sh.setDateForShowaskmeLikeus(mContext, format.format(c.getTime()));
            }

            new Handler(Looper.getMainLooper()).postDelayed(
                    this::dismiss, 150);


        });

        ImageView imgNotNow = findViewById(R.id.btnRateUsNotNow);
        // Counts declines the same way as the later text, but animates rel_not_now rather than the
        // tapped image. Below the limit it calls ratenotnow, which writes a different date key and
        // uses getLikeusDays.
        imgNotNow.setOnClickListener(v -> {
            sh.setDislikeCountforLikeus(mContext, sh.getDislikeCountforLikeus(mContext) + 1);

            if (sh.getDislikeCountforLikeus(mContext) >= (sh.getDislikeCountforLikeusFirebase(mContext))) {
                sh.setDontshowLikeusForthisVersion(mContext, true);
                PackageInfo pInfo;
                try {
                    pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

                    // Version code
                    sh.setDontshowLikeusForthisVersionCode(mContext, pInfo.versionCode);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The animation runs on both branches, so the view shrinks and grows before the
                // 150 ms dismiss.
                buttonAnimation(rel_not_now);

            } else {
                buttonAnimation(rel_not_now);
                ratenotnow();

            }

            new Handler(Looper.getMainLooper()).postDelayed(
                    this::dismiss, 150);

        });

        ImageView imgGreat = findViewById(R.id.btnRateUsGreat);
        // Sends taps on the image to the same handler as the rel_great layout.
        imgGreat.setOnClickListener(this::rateusgreat);

        // Works the same as the image handler above, so a tap on either one adds one to the same
        // count.
        rel_not_now.setOnClickListener(v -> {

            sh.setDislikeCountforLikeus(mContext, sh.getDislikeCountforLikeus(mContext) + 1);
            if (sh.getDislikeCountforLikeus(mContext) >= (sh.getDislikeCountforLikeusFirebase(mContext))) {
                sh.setDontshowLikeusForthisVersion(mContext, true);
                PackageInfo pInfo;
                try {
                    pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

                    // Version code
                    sh.setDontshowLikeusForthisVersionCode(mContext, pInfo.versionCode);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                buttonAnimation(rel_not_now);
            } else {
                buttonAnimation(rel_not_now);
                ratenotnow();

            }

            new Handler(Looper.getMainLooper()).postDelayed(
                    this::dismiss, 150);

        });

       RelativeLayout relativeyes = findViewById(R.id.rel_great);
       relativeyes.setOnClickListener(this::rateusgreat);

        Button btnclosedialog = findViewById(R.id.btnclosefeedback);
        // Close only animates and dismisses; it does not touch the dislike count or any date.
        btnclosedialog.setOnClickListener(v -> {

            buttonAnimation(v);
            new Handler(Looper.getMainLooper()).postDelayed(
                    this::dismiss, 150);


        });

        // Tablets get a square close button of _8sdp, phones _15sdp.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnclosedialog
                .getLayoutParams();
        if (Constants.istablet) {

            lp.height = (int) mContext.getResources().getDimension(R.dimen._8sdp);
            lp.width = (int) mContext.getResources().getDimension(R.dimen._8sdp);
        } else {
            lp.height = (int) mContext.getResources().getDimension(R.dimen._15sdp);
            lp.width = (int) mContext.getResources().getDimension(R.dimen._15sdp);
        }

        btnclosedialog.setLayoutParams(lp);
    }
}
