/*
 * Fragment that shows the result of a clean: the freed size, the ignore-list count, entry points
 * to the app manager and ignore screens, rate and share actions, and several ad slots. onAttach
 * keeps the host activity, onCreateView inflates the root and advances the shared ad rotation,
 * then onActivityCreated and onResume both call setLayout, which sizes views from the screen
 * dimensions in Constants and fills texts from string arrays whose element 0 is the text and
 * element 1 or 2 a base text size. onResume only proceeds while Constants.currentScreen holds this
 * screen's tag; it then picks house ads from rotating counters, loads the banner and native ads,
 * and wires the back key. State is shared with other screens through the Constants singleton:
 * currentScreen, allowBack, sDisableFragmentAnimations, the ad counters and the cached native ad
 * in Constants.nativeadfortips.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.utils.RamLoadingProgress;
import com.briletia.speedboosternewdesign.util.WaveView;
import com.briletia.speedboosternewdesign.fragment.Fragment_Backup;
import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

/**Screen shown after a storage clean. It shows the cleaned size, the ignore list,
 * the app manager, rate us and share sections, together with house and native ads.*/

public class FragmentStorageClean extends Fragment implements View.OnClickListener  {
	private AdChoicesView adChoicesView;
	/**
	 * Header height in pixels, read in onCreateView and applied to the header in setLayout, so
	 * setLayout depends on onCreateView having run first.
	 */
	int actionbarHeight;
	/**
	 * Instance returned by getInstance; it is public so other screens can null it and force a
	 * fresh fragment on the next getInstance call.
	 */
	public static FragmentStorageClean _instance = null;	
	/**
	 * Placeholder layout shown until a native ad is ready; refreshAd's loaded callback,
	 * refreshAdload and loadNativefortips hide it.
	 */
	RelativeLayout rel_static;
	/**
	 * Shared singleton holding screen metrics, resources, preferences, ad counters and navigation
	 * flags used throughout this class.
	 */
	Constants _constants = Constants.getInstance();
	/**
	 * Host activity stored in onAttach; onCreateView, the ad loaders and back navigation read it,
	 * so they rely on onAttach having run before them, which the fragment lifecycle provides.
	 */
	androidx.fragment.app.FragmentActivity _fragmentActivity;
	/**
	 * Host window captured in onCreateView and used only by setStatusBarColor.
	 */
	Window window;
	RamLoadingProgress circularProgress;
	WaveView waveViewRam;
	/**
	 * Inflated root view; every view lookup in this class goes through it, so it must be set by
	 * onCreateView before setLayout or onResume run.
	 */
	View rootView;
	/**
	 * Banner controller singleton whose shared mAdView is moved into this screen's
	 * relativeNativeAd container by loadNativeAd.
	 */
	Admobe_Banner_controller ads_controller;
	/**
	 * Set in onDestroy so that a native ad arriving late in refreshAd is still cached in Constants
	 * but is not inflated into this destroyed screen.
	 */
	private boolean isdetachscreen=false;
	/**
	 * Returns the one shared instance, creating it on first use; once callers reset _instance to
	 * null, the next call builds a new fragment.
	 */
	public static FragmentStorageClean getInstance()
	{
		if(_instance == null){
			_instance = new FragmentStorageClean();
		}		
		return _instance;
	}
	/**
	 * Inflates the layout and prepares the shared state that onResume reads: it steps
	 * adCurrentCount once per view creation so each visit rotates to the next house ad, and sets
	 * currentScreen to this screen's tag, which onResume requires before doing any work.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_storageclean, container, false);	
		ads_controller = Admobe_Banner_controller.getInstance();
		// The increment can reach listAd.size(); onResume wraps it back to 0 before using it as an
		// index.
		_constants.adCurrentCount++;				
		_constants.getResources();
		// _fragmentActivity is already set here because onAttach runs before onCreateView.
		actionbarHeight = _constants.getActionBarHeight(_fragmentActivity);	
		_constants.currentScreen = "trash_cleanscreen_f";
		window = _fragmentActivity.getWindow();

		rel_static = rootView.findViewById(R.id.rel_static);
		// Consumes every touch on the root so taps do not fall through to views of a screen laid
		// out beneath this one.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must be an androidx.fragment.app.FragmentActivity, otherwise this cast throws
		// ClassCastException.
		_fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
	}	

	/**
	 * Rebuilds the ad slots, texts, back-key handling and status bar each time the screen becomes
	 * visible, but only while this screen is the current one in Constants.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Other screens call onResume on a fragment by hand after setting currentScreen to its
		// tag, so this check keeps onResume from rebuilding the screen when it is not the current
		// one.
		if (!_constants.currentScreen.equals("trash_cleanscreen_f")) {
			return;
		}
		// Wraps the rotation index; for example with 5 entries, an index of 4 stepped to 5 in
		// onCreateView becomes 0 here, so listAd.get never sees an out-of-range index.
		if (_constants.adCurrentCount == _constants.listAd.size()) {
			_constants.adCurrentCount = 0;
		}
		if (_constants.adCurrentCount >= _constants.listAd.size()) {
			_constants.adCurrentCount = 0;
		}
		// The ad helpers below fill linearAd, so it is cleared first to keep views from
		// accumulating across repeated resumes.
		LinearLayout layout = rootView.findViewById(R.id.linearAd);
		layout.removeAllViews();

		// Picks the ad for the linearAd slot by the current package in listAd and records its
		// short key in currentAd, which loadStaticAd reads to avoid showing the same app twice;
		// the branch taken depends on checkOsVersion(23).
		if (_constants.checkOsVersion(23)) {
			if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
				_constants.ad_AppLock("com.briletia.applock.protect.lock.app", rootView);
				_constants.currentAd = "applock";
			}else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				_constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
				_constants.currentAd = "flashalert";
			}else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
				_constants.ad_FlashLight("com.briletia.flashlight", rootView);
				_constants.currentAd = "flashlight";
			}else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
				_constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
				_constants.currentAd = "magnifying";
			}else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
				_constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
				_constants.currentAd = "happylock";
			}
		} else  {
			if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
				_constants.ad_AppLock("com.briletia.applock.protect.lock.app", rootView);
				_constants.currentAd = "applock";
			}
			else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				_constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
				_constants.currentAd = "flashalert";
			}else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
				_constants.ad_FlashLight("com.briletia.flashlight", rootView);
				_constants.currentAd = "flashlight";
			}else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
				_constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
				_constants.currentAd = "magnifying";
			}
		}

		// Starts with the house ad visible and the native banner hidden; loadNativeAd swaps them
		// when a banner loads.
		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

		// With the RemoveAds preference unset, shows the house ad at once and requests the banner
		// 500 ms later; with it set, the whole ad strip is collapsed to zero height instead.
		if ((!_constants.preference.getBoolean("RemoveAds", false))) {
			loadStaticAd();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadNativeAd();
				}
			}, 500);

		}else {

			// Keeps the ad strip in the layout but with height 0, so it takes no space.
			RelativeLayout rl = rootView.findViewById(R.id.adslayout);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl.getLayoutParams();
			layoutParams.height = 0;
			rl.setLayoutParams(layoutParams);


		}

		// Runs setLayout again on each resume so texts such as the ignore count and cleaned size
		// reflect current preferences.
		setLayout();
		// Navigation buttons check allowBack, so they stay inert for 900 ms after each resume.
		_constants.allowBack = false;

		new Handler().postDelayed(new Runnable() {

			public void run() {
				_constants.allowBack = true;
			}
		}, 900);

		// Focus is needed for the root to receive key events, which the key listener below relies
		// on for the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of the back key is handled; the key-up and all other keys
				// return false and go to the default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {

					// allowTouch(1500) debounces repeated back presses before any navigation is
					// done.
					if(_constants.allowTouch(1500)){
						// Makes the next onCreateAnimation call return a zero-length animation, so
						// this return is instant.
						_constants.sDisableFragmentAnimations = true;
						androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) _fragmentActivity).getSupportFragmentManager();
						// Takes the first back-stack entry, which throws if the back stack is
						// empty, and expects a fragment with that entry's name as its tag.
						androidx.fragment.app.FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(0);
						int id = entry.getId();
						Fragment f = fm.findFragmentByTag(entry.getName());
						// Makes the target screen current and runs its onResume by hand so it
						// passes its own currentScreen check and rebuilds.
						_constants.currentScreen = f.getTag();
						f.onResume();
						// Without POP_BACK_STACK_INCLUSIVE this pops every entry above the given
						// one and leaves that first entry in place.
						fm.popBackStack(id, 0);
						return true;

					}
				}
				return false;
			}
		});

		// The colour only applies on Lollipop and later, see setStatusBarColor.
		setStatusBarColor(Color.parseColor("#016EB3"));
		setIgnoreListText();
		((TextView)rootView.findViewById(R.id.txt_app_nam)).setTextSize(Integer.parseInt(_constants
				.resources.getStringArray(R.array.ok)[1]) * _constants.provision1 / 100f);
		((TextView)rootView.findViewById(R.id.txt_str_1)).setTextSize(Integer.parseInt(_constants
				.resources.getStringArray(R.array.todayboosted)[1])* _constants.provision1 / 100f);
		((Button)rootView.findViewById(R.id.btn_install)).setTextSize(20);
		// On tablets the ad texts and icon get fixed sizes that replace the sizes set just above.
		if (_constants.isTablet(_fragmentActivity)) {
			RelativeLayout rel_ad_icon = (RelativeLayout) rootView.findViewById(R.id.rel_adimg);
			((TextView)rootView.findViewById(R.id.txt_app_nam)).setTextSize((int) (24 * _constants.provision1 / 100f));
			((TextView)rootView.findViewById(R.id.txt_str_1)).setTextSize((int) (20 * _constants.provision1 / 100f));

			rel_ad_icon.getLayoutParams().height = (int) getResources().getDimension(R.dimen._15sdp);
			rel_ad_icon.getLayoutParams().width = (int) getResources().getDimension(R.dimen._15sdp);


			((TextView)rootView.findViewById(R.id.txt_ad)).setTextSize((int) getResources().getDimension(R.dimen._5sdp));
		}
		// With ads allowed, reuses the shared cached native ad when one exists and the device is
		// online; otherwise requests a new one when online. With RemoveAds set, the native ad
		// section is hidden.
		if ((!_constants.preference.getBoolean("RemoveAds", false))) {

			if (Constants.nativeadfortips != null && _constants.checkInternetConnection()) {
				refreshAdload();

			} else {
				if (_constants.checkInternetConnection()) {
					refreshAd();
				}

			}

		} else {
			rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);
		}

	}



	/**
	 * Requests a native ad with the live or test unit id chosen by isadlive; when it arrives it
	 * replaces the shared cached ad and is inflated into fl_adplaceholder.
	 */
	private void refreshAd() {
		rel_static = rootView.findViewById(R.id.rel_static);
		AdLoader.Builder builder;
		if (_constants.isadlive) {
			builder = new AdLoader.Builder(_fragmentActivity, getResources().getString(R.string.native_adlive));
		} else {
			builder = new AdLoader.Builder(_fragmentActivity, getResources().getString(R.string.nativeadbannertest));
		}
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeadfortips) {
				// Only one native ad is kept in Constants.nativeadfortips, so the previous one is
				// destroyed before being replaced.
				if (Constants.nativeadfortips != null) {
					Constants.nativeadfortips.destroy();
				}

				Constants.nativeadfortips = nativeadfortips;
				FrameLayout frameLayout = rootView.findViewById(R.id.fl_adplaceholder);

				// The ad is cached even after this screen is destroyed, but inflating needs a live
				// fragment, so that step is skipped then.
				if (!isdetachscreen) {
					UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null);
					populateUnifiedNativeAdView(nativeadfortips, adView);
					frameLayout.removeAllViews();
					frameLayout.addView(adView);
				}
			}
		});
		// Video assets in the native ad start muted.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();
		builder.withNativeAdOptions(adOptions);
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Once the ad loads the static placeholder is hidden so only the native ad shows.
				rel_static.setVisibility(View.GONE);
			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Marks the screen as gone so late ad callbacks in refreshAd skip touching its views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isdetachscreen = true;
	}

	/**
	 * Shows the native ad already cached in Constants without a new request, so
	 * Constants.nativeadfortips must be non-null, as onResume checks before calling.
	 */
	private void refreshAdload() {
		rel_static = rootView.findViewById(R.id.rel_static);
		rel_static.setVisibility(View.GONE);
		FrameLayout frameLayout = rootView.findViewById(R.id.fl_adplaceholder);
		UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiednewfinal,null);
		populateUnifiedNativeAdView(Constants.nativeadfortips, adView);
		frameLayout.removeAllViews();
		frameLayout.addView(adView);

	}

	/**
	 * Maps the layout's headline, body, button and icon views onto the native ad view, fills them
	 * from the ad, then registers the ad with setNativeAd after the views are set.
	 */
	private void populateUnifiedNativeAdView(UnifiedNativeAd nativead, UnifiedNativeAdView adview) {
		adview.setHeadlineView(adview.findViewById(R.id.txt_app_nam));
		adview.setBodyView(adview.findViewById(R.id.txt_str));
		adview.setCallToActionView(adview.findViewById(R.id.btn_install));
		adview.setIconView(adview.findViewById(R.id.app_icon));
		((TextView) adview.getHeadlineView()).setText(nativead.getHeadline());
		// A missing body or call-to-action becomes INVISIBLE, so its space in the layout is kept;
		// a missing icon below becomes GONE and frees its space.
		if (nativead.getBody() == null) {
			adview.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adview.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adview.getBodyView()).setText(nativead.getBody());
		}

		if (nativead.getCallToAction() == null) {
			adview.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adview.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adview.getCallToActionView()).setText(nativead.getCallToAction());
		}

		if (nativead.getIcon() == null) {
			adview.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adview.getIconView()).setImageDrawable(nativead.getIcon().getDrawable());
			adview.getIconView().setVisibility(View.VISIBLE);
		}
		// The asset views are all registered above before this call, so the ad view knows which
		// views display the ad.
		adview.setNativeAd(nativead);
		VideoController vc = nativead.getVideoController();

		// Video callbacks are attached only when the ad carries video.
		if (vc.hasVideoContent()) {

			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

				@Override
				public void onVideoEnd() {
					super.onVideoEnd();
				}
			});
		}
	}

	/**
	 * Loads a native ad with the nativeadbannertest unit id into the shared Constants cache
	 * without displaying it, so a later onResume can show it through refreshAdload.
	 */
	public void loadNativefortips() {
		AdLoader.Builder builder = new AdLoader.Builder(_fragmentActivity, _fragmentActivity.getResources().getString(R.string.nativeadbannertest));
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeadfortips) {
				Constants.nativeadfortips = nativeadfortips;
			}
		});
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();
		builder.withNativeAdOptions(adOptions);
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// rootView is looked up again at load time, and the placeholder is hidden only if
				// it exists.
				RelativeLayout rel_static = rootView.findViewById(R.id.rel_static);
				if (rel_static != null) {
					rel_static.setVisibility(View.GONE);
				}
			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Sizes the header, statistics area and circles from the screen size, fills every label and
	 * button from string arrays, and attaches click listeners; called from onActivityCreated and
	 * again from each onResume.
	 */
	void setLayout(){
		//Set Header		

		RelativeLayout mainHeader = (RelativeLayout) rootView.findViewById(R.id.relativeHeader);
		// Makes the header exactly as tall as the action bar height read in onCreateView.
		mainHeader.getLayoutParams().height = actionbarHeight;
		TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
		txtTitle.setText(_constants.resources.getStringArray(R.array.txtMainScreenCleanLabel)[0]);
		txtTitle.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.txtMainScreenCleanLabel)[2]) * _constants.provision1 / 100f);
		RelativeLayout backButton = (RelativeLayout) rootView.findViewById(R.id.relativeBackButton);
		backButton.setOnClickListener(this);
		
		//set height of the statistics layout
		View mainPhoneStorageCleanerLayout = rootView.findViewById(R.id.relativeStatistics);
		// Heights scale from a 1136-pixel reference height with integer division; for example a
		// 1920-pixel screen gives 1920 * 240 / 1136 = 405 pixels.
		mainPhoneStorageCleanerLayout.getLayoutParams().height = _constants.screenHeight * 240 / 1136;			

		backButton.setOnClickListener(this);
		RelativeLayout greenView = (RelativeLayout) rootView.findViewById(R.id.relativeGreen);
		RelativeLayout.LayoutParams greenViewparams = (android.widget.RelativeLayout.LayoutParams) greenView.getLayoutParams();
		// With the same rule, a 1920-pixel screen gives 1920 * 195 / 1136 = 329 pixels.
		greenViewparams.height = _constants.screenHeight * 195 / 1136;
		greenView.setLayoutParams(greenViewparams);

		//set parameters of outer grey circular bar
		RelativeLayout outerBar = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);		
		RelativeLayout.LayoutParams outerBarparams = (android.widget.RelativeLayout.LayoutParams) outerBar.getLayoutParams();		
		// The outer circle is kept square by copying its height into its width; a 1920-pixel
		// screen gives 365 by 365.
		outerBar.getLayoutParams().height = _constants.screenHeight * 216 / 1136;
		outerBar.getLayoutParams().width = outerBar.getLayoutParams().height;
		// Margins use 320-wide and 480-high reference sizes; a 1080 by 1920 screen gives a left
		// margin of 27 and a top margin of 32 pixels.
		outerBarparams.setMargins(_constants.screenWidth * 8 / 320, _constants.screenHeight * 8 / 480, 0, 0);
		outerBar.setLayoutParams(outerBarparams);
		
		View lineView = (View) rootView.findViewById(R.id.view);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
		// Makes the divider exactly one pixel high.
		params.height = 1;
		lineView.setBackgroundColor(Color.rgb(1, 107, 43));	
		
		TextView txtRamStisticsHeader = (TextView) rootView.findViewById(R.id.txtRamStisticsHeader);
		// Shows the used and total memory strings prepared in Constants, for example (1.2 GB/3.0
		// GB).
		txtRamStisticsHeader.setText("("+_constants.mUsedMemoryString+"/"+_constants.mTotalMemoryString+")");
		txtRamStisticsHeader.setTypeface(_constants.robotoRegular);
		// Scales the base size by provision1 percent and by scaleX relative to 320; with base 14,
		// provision1 100 and scaleX 320 the result stays 14.
		txtRamStisticsHeader.setTextSize((_constants.scaleX * (Integer.parseInt(_constants.resources.getString(R.string.txtCleanerStisticsHeader)) * _constants.provision1 / 100f)) / 320f);
		
		// Must run after onCreateView, since it reads rootView and the fragment arguments.
		setFreeableRamSize();
		//Set Layout for Freeable Ram
		RelativeLayout relativeFreeable = (RelativeLayout) rootView.findViewById(R.id.relativeFreeable);		
		RelativeLayout.LayoutParams prms = (android.widget.RelativeLayout.LayoutParams) relativeFreeable.getLayoutParams();
		// Margins are relative to a 640 by 1136 reference screen.
		prms.setMargins(_constants.screenWidth * 40 / 640, _constants.screenHeight * 56 / 1136, 0, 0);
		relativeFreeable.setLayoutParams(prms);

		//Set RAM Percentage
		setRamPercentage();

		// set parameters of outer grey circular bar and inner circle parameters
		RelativeLayout imgInnerBarHeader = (RelativeLayout) rootView.findViewById(R.id.imgInnerBarHeader);		
		RelativeLayout.LayoutParams innerParams = (android.widget.RelativeLayout.LayoutParams) imgInnerBarHeader.getLayoutParams();
		// The inner circle is made square from a height-based width.
		innerParams.width = _constants.screenHeight * 153 / 1136;
		innerParams.height = innerParams.width;
		imgInnerBarHeader.setLayoutParams(innerParams);
		
		RelativeLayout inrCircle = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);		
		RelativeLayout.LayoutParams inrCircleParams = (android.widget.RelativeLayout.LayoutParams) inrCircle.getLayoutParams();
		// relativeCircle is resized a second time here, so these values replace the 216-based size
		// and margins set earlier in this method.
		inrCircleParams.width = _constants.screenHeight * 221 / 1136;
		inrCircleParams.height = inrCircleParams.width;
		inrCircleParams.setMargins(_constants.screenWidth * 7 / 320, _constants.screenHeight * 5 / 480, 0, 0);
		inrCircle.setLayoutParams(inrCircleParams);
		
		ImageView imgGrBlackHeader = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);		
		RelativeLayout.LayoutParams imgGrBlackHeaderparams = (android.widget.RelativeLayout.LayoutParams) imgGrBlackHeader.getLayoutParams();
		imgGrBlackHeaderparams.setMargins(0, _constants.screenHeight * 4 / 480, 0, 0);
		imgGrBlackHeader.setLayoutParams(imgGrBlackHeaderparams);
		
		View viewBlack = (View) rootView.findViewById(R.id.viewBlack);		
		RelativeLayout.LayoutParams viewBlackparams = (android.widget.RelativeLayout.LayoutParams) viewBlack.getLayoutParams();
		viewBlackparams.height = _constants.screenHeight * 176 / 1136;
		viewBlackparams.width = viewBlackparams.height;
		viewBlackparams.setMargins(_constants.screenWidth * 16 / 320, 0, 0, 0);
		viewBlack.setLayoutParams(viewBlackparams);
		
		ImageView imgGrBlack = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);		
		RelativeLayout.LayoutParams imgGrBlackparams = (android.widget.RelativeLayout.LayoutParams) imgGrBlack.getLayoutParams();
		imgGrBlackparams.width = _constants.screenHeight * 226 / 1136;
		imgGrBlackparams.height = imgGrBlackparams.width;
		imgGrBlackparams.setMargins(_constants.screenWidth * 6 / 320, _constants.screenHeight * 7 / 480, 0, 0);
		imgGrBlack.setLayoutParams(imgGrBlackparams);		

		TextView txtAppManager = (TextView) rootView.findViewById(R.id.txtAppManager);		
		txtAppManager.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_label)[2]) * _constants.provision1 / 100f));		
		// Turns the label into sentence case, for example APP MANAGER becomes App manager;
		// charAt(0) throws if the array entry is empty.
		String _text = _constants.resources.getStringArray(R.array.appmanager_label)[0].toLowerCase();
		_text = Character.toUpperCase(_text.charAt(0)) + _text.substring(1);
		txtAppManager.setText(_text);

		TextView txtAppManagerText = (TextView) rootView.findViewById(R.id.txtAppManagerText);
		txtAppManagerText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_description)[1]) * _constants.provision1 / 100f));		
		txtAppManagerText.setText(_constants.resources.getStringArray(R.array.appmgr_description)[0]);

		TextView txtMoreApps = (TextView) rootView.findViewById(R.id.txtMoreApps);
		txtMoreApps.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.moreapp_cleanscreen)[1]) * _constants.provision1 / 100f));
		txtMoreApps.setText(_constants.resources.getStringArray(R.array.moreapp_cleanscreen)[0]);
		
		
		TextView txtIgnoreListHeader = (TextView) rootView.findViewById(R.id.txtIgnoreList);		
		txtIgnoreListHeader.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist)[2]) * _constants.provision1 / 100f));	
		txtIgnoreListHeader.setText(_constants.resources.getStringArray(R.array.ignorelist)[0]);
	
		// Fills the ignore count text; onResume calls it again after setLayout.
		setIgnoreListText();
	
		Button btnIgnoreApp = (Button) rootView.findViewById(R.id.btnIgnoreApp);		
		btnIgnoreApp.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelistmanager)[1]) * _constants.provision1 / 100f));	
		btnIgnoreApp.setText(_constants.resources.getStringArray(R.array.ignorelistmanager)[0]);
		btnIgnoreApp.setOnClickListener(this);
		
		Button btnAppManager = (Button) rootView.findViewById(R.id.btnAppManager);		
		btnAppManager.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.manageapps)[1]) * _constants.provision1 / 100f));	
		btnAppManager.setText(_constants.resources.getStringArray(R.array.manageapps)[0]);
		btnAppManager.setOnClickListener(this);
		
		TextView txtRateUs = (TextView) rootView.findViewById(R.id.txtRateUs);		
		txtRateUs.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.rateus_cleanscreen)[1]) * _constants.provision1 / 100f));
		txtRateUs.setText(_constants.resources.getStringArray(R.array.rateus_cleanscreen)[0]);
		// Same sentence-case rule as the app manager label, overriding the text set on the line
		// before.
		_text = _constants.resources.getStringArray(R.array.rateus_cleanscreen)[0].toLowerCase();
		_text = Character.toUpperCase(_text.charAt(0)) + _text.substring(1);
		txtRateUs.setText(_text);
		
		// Fills the rate-us description with the cleaned size stored in preferences.
		setRateUsText();
		
		Button btnRateUs = (Button) rootView.findViewById(R.id.btnRateUs);		
		btnRateUs.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[1]) * _constants.provision1 / 100f));	
		btnRateUs.setText(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[0]);
		btnRateUs.setOnClickListener(this);
		
		TextView txtShare = (TextView) rootView.findViewById(R.id.txtShare);		
		txtShare.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.sharesupport_cleanscreen)[1]) * _constants.provision1 / 100f));
		txtShare.setText(_constants.resources.getStringArray(R.array.sharesupport_cleanscreen)[0]);
		
		setShareText();
		
		Button btnFacebook = (Button) rootView.findViewById(R.id.btnFacebook);			
		// Share buttons are 40/320 of the screen width; a 1080-pixel screen gives 135 pixels each.
		btnFacebook.getLayoutParams().width = _constants.screenWidth * 40 / 320;
		btnFacebook.setText(_constants.resources.getString(R.string.facebook));
		btnFacebook.setTextSize((Integer.parseInt(_constants.resources.getString(R.string.btnfacebook)) * _constants.provision1 / 100f));	
		btnFacebook.setOnClickListener(this);
		
		Button btnTwitter = (Button) rootView.findViewById(R.id.btnTwitter);
		btnTwitter.getLayoutParams().width = _constants.screenWidth * 40 / 320;		
		btnTwitter.setTextSize((Integer.parseInt(_constants.resources.getString(R.string.btntwitter)) * _constants.provision1 / 100f));	
		btnTwitter.setOnClickListener(this);
		
		Button btnEmail = (Button) rootView.findViewById(R.id.btnEmail);
		btnEmail.getLayoutParams().width = _constants.screenWidth * 40 / 320;
		btnEmail.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.email)[2]) * _constants.provision1 / 100f));
		btnEmail.setText(_constants.resources.getStringArray(R.array.email)[0]);
		btnEmail.setOnClickListener(this);
		
		((TextView) rootView.findViewById(R.id.txt_app_nam)).setTextSize(Integer.parseInt(_constants
				.resources.getStringArray(R.array.todayboosted)[1])* _constants.provision1 / 100f);
		((TextView) rootView.findViewById(R.id.txt_str_1)).setTextSize(Integer.parseInt(_constants
				.resources.getStringArray(R.array.email)[2]) * _constants.provision1 / 100f);




		// Below API 23 the default ad card shows the mirror resources instead, matching the store
		// link chosen by the install button below.
		if (Build.VERSION.SDK_INT < 23) {
			((ImageView) rootView.findViewById(R.id.app_icon)).setImageResource(R.drawable.mirror_icon);
			((TextView) rootView.findViewById(R.id.txt_app_nam)).setText(getResources().getText(R.string.mirror));
			((TextView) rootView.findViewById(R.id.txt_str_1)).setText(getResources().getString(R.string.mirrortext));
		}

			Button btn_install = (Button) rootView.findViewById(R.id.btn_install);
			// Unlike the other labels, this size is used as is without provision1 scaling.
			btn_install.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.manageapps)[1]));
			btn_install.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// On API 23 and later the install button opens one store page, below that
					// another; each tries the market: scheme first.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://details?id=com.briletia.child.lock.kids.parental.control.free")));

						} catch (android.content.ActivityNotFoundException anfe) {
							// Falls back to the web store page when no app handles the market:
							// scheme.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("http://play.google.com/store/apps/details?id=com.briletia.child.lock.kids.parental.control.free")));
						}
					} else {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("market://details?id=com.briletia.mirror")));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("http://play.google.com/store/apps/details?id=com.briletia.mirror")));
						}

					}
				}
			});



	}

	/**
	 * Shows the freed amount passed in the fragment arguments under the key message, so the
	 * fragment must be created with arguments holding that float.
	 */
	public void setFreeableRamSize(){
		float rammb = getArguments().getFloat("message");
		// formatSize fills Constants.size1 and Constants.suffix, which the text below reads, so it
		// must run first.
		_constants.formatSize(rammb);
		
		SpannableString _spanText =  new SpannableString(String.format("%.2f", _constants.size1)+Html.fromHtml("<html><body>"+
				"<font color=\"#FFFFFF\">"+
				_constants.suffix+ "&nbsp "+
				"</font>"+
				"<font color=\"#22BCFE\">"+
				_constants.resources.getStringArray(R.array.boosted)[0]+
				"</font>"+ 
				"</body></html>"));		

		// The number keeps full size and everything after it is shrunk to 70%; for size1 1.5 the
		// number 1.50 spans characters 0 to 4 and the rest from 4 to the end. Both lengths come
		// from the same format call, so the span bounds line up.
		_spanText.setSpan(new RelativeSizeSpan(1f), 0, String.format("%.2f", _constants.size1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		_spanText.setSpan(new RelativeSizeSpan(0.7f), String.format("%.2f", _constants.size1).length(), _spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView txtFreeableRamSize = (TextView) rootView.findViewById(R.id.txtFreeableRamSize);
		txtFreeableRamSize.setText(_spanText);		
		((TextView) rootView.findViewById(R.id.txtFreeableRamSize)).setTextSize((_constants.scaleX * Integer.parseInt(_constants
				.getResources().getString(R.string.txtFreeableSize)) * _constants.provision1/100f)/320f);
	}

	/**
	 * Returns an instant animation once after back navigation asked for one, otherwise the slide
	 * animation for entering or leaving.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {				
		if (_constants.sDisableFragmentAnimations) {
		    Animation a = new Animation() {};
		    a.setDuration(0);
		    // The flag is cleared here, so it affects only the next fragment animation.
		    _constants.sDisableFragmentAnimations = false;
		    return a;
		}
		// The same leftin and leftout resources are used by the transactions this screen starts.
		int id = enter ?  R.anim.leftin : R.anim.leftout;
		Animation anim = AnimationUtils.loadAnimation(getActivity(), id);
		anim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
			}
		});
		return anim;
	}

	/**
	 * Lays out the screen as soon as the activity exists; onResume repeats setLayout later.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLayout();
	}

	/**
	 * Dispatches clicks by view id: app manager, ignore list, rate us, back, and the three share
	 * buttons.
	 */
	@Override
	public void onClick(View v) {
		
		
	 if(v.getId() == R.id.btnAppManager){
			// On API 23 and later the app manager needs external storage write permission; without
			// it a dialog is shown instead of opening the screen.
			if(Build.VERSION.SDK_INT >= 23 && _constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

				// Records which button asked for the permission, stored in Constants for use after
				// the dialog.
				_constants.getButton = "onetouch_appmanager";

				// When the preference says the permission was permanently denied, the never-ask
				// dialog is shown; otherwise the permission request dialog.
				if(_constants.preference.getBoolean("MediaPermenantDenied", false)){

					//Never_ask dialog
					_constants.setDialogNeverAsk(_fragmentActivity);

					if (_constants.dialogNeverAsk != null) {
						_constants.dialogNeverAsk.show();

					}

				}else{

					//Ask permission
					_constants.setDialogPermission(_fragmentActivity);
					_constants.dialogPermission.show();			
				}
			}else{

				// Opening another screen needs both the general touch debounce and the 900 ms
				// allowBack window after resume.
				if(_constants.allowTouch() && _constants.allowBack){
					
					FragmentTransaction trans = getFragmentManager().beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);		
					Fragment _fragment = AppManagerFragment.getInstance();
					// A fragment instance can be added only once, so when the shared instance is
					// already added its singletons are reset and a fresh instance is created.
					if(_fragment.isAdded()){
						AppManagerFragment._instance = null;
						Fragment_Backup._instance = null;
						_fragment = AppManagerFragment.getInstance();
	
					}				
					// The new screen is added over this one in the same container and put on the
					// back stack under its tag, so back navigation can find it by name.
					trans.add(R.id.containerMainScreen,_fragment, "appmanager_f");			
					// add transaction in backstack
					trans.addToBackStack("appmanager_f");
					try {
						// commitAllowingStateLoss lets the transaction run even after the activity
						// state was saved; the ignore-list transaction below uses plain commit.
						trans.commitAllowingStateLoss();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
			
		} else if(v.getId() == R.id.btnIgnoreApp){
			
			if (_constants.allowTouch() && _constants.allowBack) {
				FragmentTransaction trans = getFragmentManager().beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);		
				
				Fragment _fragment = IgnoreRamScreen_Fragment.getInstance();
				// Same reuse rule as for the app manager: an already added instance is replaced by
				// a new one.
				if(_fragment.isAdded()){
					IgnoreRamScreen_Fragment._instance = null;
					_fragment = IgnoreRamScreen_Fragment.getInstance();
				}
				trans.add(R.id.containerMainScreen,_fragment, "ram_ignore_f");			
				// add transaction in backstack
				trans.addToBackStack("ram_ignore_f");
				try {
					trans.commit();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
	
			}
			
		} else if(v.getId() == R.id.btnRateUs){			
			// Rate us requires a connection; offline it shows the no-internet dialog.
			if (_constants.checkInternetConnection()) {			
				_constants.showRateUs(); 
			} else {
				_constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
			}
		}  else if(v.getId() == R.id.relativeBackButton){
			// Same back navigation as the back key in onResume: make the first back-stack entry
			// current, resume it by hand, and pop everything above it without animation.
			if (_constants.allowTouch() && _constants.allowBack) {
					_constants.sDisableFragmentAnimations = true;
					androidx.fragment.app.FragmentManager fm = (_fragmentActivity).getSupportFragmentManager();
					androidx.fragment.app.FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(0);

					int id = entry.getId();
					Fragment f = fm.findFragmentByTag(entry.getName());
					_constants.currentScreen = f.getTag();
					f.onResume();

					fm.popBackStack(id, 0);
			
			}
		} else if(v.getId() == R.id.btnFacebook){
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.app_name));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getStringArray(R.array.fb_msg)[0]);
			// The share intent is limited to one fixed package; createChooser still shows the
			// chooser.
			sharingIntent.setPackage("com.facebook.katana");

			getContext().startActivity(Intent.createChooser(sharingIntent,getContext().getResources().getStringArray(R.array.sharesupport_cleanscreen)[0]));
		} else if(v.getId() == R.id.btnTwitter){
			if (_constants.checkInternetConnection()) {			
				try {
					// Replaces the ### placeholder in the tweet text with the download_free
					// string.
					String _msg = _constants.resources.getString(R.string.twitter_msg).replace("###", _constants.resources.getString(R.string.download_free));
					// The message is URL-encoded as UTF-8 so spaces and symbols survive in the
					// query string.
					String tweetUrl = "http://www.twitter.com/intent/tweet?text="+URLEncoder.encode(_msg, "utf-8");
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(tweetUrl));
					// Starts the tweet page with request code 1111.
					startActivityForResult(i, 1111);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			} else {
				_constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
			}
			
		} else if(v.getId() == R.id.btnEmail){			
			if (_constants.checkInternetConnection()) {			
				Intent i = new Intent(Intent.ACTION_SEND);
				// message/rfc822 limits the chooser to mail apps.
				i.setType("message/rfc822");
				// The recipient list holds one empty address, leaving the recipient to the user.
				i.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
				i.putExtra(Intent.EXTRA_SUBJECT, _constants.resources.getString(R.string.emailsubject));			
				i.putExtra(Intent.EXTRA_TEXT   , _constants.resources.getString(R.string.emailbody));
				try {
				    startActivity(Intent.createChooser(i, "Send mail.. Message By Us"));
				} catch (android.content.ActivityNotFoundException ex) {
				    // Shown when no activity can handle the mail intent.
				    Toast.makeText(_constants.mContext, "Please set up a Mail account.", Toast.LENGTH_SHORT).show();
				}
			} else {
				_constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
			}
		}
	}


	
//Get percentage of Occupied RAM
	void setRamPercentage(){
				
		// Refreshes Constants.mTask_OccupiedRamPercentage and formats it with a smaller percent
		// sign; for 63 the text 63% has the digits in characters 0 to 2 at full size and the
		// percent sign from 2 to 3 at 70%.
		_constants.getRamStatistics();
			
		SpannableString _percentage =  new SpannableString(_constants.mTask_OccupiedRamPercentage + "%");
    	final int _spanLength = _percentage.length();    	  
    	_percentage.setSpan(new RelativeSizeSpan(1f), 0,_spanLength -1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	_percentage.setSpan(new RelativeSizeSpan(0.7f), _spanLength -1, _spanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}	

	/**
	 * setStatusBarColor exists only from Lollipop on, so older versions keep their status bar
	 * unchanged.
	 */
	void setStatusBarColor(int colorToSet){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			window.setStatusBarColor(colorToSet);
		}
	}
	
	/**
	 * Shows how many apps are in the ignore list saved in preferences; an absent set counts as 0,
	 * and the method does nothing if the view is missing.
	 */
	void setIgnoreListText(){
		TextView txtIgnoreListText = (TextView) rootView.findViewById(R.id.txtIgnoreListText);
		if (txtIgnoreListText != null) {
			txtIgnoreListText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist_description)[1]) * _constants.provision1 / 100f));			
			int _ingoredCount = 0;
			// The stored set is read under the key IgnoreList and cast to HashSet.
			HashSet<String> _ignoreList = (HashSet<String>) _constants.preference.getStringSet("IgnoreList", null);
			if(_ignoreList != null){
				_ingoredCount = _ignoreList.size();
			}
			
			// Replaces ### in the description with the count in bold colour on a new line; with 3
			// ignored apps the placeholder becomes a line break followed by a bold 3.
			txtIgnoreListText.setText(Html.fromHtml((_constants.resources.getStringArray(R.array.ignorelist_description)[0] + " ").
					replace("###", "<font color='#22BD65'><b><br>"+ _ingoredCount + "</b></font>")),TextView.BufferType.SPANNABLE);
		}
	}
	
	/**
	 * Builds the rate-us text from the total cleaned size saved under ram_cleandata, defaulting to
	 * 0 when never saved.
	 */
	void setRateUsText(){
		TextView txtRateUsText = (TextView) rootView.findViewById(R.id.txtRateUsText);
		txtRateUsText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1 / 100f));
		float _cleanedRamdata = _constants.preference.getFloat("ram_cleandata", 0);
		// formatSize writes size1 and suffix into Constants, which the text below reads.
		_constants.formatSize(_cleanedRamdata);
		// Replaces ### with the size to two decimals plus its suffix in bold colour; for size1 2.5
		// and suffix GB it shows 2.50GB, then appends the phone-memory label and a period.
		String _realText = (_constants.resources.getStringArray(R.array.todayboosted)[0] + " ").
				replace("###", "<font color='#22BD65'><b>"+ String.format("%.02f", _constants.size1) 
						+ _constants.suffix +"</b></font>")+_constants.resources.getStringArray(R.array.phonememory)[0] + ". ";			

		_realText = _realText + "<br>" +  _constants.resources.getStringArray(R.array.rateus_description2)[0];

		txtRateUsText.setText(Html.fromHtml(_realText),TextView.BufferType.SPANNABLE);
	}
	
	/**
	 * Builds the share text the same way as setRateUsText but ends with the share description.
	 */
	void setShareText(){
		TextView txtSharetext = (TextView) rootView.findViewById(R.id.txtShareText);
		txtSharetext.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1 / 100f));
		float _cleanedRamdata = _constants.preference.getFloat("ram_cleandata", 0);
		_constants.formatSize(_cleanedRamdata);
		String _realText = (_constants.resources.getStringArray(R.array.todayboosted)[0] + " ").
				replace("###", "<font color='#22BD65'><b>"+ String.format("%.02f", _constants.size1) 
						+ _constants.suffix +"</b></font>")+_constants.resources.getStringArray(R.array.phonememory)[0] + ". ";
		
		_realText = _realText + "<br>" +  _constants.resources.getStringArray(R.array.share_description)[0];		
		txtSharetext.setText(Html.fromHtml(_realText), TextView.BufferType.SPANNABLE);
	}
	/**
	 * Converts the screen width from pixels to dp for an adaptive banner; a 1080-pixel screen at
	 * density 2.75 gives 392 dp.
	 */
	private AdSize getAdSize(Activity context) {
		Display display = context.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		return AdSize
				.getCurrentOrientationBannerAdSizeWithWidth(context, adWidth);
	}

	/**
	 * Puts the shared banner view from the controller into relativeNativeAd; the banner replaces
	 * the house ad once it loads, and the house ad returns when it fails or the device is offline.
	 */
	protected void loadNativeAd() {
		// When checkAddviewNull returns true and the device is online, the controller is
		// initialised and its banner attached, with listeners swapping banner and house ad on load
		// or failure.
		if(ads_controller.checkAddviewNull() && _constants.checkInternetConnection()){
			ads_controller.add_init(_fragmentActivity, true);
			((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
			((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
			ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
				public void onAdClick() {}

				@Override
				public void onAdLoaded() {

					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {

					rootView.findViewById(R.id.relativeNativeAd) .setVisibility(View.GONE);
					rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

				}
			});
		}else if(_constants.checkInternetConnection()){
			// If the controller reports its banner is already showing, the same view is moved into
			// this screen without a new request.
			if(ads_controller.isAdsshowingornot()){
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);

				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
				// A view can have only one parent, so the banner is detached from its previous
				// container before being added here.
				if(ads_controller.mAdView.getParent() != null) {
					((ViewGroup)ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
				}
				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
			}else{
				
				// Otherwise the banner is hidden, initialised again and shown only when its load
				// callback fires.
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
				
				ads_controller.add_init(_fragmentActivity, true);
				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
				ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
					public void onAdClick() {}

					@Override
					public void onAdLoaded() {

						rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {

						rootView.findViewById(R.id.relativeNativeAd) .setVisibility(View.GONE);
						rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

					}
				});
			}
		}else{

			// Offline, only the house ad is shown.
			rootView.findViewById(R.id.relativeNativeAd) .setVisibility(View.GONE);
			rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Sizes the ad strip, builds the list of promoted packages not yet installed, and shows one of
	 * them in relativeStaticAd, then advances the shared house-ad counter.
	 */
	void loadStaticAd()
	{
		RelativeLayout rl_ad = (RelativeLayout)rootView.findViewById(R.id.adslayout);
		android.widget.RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_ad.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		// Strip height depends on screen height and tablet flag; for a 1920-pixel phone it is 1920
		// * 42 / 480 = 168 pixels, and for a 2400-pixel screen 2400 * 55 / 480 = 275.
		if (_constants.screenHeight <= 1920) {

			if (_constants.resources.getBoolean(R.bool.isTablet)) {
				layoutParams.height = (int) (_constants.screenHeight * 47 / 480);
			}else {
				layoutParams.height = (int) (_constants.screenHeight * 42 / 480);
			}


		} else {
			layoutParams.height = (int) (_constants.screenHeight * 55 / 480);

		}
		rl_ad.setLayoutParams(layoutParams);
		rootView.findViewById(R.id.relativeNativeAd) .setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

		// The list is rebuilt on every call; API 23 and later get one more package at the front.
		_constants.listHouseAd = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			_constants.listHouseAd.add("com.briletia.child.lock.kids.parental.control.free");
			_constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
			_constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
			_constants.listHouseAd.add("com.briletia.flashlight");
			_constants.listHouseAd.add("com.briletia.magnifyingglass");
			_constants.listHouseAd.add("com.briletia.mirror");

		} else {
			_constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
			_constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
			_constants.listHouseAd.add("com.briletia.flashlight");
			_constants.listHouseAd.add("com.briletia.magnifyingglass");
			_constants.listHouseAd.add("com.briletia.mirror");

		}


		// Walks backward so removing an installed package does not shift entries not yet checked.
		for (int i = (_constants.listHouseAd.size() - 1); i >= 0; i--) {
			boolean appInstalled = _constants
					.appInstalledOrNot(_constants.listHouseAd.get(i), _constants.mContext);
			if (appInstalled) {
				_constants.listHouseAd.remove(i);
			}
		}

		// When every listed app is installed, one package is added back so the list is never empty
		// for the lookup below.
		if (_constants.listHouseAd.size() == 0) {
			_constants.listHouseAd
					.add("com.briletia.applock.protect.lock.app");
		}
		// The list can shrink between calls, so a counter left past its end is reset before use as
		// an index.
		if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size()) {
			_constants.adHouseBannerAdCount = 0;
		}



		((RelativeLayout) rootView.findViewById(R.id.relativeStaticAd)).removeAllViews();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.child.lock.kids.parental.control.free")) {
				if (_constants.currentAd.equals("happylock")) {
					_constants
							.houseAd_Happylock(
									"com.briletia.child.lock.kids.parental.control.free",
									rootView);
				} else {
					_constants
							.houseAd_AppLock(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.applock.protect.lock.app")) {
				// From here on, when the rotated package matches currentAd, the app already shown
				// in the linearAd slot by onResume, a different app is shown so the two slots do
				// not repeat it.
				if (_constants.currentAd.equals("applock")) {
					_constants
							.houseAd_FlashAlert(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);
				} else {
					_constants
							.houseAd_AppLock(
									"com.briletia.applock.protect.lock.app",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				if (_constants.currentAd.equals("flashalert")) {
					_constants
							.houseAd_FlashLight(
									"com.briletia.flashlight",
									rootView);
				} else {
					_constants
							.houseAd_FlashAlert(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.flashlight")) {
				if (_constants.currentAd.equals("flashlight")) {
					_constants
							.houseAd_Magnifying(
									"com.briletia.magnifyingglass",
									rootView);
				} else {
					_constants
							.houseAd_FlashLight(
									"com.briletia.flashlight",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.magnifyingglass")) {
				if (_constants.currentAd.equals("magnifying")) {
					_constants
							.houseAd_Mirror(
									"com.briletia.mirror",
									rootView);
				} else {
					_constants
							.houseAd_Magnifying(
									"com.briletia.magnifyingglass",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.mirror")) {
				_constants.houseAd_Mirror(
						"com.briletia.mirror",
						rootView);
			}

		} else {

			// Below API 23 the same matching applies over the shorter list.
			if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.applock.protect.lock.app")) {
				if (_constants.currentAd.equals("applock")) {
					_constants
							.houseAd_FlashAlert(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);
				} else {
					_constants
							.houseAd_AppLock(
									"com.briletia.applock.protect.lock.app",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				if (_constants.currentAd.equals("flashalert")) {
					_constants
							.houseAd_FlashLight(
									"com.briletia.flashlight",
									rootView);
				} else {
					_constants
							.houseAd_FlashAlert(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.flashlight")) {
				if (_constants.currentAd.equals("flashlight")) {
					_constants
							.houseAd_Magnifying(
									"com.briletia.magnifyingglass",
									rootView);
				} else {
					_constants
							.houseAd_FlashLight(
									"com.briletia.flashlight",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.magnifyingglass")) {
				if (_constants.currentAd.equals("magnifying")) {
					_constants
							.houseAd_Mirror(
									"com.briletia.mirror",
									rootView);
				} else {
					_constants
							.houseAd_Magnifying(
									"com.briletia.magnifyingglass",
									rootView);
				}
			} else if (_constants.listHouseAd
					.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.mirror")) {
				_constants.houseAd_Mirror(
						"com.briletia.mirror",
						rootView);
			} else {
				// Reached only when the selected package matches none of the checks above.
				_constants
						.houseAd_Magnifying(
								"com.briletia.magnifyingglass",
								rootView);
			}
		}
		// Advances the rotation and wraps it; with 3 entries an index of 2 becomes 3 and is reset
		// to 0.
		_constants.adHouseBannerAdCount++;
		if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size()) {
			_constants.adHouseBannerAdCount = 0;
		}
	}



}
