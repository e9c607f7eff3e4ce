/*
 * Shows a full-screen prompt that asks the user to rate the app, and records what they chose in
 * shared preferences. While the dialog is up, the shared Constants.ispopupshown flag is true;
 * onCreate sets it, and both onDismiss and onStop clear it. Every onStart re-runs setImages, which
 * styles the views and attaches the click handlers. The rate and "no thanks" handlers share the
 * allowTouch guard, so only the first of them does anything. Every button plays a 100 ms
 * shrink-and-grow animation and closes the dialog 150 ms later.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.text.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LikeRateusForHappyMoments extends Dialog implements
        DialogInterface.OnDismissListener {

    /**
     * Context passed to the constructor, used for resources and for every preference read and
     * write.
     */
    private final Context mContext;

    /**
     * Shared singleton whose ispopupshown flag this dialog sets and clears; showRateUs is also
     * called on it.
     */
    private final Constants constants;

    /**
     * Prevent multiple clicks by maintaining flag
     * as true/false
     */
    private boolean allowTouch = true;
    /**
     * Preference store, fetched once in the constructor and used by both action handlers.
     */
    private final SharedPreferenceApplication sh;

    /**
     * Only the singletons and context are taken here; views exist only after onCreate calls
     * setContentView.
     */
    public LikeRateusForHappyMoments(Context context, int theme) {
        super(context, theme);
        constants = Constants.getInstance();
        sh = SharedPreferenceApplication.getInstance();
        this.mContext = context;
    }

    /**
     * @param view View for which animation is to be
     *             applied
     */
    private void buttonAnimation(final View view) {

        // Shrinks the view to half size around its own centre (pivot 0.5 on each axis) over 50 ms.
        ScaleAnimation scale = new ScaleAnimation(1, .5f, 1, .5f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

        scale.setDuration(50);
        scale.setInterpolator(new LinearInterpolator());

        // The listener is attached right after start, before the first animation frame is drawn,
        // so onAnimationEnd still fires.
        view.startAnimation(scale);

        scale.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            // Scales from half back to full size, so the view ends at normal size; the two steps
            // take 100 ms, which is within the 150 ms before dismissal.
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation grow = new ScaleAnimation(.5f, 1, .5f, 1,
                        Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

                grow.setDuration(50);
                grow.setInterpolator(new LinearInterpolator());

                view.startAnimation(grow);
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Clears allowTouch after the back press, so taps on rate or "no thanks" that arrive later do
     * nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        allowTouch = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_rate_us);

        // Tells other code through the shared Constants that a popup is on screen.
        constants.ispopupshown = true;
        FirebaseUtils.crashlyticsCurrentScreen("LikeRateusForHappyMoments");
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // Runs because onStart registers this dialog as its own dismiss listener.
        constants.ispopupshown = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so text styling and click handlers are applied again every time the
        // dialog is shown.
        setImages();
        setOnDismissListener(this);

        // Any selected language other than "en" (compared case-insensitively) gets smaller fixed
        // sizes: 14 for the title, message and later text, and 13 for the button label;
        // one-argument setTextSize uses sp.
        if (!SharedPreferenceApplication.getInstance().getSelLanguage(mContext).equalsIgnoreCase("en")) {
            TextView txtlikeus = findViewById(R.id.txtLoveusTitle);
            txtlikeus.setTextSize(14);
            TextView txtrate = findViewById(R.id.txtRateUsMessage);
            txtrate.setTextSize(14);
            TextView rategreat = findViewById(R.id.txtRateUsGreat);
            rategreat.setTextSize(13);
            TextView txtlater = findViewById(R.id.txt_later);
            txtlater.setTextSize(14);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        constants.ispopupshown = false;
    }

    public void setImages() {

        // Black background with alpha 229 of 255, about 90% opaque, so the screen behind shows
        // through slightly.
        RelativeLayout rootLayout = findViewById(R.id.relativeRateUsRoot);
        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.getBackground().setAlpha(229);

        //Customize close button
        Button btnclosedialog = findViewById(R.id.btnclosefeedback);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnclosedialog
                .getLayoutParams();
        // Tablets get a square close button of _8sdp and phones _15sdp; the cast drops the
        // fractional pixel.
        if (Constants.istablet) {
            lp.height = (int) mContext.getResources().getDimension(R.dimen._8sdp);
            lp.width = (int) mContext.getResources().getDimension(R.dimen._8sdp);
        } else {
            lp.height = (int) mContext.getResources().getDimension(R.dimen._15sdp);
            lp.width = (int) mContext.getResources().getDimension(R.dimen._15sdp);
        }

        btnclosedialog.setLayoutParams(lp);
        // Close does not check allowTouch and saves nothing; it only animates and then dismisses
        // after 150 ms.
        btnclosedialog.setOnClickListener(v -> {

            buttonAnimation(v);
            new Handler(Looper.getMainLooper()).postDelayed(
                    this::dismiss, 150);


        });

        TextView rateusmessage = findViewById(R.id.txtRateUsMessage);
        rateusmessage.setGravity(Gravity.CENTER);

        RelativeLayout relativeyes = findViewById(R.id.lin_rateus);

        // allowTouch is cleared at once, so extra taps during the 150 ms delay cannot queue a
        // second rate request; the delayed work stores the don't-show flag, starts the rate flow
        // and dismisses.
        relativeyes.setOnClickListener(v -> {
            if (allowTouch) {
                allowTouch = false;
                buttonAnimation(v);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    sh.setDontshowRateus(mContext, true);
                    constants.showRateUs(mContext);
                    dismiss();
                }, 150);
            }
        });

        TextView txtRateUsGreat = findViewById(R.id.txtRateUsGreat);
        txtRateUsGreat.setGravity(Gravity.CENTER);

        TextHelper.setTextFromRes(mContext,R.string.txtRateUsCaps, txtRateUsGreat);

        txtRateUsGreat.setTextColor(Color.rgb(255, 255, 255));

        TextView txtnothanks = findViewById(R.id.txt_later);
        txtnothanks.setGravity(Gravity.CENTER);
        txtnothanks.setText(mContext.getResources().getString(R.string.txtNoThanks));
        // ORing in the underline flag keeps every paint flag already set on the view.
        txtnothanks.setPaintFlags(txtnothanks.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        // Same guard as the rate button, so this work runs at most once per dialog.
        txtnothanks.setOnClickListener(v -> {
            if (allowTouch) {
                allowTouch = false;
                buttonAnimation(v);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    sh.setNotShowLikeus(mContext, true);
                    // Locale.US keeps the dd/MM/yyyy digits in ASCII for every app language;
                    // Calendar.add rolls over month and year, so the 28th of a 31-day month plus 7
                    // days becomes the 4th of the next month.
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    c.add(Calendar.DATE, sh.getNotShowRateusDays(mContext));
                    sh.setDate(mContext, format.format(c.getTime()));
                    // Adds one to the stored count each time the user picks "no thanks".
                    sh.setNotNowCountforLikedinLikeus(mContext, sh.getNotNowCountforLikedinLikeus(mContext) + 1);
                    dismiss();
                }, 150);
            }
        });
    }
}
