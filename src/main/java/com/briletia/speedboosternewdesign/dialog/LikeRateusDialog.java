/*
 * Shows a rate-us prompt with a close button, a rate button and an underlined no-thanks link, and
 * records the user's answer in SharedPreferenceApplication. The shared Constants.ispopupshown flag
 * is set in onCreate and cleared on dismiss and on stop. Each button tap plays a 100 ms
 * shrink-and-regrow animation and runs its action 150 ms later on the main looper, after the
 * animation has finished. allowTouch lets only the first rate or no-thanks tap act, and a back
 * press clears it as well.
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

public class LikeRateusDialog extends Dialog implements DialogInterface.OnDismissListener {
    private final Constants constants = Constants.getInstance();
    private final Context mContext;
    /**
     * Becomes false after the first accepted rate or no-thanks tap, or after back is pressed, so
     * neither delayed action can be queued a second time.
     */
    private boolean allowTouch = true;
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();

    public LikeRateusDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_rate_us);
        constants.ispopupshown = true;
        FirebaseUtils.crashlyticsCurrentScreen("LikeRateusDialog");
    }

    /**
     * Scales the view to half size around its centre over 50 ms, then back to full size over
     * another 50 ms in onAnimationEnd. The 100 ms total is shorter than the 150 ms delay the
     * callers use before acting.
     */
    private void buttonAnimation(final View button) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(50);
        scaleAnimation.setInterpolator(new LinearInterpolator());

        button.startAnimation(scaleAnimation);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation buttonAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                buttonAnimation.setDuration(50);
                buttonAnimation.setInterpolator(new LinearInterpolator());
                button.startAnimation(buttonAnimation);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super dismisses the dialog. Clearing allowTouch afterwards stops a rate or no-thanks
        // action from starting once back has been pressed.
        allowTouch = false;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        constants.ispopupshown = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        constants.addScreenEvent("RateUSDialog");
        setImages();
        // Registers this dialog as its own dismiss listener, so onDismiss clears ispopupshown.
        setOnDismissListener(this);
        // For any selected language other than English, the four texts get smaller fixed sizes;
        // setTextSize(float) takes sp units.
        if (!(SharedPreferenceApplication.getInstance().getSelLanguage(mContext).equalsIgnoreCase("en"))) {
            TextView txtLoveusTitle = findViewById(R.id.txtLoveusTitle);
            txtLoveusTitle.setTextSize(14);
            TextView txtRateUsMessage = findViewById(R.id.txtRateUsMessage);
            txtRateUsMessage.setTextSize(14);
            TextView txtRateUsGreat = findViewById(R.id.txtRateUsGreat);
            txtRateUsGreat.setTextSize(13);
            TextView txtLater = findViewById(R.id.txt_later);
            txtLater.setTextSize(14);
        }
    }

    private void setImages() {
        RelativeLayout relativeRateUsRoot = findViewById(R.id.relativeRateUsRoot);
        relativeRateUsRoot.setBackgroundColor(Color.BLACK);
        // An alpha of 229 out of 255 makes the black backdrop mostly opaque.
        relativeRateUsRoot.getBackground().setAlpha(229);

        Button btnclosefeedback =  findViewById(R.id.btnclosefeedback);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnclosefeedback.getLayoutParams();

        // getDimension returns pixels and the cast truncates them. Tablets use the _8sdp size and
        // all other devices use _15sdp.
        if (Constants.istablet) {
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen._8sdp);
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen._8sdp);
        } else {
            layoutParams.height = (int) mContext.getResources().getDimension(R.dimen._15sdp);
            layoutParams.width = (int) mContext.getResources().getDimension(R.dimen._15sdp);
        }

        btnclosefeedback.setLayoutParams(layoutParams);
        // The close button does not check allowTouch; it dismisses 150 ms after each tap.
        btnclosefeedback.setOnClickListener(v -> {
            buttonAnimation(v);
            new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 150);
        });

        TextView txtRateUsMessage = findViewById(R.id.txtRateUsMessage);
        txtRateUsMessage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        RelativeLayout rateUsLl =  findViewById(R.id.lin_rateus);
        rateUsLl.setOnClickListener(v -> {
            if (allowTouch) {
                allowTouch = false;
                buttonAnimation(v);
                // Sets setDontshowRateus to true before calling showRateUs, then dismisses the
                // dialog.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    sh.setDontshowRateus(mContext, true);
                    constants.showRateUs(mContext);
                    dismiss();
                }, 150);
            }
        });

        TextView txtRateUsGreat =  findViewById(R.id.txtRateUsGreat);
        txtRateUsGreat.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        TextHelper.setTextFromRes(mContext, R.string.txtRateUsCaps, txtRateUsGreat);
        txtRateUsGreat.setTextColor(Color.rgb(255, 255, 255));

        TextView txt_later =  findViewById(R.id.txt_later);
        txt_later.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        txt_later.setText(mContext.getResources().getString(R.string.txtNoThanks));
        txt_later.setPaintFlags(txt_later.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_later.setOnClickListener(v -> {
            if (allowTouch) {
                allowTouch = false;
                buttonAnimation(v);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Increments the stored no-thanks count. An end date of today plus
                    // getDaysforLikeusAfterNotnowRateusFirebase days is stored only when the new
                    // count equals getNotNowCount; for example, the count reaching 3 with a limit
                    // of 3 stores it. Because the test is equality, a fourth tap stores no new end
                    // date.
                    sh.setNotNowCountforRateusInFreq(mContext, sh.getNotNowCountforRateusInFreq(mContext) + 1);
                    if (sh.getNotNowCountforRateusInFreq(mContext) == sh.getNotNowCount(mContext)) {
                        // Locale.US keeps the dd/MM/yyyy text in ASCII digits whatever locale the
                        // app is set to.
                        SimpleDateFormat firstdateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.add(Calendar.DATE, sh.getDaysforLikeusAfterNotnowRateusFirebase(mContext));
                        sh.setEndDateshowLikeusAfterNotnowRateusfromFreq(mContext, firstdateformat.format(calendar.getTime()));
                    }

                    // Runs on every no-thanks tap, whether or not the limit was reached. It sets
                    // setDontshowrate10day, stores today plus getNotShowRateusDays days as the
                    // show date, and increments the getNotNowUserClick count.
                    sh.setDontshowrate10day(mContext, true);
                    SimpleDateFormat firstdateformat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar.add(Calendar.DATE, sh.getNotShowRateusDays(mContext));
                    sh.setDateforshowrateusDate(mContext, firstdateformat.format(calendar.getTime()));
                    sh.setNotNowUserClick(mContext, sh.getNotNowUserClick(mContext) + 1);
                    dismiss();
                }, 150);
            }
        });
    }

    /**
     * Clears ispopupshown here too, so the flag is reset whenever the dialog stops, not only
     * through the dismiss callback.
     */
    @Override
    public void onStop() {
        super.onStop();
        constants.ispopupshown = false;
    }
}
