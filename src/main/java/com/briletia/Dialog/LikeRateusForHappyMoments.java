/*
 * Shows the same rate-us layout as the other dialog, for a prompt raised at a different point in
 * the app, with the same close and rate behaviour. setImages, called from onStart, wires the close
 * button, the rate area and the "no thanks" link, and each tap runs buttonAnimation before a
 * Handler posts the action after three animation durations. The rate path stores a "dontshowagain"
 * flag and calls constants.showRateUs. The "no thanks" path sets a like-us suppression flag, a
 * resume date and a counter through SharedPreferenceApplication, without any threshold check.
 * constants.popupShown marks the dialog as open from create until stop or dismiss.
 */
package com.briletia.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.Constants;
import com.briletia.template.SharedPreferenceApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("StatementWithEmptyBody")
public class LikeRateusForHappyMoments extends Dialog implements DialogInterface.OnDismissListener {

	Button feedback;
	Constants constants = Constants.getInstance();
	private Context mContext;
	/**
	 * Once the rate area or the "no thanks" link is tapped, or back is pressed, both stop reacting
	 * for this instance.
	 */
	private boolean allowTouch = true;
	SharedPreferenceApplication sh = new SharedPreferenceApplication();

	public LikeRateusForHappyMoments(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.like_rate_us);
		
		// Shared flag; cleared again in onStop and onDismiss.
		constants.popupShown = true;
	}

	@Override
	protected void onStart() {
		super.onStart();

		setImages();

		setOnDismissListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		constants.popupShown = false;
		MainActivity.dontshowadduetorate = false;
	}

	/**
	 * Animating the button height and width
	 */

	private void buttonAnimation(final View v) {
		// First half of the press effect: scale from full to half size about the view's centre
		// over one duration.
		ScaleAnimation scale1 = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
		scale1.setDuration(constants.ButtonAnimationDuration);
		scale1.setInterpolator(new LinearInterpolator());

		v.startAnimation(scale1);

		scale1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Second half, started from the end callback: scale from half back to full, so the
				// whole effect spans two durations.
				ScaleAnimation scale1 = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);

				scale1.setDuration(constants.ButtonAnimationDuration);
				scale1.setInterpolator(new LinearInterpolator());
				v.startAnimation(scale1);
			}
		});
	}

	/**
	 * Reads the screen-size bits from mContext; only the large and xlarge buckets count as
	 * tablets.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super has cancelled the dialog, so taps still queued on this instance do
		// nothing.
		allowTouch = false;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		constants.popupShown = false;
	}

	@SuppressWarnings("ConstantConditions")
	public void setImages() {
		RelativeLayout relativeRateUsRoot = findViewById(R.id.relativeRateUsRoot);
		relativeRateUsRoot.setBackgroundColor(Color.BLACK);
		// Alpha 229 of 255 leaves the black backdrop roughly 90 percent opaque.
		relativeRateUsRoot.getBackground().setAlpha(229);

		Button feedback = findViewById(R.id.btnclosefeedback);
		// Phones get a fixed _25sdp close button; large screens keep the size from the layout.
		if (!isTablet(mContext)) {
			feedback.setHeight((int) mContext.getResources().getDimension(R.dimen._25sdp));
			feedback.setWidth((int) mContext.getResources().getDimension(R.dimen._25sdp));
		}

		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				buttonAnimation(v);

				final Handler handler = new Handler();
				// Dismiss waits three durations, e.g. 300 ms for a 100 ms duration, so the shrink
				// and regrow finish first. This button has no allowTouch guard.
				handler.postDelayed(new Runnable() {
					public void run() {
						dismiss();
					}
				}, constants.ButtonAnimationDuration * 3);

			}
		});

		ImageView im = findViewById(R.id.deviceimage);
		// A decode failure, including running out of memory, is caught and the image simply stays
		// empty; the trace prints only in debug builds.
		try {
			//noinspection deprecation
			im.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.centericon)));
		} catch (Exception e) {
			if (constants.DEBUG_BUILD)
				e.printStackTrace();
		} catch (OutOfMemoryError e1) {
			if (constants.DEBUG_BUILD)
				e1.printStackTrace();
		}

		TextView txtRateUsMessage = findViewById(R.id.txtRateUsMessage);

		txtRateUsMessage.setGravity(Gravity.CENTER);
		String[] rateUsMessage = mContext.getResources().getStringArray(R.array.rate_us_msg1);
		
		// Takes index 0, so the string array must not be empty.
		txtRateUsMessage.setText(rateUsMessage[0]);

		RelativeLayout lin_rateus = findViewById(R.id.lin_rateus);

		lin_rateus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (allowTouch) {
					allowTouch = false;
					buttonAnimation(v);
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							// Lazily fills the singleton's preference and editor the first time
							// either is missing, so later callers share them.
							if (constants.preference == null) {
								constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
							}

							if (constants.editor == null) {
								constants.editor = constants.preference.edit();
							}

							constants.editor.putBoolean("dontshowagain", true);
							constants.editor.apply();

							// The showRateUs call runs before dismiss, while this dialog is still
							// showing.
							constants.showRateUs();
							dismiss();
						}
					}, constants.ButtonAnimationDuration * 3);

				}
			}
		});

		TextView txtRateUsGreat = findViewById(R.id.txtRateUsGreat);
		txtRateUsGreat.setGravity(Gravity.CENTER);
		txtRateUsGreat.setText(mContext.getResources().getString(R.string.txtRateUsCaps));
		txtRateUsGreat.setTextColor(Color.rgb(255, 255, 255));

		TextView txt_later_rateus = findViewById(R.id.txt_later);
		txt_later_rateus.setGravity(Gravity.CENTER);
		txt_later_rateus.setText(mContext.getResources().getString(R.string.txtNoThanks));
		txt_later_rateus.setPaintFlags(txt_later_rateus.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		txt_later_rateus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (allowTouch) {
					allowTouch = false;
					buttonAnimation(v);
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							// Sets the like-us suppression flag on every tap; there is no count
							// threshold here as in the other dialog.
							sh.setNotShowLikeus(mContext, true);
							{
								SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
								Calendar cal = Calendar.getInstance();
								cal.setTime(new Date());

								// Resume date is today plus getNotShowRateusDays, formatted
								// dd/MM/yyyy with the US locale, e.g. 01/05 plus 10 days gives
								// 11/05.
								cal.add(Calendar.DATE, sh.getNotShowRateusDays(mContext));
								sh.setDate(mContext, dateFormat.format(cal.getTime()));
							}
							// Counts each "no thanks" tap from this prompt; the value is only
							// stored here, not compared.
							sh.setNotNowCountforLikedinLikeus(mContext, sh.getNotNowCountforLikedinLikeus(mContext)+1);
							dismiss();
						}
					}, constants.ButtonAnimationDuration * 3);

				}
			}
		});
	}
}
