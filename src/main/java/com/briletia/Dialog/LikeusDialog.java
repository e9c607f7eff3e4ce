/*
 * Shows a prompt that asks whether the user enjoys the app and records the answer through
 * SharedPreferenceApplication. onCreate inflates the layout, sets popupShown and stores the shown
 * flags. onStart calls setImages to style the views and attach the click handlers, and registers
 * the dialog as its own dismiss listener. "Later" and "not now" taps raise a dislike counter: once
 * it reaches a threshold, the prompt is turned off for a version code, and below it a future date
 * is stored instead. "Great" sets the like flags. Each path dismisses after a short delay so the
 * scale animation can play.
 */
package com.briletia.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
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

public class LikeusDialog extends Dialog implements DialogInterface.OnDismissListener {
	/**
	 * Shared singleton: popupShown is set while this dialog is up and cleared again in onStop and
	 * onDismiss.
	 */
	Constants constants = Constants.getInstance();
	Button feedback;
		
	Context mContext ;
	/**
	 * One-shot gate: ratenotnow and rateusgreat act only while it is true, and they clear it. A
	 * back press also clears it, and nothing in this class sets it back to true.
	 */
	boolean allowTouch = true;
	SharedPreferenceApplication sh = new SharedPreferenceApplication();
	RelativeLayout rel_notnow;
	TextView txtLater;
	public LikeusDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.like_us);
		constants.popupShown = true;
		rel_notnow = (RelativeLayout)findViewById(R.id.rel_notnow);
		// Marks the prompt as shown and clears the happy-moment flag, so both flags are stored
		// before any button is pressed.
		sh.setShowLikeus(mContext, true);
		sh.setShowLikeusforHappyMoment(mContext, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Attaches the listeners each time the dialog starts.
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
	 * This function is to set images in feedbackdialog. 
	 */
	public void setImages() {
		RelativeLayout relativeLayoutRateus = (RelativeLayout) findViewById(R.id.relativeRateUsRoot);
		relativeLayoutRateus.setBackgroundColor(Color.BLACK);
		// An alpha of 229 out of 255 makes the black backdrop about 90% opaque.
		relativeLayoutRateus.getBackground().setAlpha(229);
		ImageView imgDeviceImage = (ImageView) findViewById(R.id.deviceimage);
		// OutOfMemoryError is caught along with other exceptions, so a failed drawable load leaves
		// the image blank instead of crashing. Stack traces print only in debug builds.
		try{
			imgDeviceImage.setBackground(getContext().getResources().getDrawable(R.drawable.device));
		}catch(Exception e){
			if(constants.DEBUG_BUILD)e.printStackTrace();
		}catch (OutOfMemoryError e) {
			if(constants.DEBUG_BUILD)e.printStackTrace();
		}
		
		TextView txtTitle = (TextView) findViewById(R.id.txtRateUsMessage);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setText(mContext.getResources().getString(R.string.txtEnjoyingAppCaps));
		isTablet(mContext);
		
		txtLater = (TextView)findViewById(R.id.txtLater);
		// ORing in the underline bit keeps the paint flags already set.
		txtLater.setPaintFlags(txtLater.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		txtLater.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The counter is incremented before the compare. For example, with a threshold of
				// 3, the third tap gives 3 >= 3 and stores the per-version suppression, while the
				// first two store a date.
				sh.setDislikeCountforLikeus(mContext,(sh.getDislikeCountforLikeus(mContext)+1));
				if(sh.getDislikeCountforLikeus(mContext)>=sh.getDislikeCountforLikeusFirebase(mContext)){
					sh.setDontshowLikeusForthisVersion(mContext,true);
					sh.setDontshowLikeusForthisVersionCode(mContext,29);
				}else{
					sh.setDontshowLikeusForDays(mContext, true);
					// Adds getAskmeDays days to today and stores the result as dd/MM/yyyy.
					// Calendar.add carries over into the month and year, and the US locale keeps
					// the digits stable.
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy",java.util.Locale.US);
				    Calendar calendar = Calendar.getInstance();
				    calendar.setTime(new Date());   // assigns calendar to given date 
				    calendar.add(Calendar.DATE, sh.getAskmeDays(mContext)); 
				    sh.setDateForShowaskmeLikeus(mContext,dateFormat.format(calendar.getTime()));
				}
				Handler handlerRateUsLater = new Handler();
				handlerRateUsLater.postDelayed(new Runnable() {
					public void run() {
						dismiss();
					}
				}, constants.ButtonAnimationDuration * 3);
			}
		}); 
		
		// Follows the same counter rule as "Later", but below the threshold it calls ratenotnow,
		// which uses getLikeusDays and a different date key. Dismissal comes after a fixed 150 ms,
		// not after a multiple of the animation duration.
		findViewById(R.id.btnRateUsNotNow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sh.setDislikeCountforLikeus(mContext,(sh.getDislikeCountforLikeus(mContext)+1));
				if(sh.getDislikeCountforLikeus(mContext)>=sh.getDislikeCountforLikeusFirebase(mContext)){
					sh.setDontshowLikeusForthisVersion(mContext,true);
					sh.setDontshowLikeusForthisVersionCode(mContext,29);
					buttonAnimation(rel_notnow);
				}else{
					buttonAnimation(rel_notnow);
					ratenotnow(v);
				}
				Handler handlerRateUsNotNow = new Handler();
				handlerRateUsNotNow.postDelayed(new Runnable() {
					public void run() {
						dismiss();
					}
				}, 150);
			}

			
		});
		// The button and its surrounding layout both route to rateusgreat.
		findViewById(R.id.btnRateUsGreat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rateusgreat(v);
			}

			
		});
		
		// Mirrors the btnRateUsNotNow handler for taps on the surrounding layout.
		rel_notnow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sh.setDislikeCountforLikeus(mContext,(sh.getDislikeCountforLikeus(mContext)+1));
				if(sh.getDislikeCountforLikeus(mContext)>=sh.getDislikeCountforLikeusFirebase(mContext)){
					sh.setDontshowLikeusForthisVersion(mContext,true);
					sh.setDontshowLikeusForthisVersionCode(mContext,29);
					buttonAnimation(rel_notnow);
				}else{
					buttonAnimation(rel_notnow);
					ratenotnow(v);
				}
				Handler handlerRateUsNotNow = new Handler();
				handlerRateUsNotNow.postDelayed(new Runnable() {
					public void run() {
						dismiss();
					}
				}, 150);
			}
		});
		
		RelativeLayout relGreat = (RelativeLayout)findViewById(R.id.rel_great);
		relGreat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rateusgreat(v);
			}
		});
		
		// Closes without writing any preference. It only animates and then dismisses.
		findViewById(R.id.btnclosefeedback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				buttonAnimation(clickedView);
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismiss();		
					}
				}, constants.ButtonAnimationDuration * 3);
			}
		});
		
	}

	

	public boolean isTablet(Context context) {
		// SCREENLAYOUT_SIZE_MASK isolates the size bits, and 4 is the XLARGE value, so large and
		// xlarge screens both return true.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	
		
		/**
		 * Acts only on the first call because of allowTouch, so a repeat tap does not rewrite the
		 * stored date. The caller's counter increment is not gated.
		 */
		private void ratenotnow(View v) {
			if(allowTouch){
				allowTouch = false;
				
				sh.setDontshowLikeusForDays(mContext, true);
				SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy",java.util.Locale.US);
			    Calendar calendar = Calendar.getInstance();
			    calendar.setTime(new Date());   // assigns calendar to given date 
			    calendar.add(Calendar.DATE, sh.getLikeusDays(mContext)); 
			    sh.setDateForShowLikeus(mContext,dateFormat.format(calendar.getTime()));
			}
		}
		
		 
		/**
		 * isLikeButtonClicked is set on every call. The animation, the flag writes and the
		 * dismissal run only on the first call, and editor.apply writes asynchronously.
		 */
		public void rateusgreat(View v) {
			constants.isLikeButtonClicked = true;
			RelativeLayout rel_great = (RelativeLayout)findViewById(R.id.rel_great);
			if(allowTouch){
				allowTouch = false;
			buttonAnimation(rel_great);
			constants.isLikeClicked = true;
			constants.editor.putBoolean("isLikeClicked", true);
			constants.editor.apply();
			sh.setShowRateforlike(mContext, true);
			sh.setIsLikeBtnclick(mContext, true);
			
				Handler handlerLike = new Handler();
				handlerLike.postDelayed(new Runnable() {
					public void run() {
						dismiss();
					}
				}, 150);
			}
		}
		
		/**
		 * Shrinks the view to half size around its centre, then onAnimationEnd starts the reverse
		 * scale, so the whole effect lasts twice ButtonAnimationDuration.
		 */
		private void buttonAnimation(final View view) {
	    	ScaleAnimation scale = new ScaleAnimation(1.0f ,0.5f, 1.0f, 0.5f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setDuration(constants.ButtonAnimationDuration);
	    	scale.setInterpolator(new LinearInterpolator());
	    	view.startAnimation(scale);
	    	scale.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					 ScaleAnimation scale = new ScaleAnimation(0.5f ,1.0f, 0.5f, 1.0f,Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					 scale.setDuration(constants.ButtonAnimationDuration);
				     scale.setInterpolator(new LinearInterpolator());
				     view.startAnimation(scale);
				}
			}); 
		}
		
		
		
	
	@Override
	public void onBackPressed() {	
		super.onBackPressed();
		// The super call closes the dialog first, then the gate is cleared.
		allowTouch = false;
	}
	
	public boolean isTabletDevice_MainScreen(Context activityContext) {
	    // Verifies if the Generalized Size of the device is at least XLARGE to be
	    // considered a Tablet
	    final boolean xlarge = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 4);
	      return (xlarge);
	}
	/**
	 * Runs for every dismissal path, because onStart registers this class as the listener.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		constants.popupShown = false;
	}
	private boolean checkInternetConnection() {// Check Internet
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, so this is true
		// whenever one exists.
		return cm.getActiveNetworkInfo() != null;
	}
		
	}
