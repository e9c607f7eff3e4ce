/*
 * Shows a full-screen rate-us prompt with three touch targets: a close button, a rate area and a
 * "no thanks" link. setImages, run from onStart, loads the layout's views and wires each target;
 * every tap first plays buttonAnimation, then acts on a Handler delay of three animation
 * durations, so the press animation finishes before the dialog goes away. The rate path writes a
 * "dontshowagain" flag to the default preferences and calls constants.showRateUs. The later path
 * records dates and counters through SharedPreferenceApplication. The shared constants.popupShown
 * flag is set on create and cleared on stop and dismiss.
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

public class LikeRateusDialog extends Dialog implements DialogInterface.OnDismissListener {

	Button feedback;
	Context mContext;

	/**
	 * Shared singleton that holds the popup flag, the animation duration, the debug switch and a
	 * lazily created preference and editor pair used by this dialog.
	 */
	Constants constants = Constants.getInstance();

	/**
	 * Latch for the rate and later targets: the first tap on either sets it false, so further taps
	 * on both are ignored for the rest of this instance's life.
	 */
	boolean allowTouch = true;
	SharedPreferenceApplication sh = new SharedPreferenceApplication();

	public LikeRateusDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.like_rate_us);
		
		// Raised here and lowered in both onStop and onDismiss, so whichever of those runs first
		// resets it.
		constants.popupShown = true;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so views are restyled and listeners re-attached each time the
		// dialog becomes visible.
		setImages();

		setOnDismissListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		constants.popupShown = false;
		// Static flag on MainActivity cleared whenever this dialog stops.
		MainActivity.dontshowadduetorate = false;
	}

	/**
	 * True for the large and xlarge screen-size buckets; the size bits are read from mContext, not
	 * from the argument.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	public void setImages() {
		RelativeLayout relativeRateUsRoot = (RelativeLayout) findViewById(R.id.relativeRateUsRoot);
		relativeRateUsRoot.setBackgroundColor(Color.BLACK);
		// 229 out of 255 makes the black backdrop about 90 percent opaque.
		relativeRateUsRoot.getBackground().setAlpha(229);

		Button feedback = (Button) findViewById(R.id.btnclosefeedback);
		feedback.getLayoutParams();
		// On phone-sized screens the close button is forced to the _25sdp dimension; tablets keep
		// the layout's size.
		if (!isTablet(mContext)) {
			feedback.setHeight((int) mContext.getResources().getDimension(R.dimen._25sdp));
			feedback.setWidth((int) mContext.getResources().getDimension(R.dimen._25sdp));
		}

		feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				buttonAnimation(v);

				final Handler handler = new Handler();
				// With a duration of 100 ms the dismiss fires at 300 ms: 100 ms shrinking, 100 ms
				// growing back, then 100 ms of slack. The close button has no allowTouch check, so
				// repeated taps each post their own dismiss.
				handler.postDelayed(new Runnable() {
					public void run() {
						dismiss();
					}
				}, constants.ButtonAnimationDuration * 3);

			}
		});

		ImageView im = (ImageView) findViewById(R.id.deviceimage);
		try {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch; on either
			// failure the image view is left without a background.
			im.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.centericon)));
		} catch (Exception e) {
			if (constants.DEBUG_BUILD)
				e.printStackTrace();
		} catch (OutOfMemoryError e1) {
			if (constants.DEBUG_BUILD)
				e1.printStackTrace();
		}

		TextView txtRateUsMessage = (TextView) findViewById(R.id.txtRateUsMessage);

		txtRateUsMessage.setGravity(Gravity.CENTER);
		String[] rateUsMessage = mContext.getResources().getStringArray(R.array.rate_us_msg1);
		
		// Only the first entry of the string array is shown, so the array must hold at least one
		// item.
		txtRateUsMessage.setText(rateUsMessage[0]);

		RelativeLayout lin_rateus = (RelativeLayout) findViewById(R.id.lin_rateus);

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

							// Creates the preference and editor on the shared singleton only if no
							// earlier caller did, then reuses them.
							if (constants.preference == null) {
								constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
							}

							if (constants.editor == null) {
								constants.editor = constants.preference.edit();
							}
							
							constants.editor.putBoolean("dontshowagain", true);
							// apply writes asynchronously, so the flag is in memory at once even
							// if the disk write finishes later.
							constants.editor.apply();

							// Dismissal follows the showRateUs call, so the dialog is still open
							// while that call runs.
							constants.showRateUs();
							dismiss();
						}
					}, constants.ButtonAnimationDuration * 3);

				}
			}
		});

		TextView txtRateUsGreat = (TextView) findViewById(R.id.txtRateUsGreat);
		txtRateUsGreat.setGravity(Gravity.CENTER);
		txtRateUsGreat.setText(mContext.getResources().getString(R.string.txtRateUsCaps));
		txtRateUsGreat.setTextColor(Color.rgb(255, 255, 255));

		TextView txt_later_rateus = (TextView) findViewById(R.id.txt_later);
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
							// The counter rises by one per "no thanks"; the cooldown below starts
							// only on exact equality with getNotNowCount, e.g. stored 2 becomes 3
							// and a limit of 3 triggers it, while a fourth tap (4) would not.
							sh.setNotNowCountforRateusInFreq(mContext, sh.getNotNowCountforRateusInFreq(mContext) + 1);
							if (sh.getNotNowCountforRateusInFreq(mContext) == sh.getNotNowCount(mContext)) {
								SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
								Calendar cal = Calendar.getInstance();
								cal.setTime(new Date());

								// End date is today plus the configured number of days, stored as
								// text in dd/MM/yyyy, e.g. 10/03 plus 7 days gives 17/03 of the
								// same year.
								cal.add(Calendar.DATE, sh.getDaysforLikeusAfterNotnowRateusFirebase(mContext));
								sh.setEndDateshowLikeusAfterNotnowRateusfromFreq(mContext, dateFormat.format(cal.getTime()));
								sh.setDontshowLikeusDuetoNotNowDays(mContext, true);
							}

							// Unlike the block above, this rate-us suppression is set on every "no
							// thanks" tap, with its own day count added to today.
							sh.setDontshowrate10day(mContext, true);
							{
								SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
								Calendar cal = Calendar.getInstance();
								cal.setTime(new Date());

								cal.add(Calendar.DATE, sh.getNotShowRateusDays(mContext));
								sh.setDateforshowrateusDate(mContext, dateFormat.format(cal.getTime()));
							}

							// A separate tally of "no thanks" taps that, unlike the counter above,
							// is never compared here.
							sh.setNotNowUserClick(mContext, sh.getNotNowUserClick(mContext)+1);
							dismiss();
						}
					}, constants.ButtonAnimationDuration * 3);

				}
			}
		});
	}

	/**
	 * Animating the button height and width
	 */

	private void buttonAnimation(final View v) {

		// Shrinks the view to half size around its centre; the pivot type passed is
		// Animation.RESTART, whose int value is the same as RELATIVE_TO_SELF, so 0.5f means half
		// of the view's own width and height.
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
				// Grows the view back from half to full size over one more duration once the
				// shrink ends, giving a two-duration press effect.
				ScaleAnimation scale1 = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);

				scale1.setDuration(constants.ButtonAnimationDuration);
				scale1.setInterpolator(new LinearInterpolator());
				v.startAnimation(scale1);
			}
		});
	}

	/**
	 * Returns true when the screen-size bits are xlarge or any higher value; large screens return
	 * false here, unlike isTablet.
	 */
	public boolean isTabletDevice_MainScreen(Context activityContext) {
		int smallestScreenWidthDp = activityContext.getResources().getConfiguration().screenLayout &
	                Configuration.SCREENLAYOUT_SIZE_MASK;
				return smallestScreenWidthDp >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
			
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Set after the dialog is already cancelled by super, so any pending tap on the rate or
		// later targets of this instance is blocked.
		allowTouch = false;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		constants.popupShown = false;
		
	}

}
