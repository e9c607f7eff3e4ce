/*
 * Shows the result screen after a RAM clean. It lays out the views in proportion to the screen
 * size held in the shared Constants singleton, fills in the freed amount and the rate, share and
 * ignore-list cards, and rotates house ads next to a Google Mobile Ads banner and native ad.
 * onAttach must run before onCreateView, because onCreateView reads the host activity. After that,
 * onResume does its refresh only while Constants.currentScreen still holds this screen's tag. Back
 * navigation pops to the first back-stack entry and resumes that fragment by hand. Ad rotation
 * counters, the cached native ad and the allowBack gate live in Constants and are shared with
 * other screens.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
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

/**
 * A fragment that also handles clicks for its own buttons: onClick branches on the clicked view's
 * id. getInstance keeps one static instance of it.
 */
public class FragmentRamClean extends Fragment implements View.OnClickListener {
	/**
	 * Inflated in onCreateView. Every view lookup in this class goes through it, so none of the
	 * helper methods can run before onCreateView.
	 */
	View rootView;
	/**
	 * Assigned in onAttach, which the fragment lifecycle runs before onCreateView. That is why
	 * onCreateView can already call getWindow and getActionBarHeight with it.
	 */
	androidx.fragment.app.FragmentActivity fragmentActivity;
	WaveView waveViewRam;
	RamLoadingProgress circularProgress;
	/**
	 * A process-wide singleton. It holds the screen metrics, resources, preferences, ad rotation
	 * counters and the currentScreen tag that this screen shares with the others.
	 */
	Constants _constants = Constants.getInstance();
	/**
	 * Computed once in onCreateView and used by setLayout as the header height.
	 */
	int actionbarHeight;
	Window window;
	/**
	 * Starts true, so the first onCreateAnimation returns the slide animation and then clears it.
	 * The back handlers set it to true again so that the pop also slides. Any other transition in
	 * between gets a zero-length animation.
	 */
	boolean isAnimationCalled = true;
	/**
	 * A shared banner controller. loadNativeAd moves its mAdView into this screen's
	 * relativeNativeAd container.
	 */
	Admobe_Banner_controller ads_controller;
	/**
	 * The static placeholder inside the native ad card. It is hidden as soon as a native ad is
	 * shown.
	 */
	private RelativeLayout rel_static;

	/** single instance of the fragment */
	public static FragmentRamClean _instance;

	/**
	 * @return instance of a class
	 */

	public static FragmentRamClean getInstance() {
		// The instance is created on first use and returned on every later call until some caller
		// sets _instance back to null.
		if (_instance == null) {
			_instance = new FragmentRamClean();
		}
		return _instance;
	}

	/**
	 * Set true in onDestroy. The native-ad load callback in refreshAd checks it, so an ad that
	 * arrives after destruction is cached but never inflated into the dead view.
	 */
	private boolean isdetachscreen = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the fragment manager adds the returned view to the container
		// itself.
		rootView = inflater.inflate(R.layout.fragment_ramclean, container, false);
		// The counter advances on every view creation. onResume wraps it back into the range of
		// listAd before using it as an index.
		_constants.adCurrentCount++;
		_constants.getResources();
		// Relies on fragmentActivity having been set by onAttach.
		actionbarHeight = _constants.getActionBarHeight(fragmentActivity);

		// onResume compares against this tag. If another screen has rewritten currentScreen before
		// onResume runs, this screen's refresh is skipped.
		_constants.currentScreen = "ram_cleanscreen_f";
		window = fragmentActivity.getWindow();
		ads_controller = Admobe_Banner_controller.getInstance();
		// setLayout needs both rootView and actionbarHeight, so it must come after the two lines
		// that assign them.
		setLayout();
		return rootView;
	}




	@Override
	public void onResume() {
		super.onResume();
		// The fragment stays in the container under screens added on top of it. A resume while
		// currentScreen names another screen therefore does nothing.
		if (!_constants.currentScreen.equals("ram_cleanscreen_f")) {
			return;
		}

		// Both checks reset the index to 0 once it reaches or passes the list size. For example,
		// with 4 entries, a count of 4 or of 5 becomes 0. listAd must hold at least one entry for
		// the get calls below.
		if (_constants.adCurrentCount == _constants.listAd.size()) {
			_constants.adCurrentCount = 0;
		}
		if (_constants.adCurrentCount >= _constants.listAd.size()) {
			_constants.adCurrentCount = 0;
		}

		((LinearLayout)rootView.findViewById(R.id.linearAd)).removeAllViews();
		// Each branch matches the package name at adCurrentCount, shows the matching ad and
		// records a short key in currentAd. The M-and-up branch also matches a fifth package and
		// records happylock. If no name matches, currentAd keeps its old value. loadStaticAd later
		// reads currentAd.
		if (_constants.checkOsVersion(Build.VERSION_CODES.M)) {
			if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.applock.protect.lock.app")) {
				_constants.ad_AppLock(
						"com.briletia.applock.protect.lock.app", rootView);
				_constants.currentAd = "applock";
			} else if (_constants.listAd.get(_constants.adCurrentCount)
					.equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				_constants
						.ad_FlashAlert(
								"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
								rootView);
				_constants.currentAd = "flashalert";
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.flashlight")) {
				_constants.ad_FlashLight("com.briletia.flashlight",
						rootView);
				_constants.currentAd = "flashlight";
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.magnifyingglass")) {
				_constants.ad_Magnifying(
						"com.briletia.magnifyingglass", rootView);
				_constants.currentAd = "magnifying";
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.child.lock.kids.parental.control.free")) {
				_constants.ad_Magnifying(
						"com.briletia.magnifyingglass", rootView);
				_constants.currentAd = "happylock";

			}
		}

		else {
			if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.applock.protect.lock.app")) {
				_constants.ad_AppLock(
						"com.briletia.applock.protect.lock.app", rootView);
				_constants.currentAd = "applock";
			} else if (_constants.listAd.get(_constants.adCurrentCount)
					.equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				_constants
						.ad_FlashAlert(
								"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
								rootView);
				_constants.currentAd = "flashalert";
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.flashlight")) {
				_constants.ad_FlashLight("com.briletia.flashlight",
						rootView);
				_constants.currentAd = "flashlight";
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.magnifyingglass")) {
				_constants.ad_Magnifying(
						"com.briletia.magnifyingglass", rootView);
				_constants.currentAd = "magnifying";
			}
		}
		// Navigation is blocked for 900 ms after each resume. The back button, app manager and
		// ignore-list handlers all require allowBack, so taps during the entry transition are
		// ignored.
		_constants.allowBack = false;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				_constants.allowBack = true;
			}
		}, 900);
		// Recomputed on every resume, so the count reflects any change to the IgnoreList
		// preference made on another screen.
		setIgnoreListText();
		// The house-ad slot starts out visible and the banner slot hidden. The banner listeners in
		// loadNativeAd swap them when a banner loads.
		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		// When RemoveAds is off, the house ad is shown at once and the banner request follows 500
		// ms later on this thread's looper. When it is on, the ad strip is collapsed to a height
		// of zero.
		if (!_constants.preference.getBoolean("RemoveAds", false)) {

			loadStaticAd();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					loadNativeAd();
				}
			}, 500);

		} else {
			RelativeLayout relLayout = (RelativeLayout) rootView
					.findViewById(R.id.adslayout);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relLayout.getLayoutParams();
			params.height = 0;
			relLayout.setLayoutParams(params);
		}

		// The root view must be focusable and hold focus, or the key listener below never receives
		// the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();

		// Every touch that reaches the root is consumed. Fragments are added on top of one another
		// in the same container, so touches on empty areas do not fall through to the screen
		// underneath.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The handler acts only on ACTION_DOWN, so one press does not run the navigation
				// twice (once for down and once for up).
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// handle back button
					if (_constants.allowTouch(1500)) {
						// The fragment recorded in the first back-stack entry is made the current
						// screen and resumed by hand before fm.popBackStack(entryId, 0) is called with that
						// entry's id. Its own onResume guard depends on currentScreen being set
						// first.
						FragmentManager fm = fragmentActivity
								.getSupportFragmentManager();
						// Entry 0 is the bottom of the back stack, so at least one entry must
						// exist. With flags 0 (not inclusive), every entry above it is popped and
						// that entry stays. Back therefore returns to the first recorded screen,
						// not just to the previous one.
						FragmentManager.BackStackEntry firstEntry = fm.getBackStackEntryAt(0);
						int entryId = firstEntry.getId();
						String fragTag = firstEntry.getName();
						// The entry name is used as a fragment tag. This works because the
						// transactions in onClick use the same string for the tag and for the
						// back-stack name.
						Fragment fragment = fm.findFragmentByTag(fragTag);
						_constants.currentScreen = fragment.getTag();
						fragment.onResume();
						// Set before the pop, so this fragment's exit transition gets the
						// slide-out animation.
						isAnimationCalled = true;
						fm.popBackStack(entryId, 0);
						return true;
					}

				}
				// Returning false for other keys, and for presses blocked by allowTouch, leaves
				// them to the default key handling.
				return false;
			}
		});

		// setStatusBarColor applies the colour only on API 21 and later.
		setStatusBarColor(Color.rgb(3, 121, 50));
		((TextView) rootView.findViewById(R.id.txt_app_nam)).setTextSize(Integer
				.parseInt(_constants.resources.getStringArray(R.array.ok)[1])
				* _constants.provision1 / 100f);
		((TextView) rootView.findViewById(R.id.txt_str_1)).setTextSize(Integer
				.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1])
				* _constants.provision1 / 100f);
		// This button in the fallback ad card opens the store page of a fixed package. If no app
		// handles the market: URI, the ActivityNotFoundException path opens the web store URL
		// instead.
		Button interstitialbutton = (Button) rootView
				.findViewById(R.id.btn_install);
		interstitialbutton.setTextSize(20);
		interstitialbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.briletia.magnifyingglass")));
			        } catch (android.content.ActivityNotFoundException anfe) {
					   startActivity(new  Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.briletia.magnifyingglass")));
			        }
				
			}
		});
		// On tablets, the text sizes set just above are replaced. The int cast truncates, so 24
		// with provision1 at 110 gives 26.4, which becomes 26.
		if (_constants.isTablet(fragmentActivity)) {
			RelativeLayout linimg = (RelativeLayout) rootView
					.findViewById(R.id.rel_adimg);

			((TextView) rootView.findViewById(R.id.txt_app_nam))
					.setTextSize((int) (24 * _constants.provision1 / 100f));
			((TextView) rootView.findViewById(R.id.txt_str_1))
					.setTextSize((int) (20 * _constants.provision1 / 100f));
			// getDimension returns pixels, and the icon box is made square from the same resource.
			linimg.getLayoutParams().height = (int) getResources().getDimension(
					R.dimen._15sdp);
			linimg.getLayoutParams().width = (int) getResources().getDimension(
					R.dimen._15sdp);
			((TextView) rootView.findViewById(R.id.txt_ad)).setTextSize((int) getResources().getDimension(R.dimen._5sdp));

		}
		// A native ad cached by an earlier screen is shown without a new request. Without a cached
		// ad, a new one is requested only when a connection exists; offline, nothing changes. With
		// RemoveAds on, the whole card is hidden.
		if(!_constants.preference.getBoolean("RemoveAds",false)) {
			if (Constants.nativeadfortips != null && _constants.checkInternetConnection()) {
				refreshAdload();
			}else if(_constants.checkInternetConnection()){
				refreshAd();
			}
		}else {
			rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);
		}

	}

	/**
	 * Uses the live or the test ad unit depending on isadlive. The loaded ad is stored in the
	 * static Constants.nativeadfortips, so later screens can show it through refreshAdload without
	 * another request.
	 */
	private void refreshAd() {
		rel_static =  rootView.findViewById(R.id.rel_static);
		AdLoader.Builder builder;
		if (_constants.isadlive){
			 builder = new AdLoader.Builder(fragmentActivity, getResources().getString((R.string.native_adlive)));
		}else {
			 builder = new AdLoader.Builder(fragmentActivity, getResources().getString(R.string.nativeadbannertest));
		}
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
				// The previous cached ad is destroyed before it is replaced, so only one loaded
				// native ad is held at a time.
				if (Constants.nativeadfortips != null) {
					Constants.nativeadfortips.destroy();
				}
				Constants.nativeadfortips = unifiedNativeAd;

				FrameLayout frameLayout = rootView.findViewById(R.id.fl_adplaceholder);
				if (isdetachscreen == false) {
					// Inflated with no parent. The FrameLayout supplies layout params when the
					// view is added below.
					UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null);
					populateUnifiedNativeAdView(unifiedNativeAd, adView);
					frameLayout.removeAllViews();
					frameLayout.addView(adView);


				}
			}
		});
		// Video ads start muted.
		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		builder.withNativeAdOptions(adOptions);
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The placeholder is hidden only on success. A failed load leaves it visible.
				rel_static.setVisibility(View.GONE);

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Sets the flag that refreshAd's load callback checks before inflating into this view.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isdetachscreen = true;
	}

	/**
	 * Shows the cached ad straight away with no network request. The caller checks first that
	 * Constants.nativeadfortips is not null.
	 */
	private void refreshAdload() {
		rel_static =  rootView.findViewById(R.id.rel_static);
		rel_static.setVisibility(View.GONE);

		FrameLayout frameLayout = rootView.findViewById(R.id.fl_adplaceholder);
		UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null);
		populateUnifiedNativeAdView(Constants.nativeadfortips, adView);
		// As in refreshAd, the placeholder is cleared before the ad view is added.
		frameLayout.removeAllViews();
		frameLayout.addView(adView);
	}

	/**
	 * Registers each asset view from the inflated ad layout and copies the ad's text into it. A
	 * missing body or call to action becomes INVISIBLE, which keeps its space. A missing icon
	 * becomes GONE, which collapses it. setNativeAd is called last, after every asset view is
	 * assigned.
	 */
	private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		// Set the ad assets.
		adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
		adView.setBodyView(adView.findViewById(R.id.txt_str));
		adView.setCallToActionView(adView.findViewById(R.id.btn_install));
		adView.setIconView(adView.findViewById(R.id.app_icon));
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}

		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		}

		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}


		adView.setNativeAd(nativeAd);

		// A video lifecycle callback is attached only when the ad carries video. It only calls the
		// default onVideoEnd.
		VideoController vc = nativeAd.getVideoController();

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
	 * The host must be a FragmentActivity, or the cast below throws ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
	}

	/** set dynamic values for the elements */
	void setLayout() {

	

		// Every size below scales with the screen size from Constants. The code multiplies before
		// dividing in integers. For example, a height of 1920 gives 1920*240/1136 = 405 px for the
		// statistics header.
		int layoutHeight = _constants.screenHeight;
		int layoutWidth = _constants.screenWidth;
		// *******LAYOUTS*********//
		RelativeLayout relativeHeader = (RelativeLayout) rootView
				.findViewById(R.id.relativeHeader);
		relativeHeader.getLayoutParams().height = actionbarHeight;

		TextView txtRamCleaner = (TextView) rootView.findViewById(R.id.txtTitle);
		// In this array, index 0 holds the label and index 2 the text size. Several other arrays
		// keep the size at index 1.
		txtRamCleaner
				.setText(_constants.resources
						.getStringArray(R.array.txtMainScreenRamLabel)[0]);
		txtRamCleaner
				.setTextSize(Integer
						.parseInt(_constants.resources
								.getStringArray(R.array.txtMainScreenRamLabel)[2])
						* _constants.provision1 / 100f);

		RelativeLayout relBack = (RelativeLayout) rootView
				.findViewById(R.id.relativeBackButton);
		relBack.setOnClickListener(this);

		// ram statistics header
		View relRamStisHeader = rootView
				.findViewById(R.id.relativeStatistics);
		relRamStisHeader.getLayoutParams().height = layoutHeight * 240 / 1136;

		relBack.setOnClickListener(this);

		// green screen layout
		RelativeLayout relativeGreen = (RelativeLayout) rootView
				.findViewById(R.id.relativeGreen);
		RelativeLayout.LayoutParams paramRelGreen = (RelativeLayout.LayoutParams) relativeGreen
				.getLayoutParams();
		// For example, with screenHeight 1920 the green band is 1920*195/1136 = 329 px.
		paramRelGreen.height = layoutHeight * 195 / 1136;
		relativeGreen.setLayoutParams(paramRelGreen);
		// circle dial layout with Black background
		RelativeLayout relativeCircle = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
		RelativeLayout.LayoutParams paramRelCircle = (RelativeLayout.LayoutParams) relativeCircle.getLayoutParams();
		// The circle is made square by copying the height into the width. With a screen of 1080 by
		// 1920, the margins come to 1080*8/320 = 27 px on the left and 1920*8/480 = 32 px on the
		// top.
		relativeCircle.getLayoutParams().height = layoutHeight * 216 / 1136;
		relativeCircle.getLayoutParams().width = relativeCircle.getLayoutParams().height;
		paramRelCircle.setMargins(layoutWidth * 8 / 320, layoutHeight * 8 / 480, 0, 0);
		relativeCircle.setLayoutParams(paramRelCircle);

		// white vertical line
		View view = (View) rootView.findViewById(R.id.view);
		RelativeLayout.LayoutParams paramView = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// The divider line is a fixed 1 px tall.
		paramView.height = 1;
		view.setBackgroundColor(Color.rgb(1, 107, 43));

		// ////////TEXT VIEWS///////

		TextView txtRamStatistitcs = (TextView) rootView
				.findViewById(R.id.txtRamStisticsHeader);

		// Shows the used and total memory strings already computed in Constants, in the form
		// "(used/total)".
		txtRamStatistitcs.setText("(" + _constants.mUsedMemoryString + "/"
				+ _constants.mTotalMemoryString + ")");
		txtRamStatistitcs.setTypeface(_constants.robotoRegular);
		// The size is scaleX times the scaled resource value, divided by 320. For example, scaleX
		// 640, a value of 12 and provision1 100 give 640*12/320 = 24.
		txtRamStatistitcs
				.setTextSize((float) _constants.scaleX
						* (float) (Integer
						.parseInt(_constants.resources
								.getString(R.string.txtCleanerStisticsHeader))
						* _constants.provision1 / 100f) / 320f);

		// freeable ram size

		setFreeableRamSize();

		// setFreeableRamSize, called just above, has already filled this block's text before its
		// margins are set here.
		RelativeLayout relativeFreeable = (RelativeLayout) rootView
				.findViewById(R.id.relativeFreeable);
		RelativeLayout.LayoutParams paramRelFreeable = (RelativeLayout.LayoutParams) relativeFreeable
				.getLayoutParams();
		paramRelFreeable.setMargins(layoutWidth * 40 / 640, layoutHeight * 56 / 1136, 0, 0);
		relativeFreeable.setLayoutParams(paramRelFreeable);

		setRamPercentage();

		// layout params
		RelativeLayout imgInnerBlackHeader = (RelativeLayout) rootView
				.findViewById(R.id.imgInnerBarHeader);
		RelativeLayout.LayoutParams paramInnerBlackHeader = (RelativeLayout.LayoutParams) imgInnerBlackHeader
				.getLayoutParams();
		paramInnerBlackHeader.width = layoutHeight * 153 / 1136;
		paramInnerBlackHeader.height = paramInnerBlackHeader.width;
		imgInnerBlackHeader.setLayoutParams(paramInnerBlackHeader);

		// This is the same relativeCircle view as before. Its size (221/1136) and margins (7/320,
		// 5/480) replace the values assigned earlier in this method.
		RelativeLayout relCircle = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
		RelativeLayout.LayoutParams paramRelCirlce = (RelativeLayout.LayoutParams) relCircle.getLayoutParams();
		paramRelCirlce.width = layoutHeight * 221 / 1136;
		paramRelCirlce.height = (paramRelCirlce.width);
		paramRelCirlce.setMargins(layoutWidth * 7 / 320, layoutHeight * 5 / 480, 0, 0);
		relCircle.setLayoutParams(paramRelCirlce);

		ImageView imageBlack = (ImageView) rootView
				.findViewById(R.id.imgGrBlackHeader);
		RelativeLayout.LayoutParams paramImageBlack = (RelativeLayout.LayoutParams) imageBlack
				.getLayoutParams();
		paramImageBlack.setMargins(0, layoutHeight * 4 / 480, 0, 0);
		imageBlack.setLayoutParams(paramImageBlack);

		View viewBlack = rootView.findViewById(R.id.viewBlack);
		RelativeLayout.LayoutParams paramViewBlack = (RelativeLayout.LayoutParams) viewBlack
				.getLayoutParams();
		paramViewBlack.height = layoutHeight * 176 / 1136;
		paramViewBlack.width = paramViewBlack.height;
		paramViewBlack.setMargins(layoutWidth * 16 / 320, 0, 0, 0);
		viewBlack.setLayoutParams(paramViewBlack);

		// This is the same view as imageBlack above. The square size and margins set here replace
		// the top-only margin given to it a few lines earlier. For example, a height of 1920 gives
		// 381 px.
		ImageView imgGrBlackHeader = (ImageView) rootView
				.findViewById(R.id.imgGrBlackHeader);
		RelativeLayout.LayoutParams paramImgGrBlackHeader = (RelativeLayout.LayoutParams) imgGrBlackHeader
				.getLayoutParams();
		paramImgGrBlackHeader.width = layoutHeight * 226 / 1136;
		paramImgGrBlackHeader.height = paramImgGrBlackHeader.width;
		paramImgGrBlackHeader.setMargins(layoutWidth * 6 / 320, layoutHeight * 7 / 480, 0, 0);
		imgGrBlackHeader.setLayoutParams(paramImgGrBlackHeader);

		/** app manager elements manager */
		TextView txtAppmanager = (TextView) rootView
				.findViewById(R.id.txtAppManager);
		txtAppmanager
				.setTextSize(Integer
						.parseInt(_constants.resources
								.getStringArray(R.array.appmanager_label)[2])
						* _constants.provision1 / 100f);
		// The label is lowercased and its first character uppercased. For example, "APP MANAGER"
		// becomes "App manager".
		String app_manager = _constants.resources
				.getStringArray(R.array.appmanager_label)[0].toLowerCase();
		app_manager = Character.toUpperCase(app_manager.charAt(0))
				+ app_manager.substring(1);
		txtAppmanager.setText(app_manager);

		TextView txtAppmangerText = (TextView)rootView.findViewById(R.id.txtAppManagerText);
		txtAppmangerText.setTextSize(_constants.provision1*Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_description)[1])/100f);
		txtAppmangerText.setText(_constants.resources.getStringArray(R.array.appmgr_description)[0]);

		Button btnAppmanager = (Button) rootView
				.findViewById(R.id.btnAppManager);
		btnAppmanager.setTextSize(Integer
				.parseInt(_constants.resources
						.getStringArray(R.array.manageapps)[1]) * _constants.provision1 / 100f);
		btnAppmanager.setText(_constants.resources
				.getStringArray(R.array.manageapps)[0]);
		btnAppmanager.setOnClickListener(this);

		/** more apps layout elements manager */
		TextView txtMoreApps = (TextView) rootView
				.findViewById(R.id.txtMoreApps);
		txtMoreApps
				.setTextSize(Integer
						.parseInt(_constants.resources
								.getStringArray(R.array.moreapp_cleanscreen)[1])
						* _constants.provision1 / 100f);
		txtMoreApps.setText(_constants.resources
				.getStringArray(R.array.moreapp_cleanscreen)[0]);

		/** ignore list layout elements */
		TextView txtIgnorelist = (TextView)rootView.findViewById(R.id.txtIgnoreList);
		txtIgnorelist.setTextSize(_constants.provision1*Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist)[2])/100f);
		txtIgnorelist.setText(_constants.resources.getStringArray(R.array.ignorelist)[0]);

		Button btnIgnorelist = (Button) rootView
				.findViewById(R.id.btnIgnoreApp);
		btnIgnorelist.setTextSize(Integer
				.parseInt(_constants.resources
						.getStringArray(R.array.ignorelistmanager)[1]) * _constants.provision1 / 100f);
		btnIgnorelist.setText(_constants.resources
				.getStringArray(R.array.ignorelistmanager)[0]);
		btnIgnorelist.setOnClickListener(this);


		/** rate us layout elements */
		TextView txtRateUs = (TextView) rootView.findViewById(R.id.txtRateUs);
		txtRateUs.setTextSize(Integer
				.parseInt(_constants.resources
						.getStringArray(R.array.rateus_cleanscreen)[1])
				* _constants.provision1 / 100f);
		// The raw label is set here and then replaced below by its capitalised form.
		txtRateUs.setText(_constants.resources
				.getStringArray(R.array.rateus_cleanscreen)[0]);
		String rate_Us = _constants.resources
				.getStringArray(R.array.rateus_cleanscreen)[0].toLowerCase();
		rate_Us = Character.toUpperCase(rate_Us.charAt(0))
				+ rate_Us.substring(1);
		txtRateUs.setText(rate_Us);

		setRateUsText();

		Button btnRateUs = (Button) rootView.findViewById(R.id.btnRateUs);
		btnRateUs.setTextSize(Integer
				.parseInt(_constants.resources
						.getStringArray(R.array.rateusbtn_cleanscreen)[1])
				* _constants.provision1 / 100f);
		btnRateUs.setText(_constants.resources
				.getStringArray(R.array.rateusbtn_cleanscreen)[0]);
		btnRateUs.setOnClickListener(this);

		/** social media layout elements */
		TextView txtShare = (TextView) rootView.findViewById(R.id.txtShare);
		txtShare.setTextSize(Integer
				.parseInt(_constants.resources
						.getStringArray(R.array.sharesupport_cleanscreen)[1])
				* _constants.provision1 / 100f);
		txtShare.setText(_constants.resources
				.getStringArray(R.array.sharesupport_cleanscreen)[0]);

		setShareText();

		Button btnFacebook = (Button)rootView.findViewById(R.id.btnFacebook);
		// Each share button takes 41/320 of the screen width. For example, a width of 1080 gives
		// 138 px.
		btnFacebook.getLayoutParams().width = _constants.screenWidth*41/320;
		btnFacebook.setText(_constants.resources.getString(R.string.facebook));
		btnFacebook.setTextSize(_constants.provision1*Integer.parseInt(_constants.resources.getString(R.string.btnfacebook))/100f);
		btnFacebook.setOnClickListener(this);

		Button btnTwitter = (Button)rootView.findViewById(R.id.btnTwitter);
		btnTwitter.getLayoutParams().width = _constants.screenWidth*41/320;
		btnTwitter.setTextSize(_constants.provision1*Integer.parseInt(_constants.resources.getString(R.string.btntwitter))/100f);
		btnTwitter.setOnClickListener(this);

		Button btnEmail = (Button)rootView.findViewById(R.id.btnEmail);
		btnEmail.getLayoutParams().width = _constants.screenWidth*41/320;
		btnEmail.setTextSize(_constants.provision1*Integer.parseInt(_constants.resources.getStringArray(R.array.email)[2])/100f);
		btnEmail.setText(_constants.resources.getStringArray(R.array.email)[0]);
		btnEmail.setOnClickListener(this);



	}

	/** get the freeable ram data */
	public void setFreeableRamSize() {
		// The fragment must be created with an arguments bundle holding the float "message".
		// getFloat returns 0 when the key is absent.
		Bundle bundle = getArguments();
		
		float mfloat = bundle.getFloat("message");
		// formatSize writes its results into the shared size1 and suffix fields, which are read on
		// the next lines.
		_constants.formatSize(mfloat);
		
		// The number is formatted with two decimals in the default locale. For example, 1.5
		// becomes "1.50", followed by the suffix and the boosted label.
		SpannableString s = new SpannableString(String.format("%.2f", _constants.size1) + Html.fromHtml("<html><body><font color=\"#FFFFFF\">" + _constants.suffix + "&nbsp </font><font color=\"#22BCFE\">" + _constants.resources.getStringArray(R.array.boosted)[0] + "</font></body></html>"));
		// The number part keeps full size and everything after it is shown at 0.7 size. With
		// "1.50", characters 0 to 4 are full size and the rest is smaller.
		s.setSpan(new RelativeSizeSpan(1f), 0, String.format("%.2f", _constants.size1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new RelativeSizeSpan(0.7f), String.format("%.2f", _constants.size1).length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView)rootView.findViewById(R.id.txtFreeableRamSize)).setText(s);
		((TextView)rootView.findViewById(R.id.txtFreeableRamSize)).setTextSize((float)_constants.scaleX*Integer.parseInt(_constants.getResources().getString(R.string.txtFreeableSize))*_constants.provision1/100f/320f);

	}

	/**
	 * The first call after the flag is set returns a slide animation: leftin when entering,
	 * leftout when leaving. It then clears the flag.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

		if (isAnimationCalled) {
			isAnimationCalled = false;
			int nextAnimation = enter ? R.anim.leftin : R.anim.leftout;
			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					nextAnimation);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			return anim;
		} else {
			// A zero-duration empty animation makes other transitions of this fragment complete at
			// once.
			Animation animation = new Animation() {
			};
			animation.setDuration(0);
			return animation;
		}
	}

	/**
	 * setLayout runs again here after its call in onCreateView. It recomputes every size and text
	 * from the current Constants values.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setLayout();

	}

	/** Handle the Click of the buttons */

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {

		// On API 23 and later, the app manager needs WRITE_EXTERNAL_STORAGE; a result other than 0
		// (PERMISSION_GRANTED) means it is not granted. The requesting button is recorded in
		// getButton. Then either the never-ask dialog or the permission dialog is shown, depending
		// on the MediaPermenantDenied preference.
		if (v.getId() == R.id.btnAppManager) {

			if (Build.VERSION.SDK_INT >= 23
					&& _constants.mContext
					.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0
					) {
				_constants.getButton = "onetouch_appmanager";

				//run time permission
				if (_constants.preference.getBoolean("MediaPermenantDenied",
						false)) {
					 _constants.setDialogNeverAsk(fragmentActivity);
					if (_constants.dialogNeverAsk != null) {
						 _constants.dialogNeverAsk.show();
					}
				} else {
					_constants.setDialogPermission(fragmentActivity);
					_constants.dialogPermission.show();
				}
			} else {
				// Navigation needs both the allowTouch debounce and the allowBack gate that
				// onResume sets up.
				if (_constants.allowTouch() && _constants.allowBack) {
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
							.setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin,
									R.anim.leftout);

					// The screen is a singleton, and a fragment that is already added cannot be
					// added again. In that case, both _instance fields are cleared so getInstance
					// builds a fresh object.
					Fragment fragment = AppManagerFragment.getInstance();

					if (fragment.isAdded()) {
						AppManagerFragment._instance = null;
						Fragment_Backup._instance = null;
						fragment = AppManagerFragment.getInstance();
					}
					// The new screen is added, not replaced, so this fragment stays underneath it.
					// The tag matches the back-stack name, which the back handling relies on.
					fragmentTransaction.add(R.id.containerMainScreen, fragment,
							"appmanager_f");
					fragmentTransaction.addToBackStack("appmanager_f");
					try {
						// commitAllowingStateLoss also goes through after state has been saved.
						// The ignore-list path below uses commit and catches the
						// IllegalStateException that commit can throw in that case.
						fragmentTransaction.commitAllowingStateLoss();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}

				}
			}
		}else if(v.getId()==R.id.btnIgnoreApp){
			if (_constants.allowTouch() && _constants.allowBack) {
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
						.setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin,
								R.anim.leftout);

				Fragment fragment = IgnoreRamScreen_Fragment.getInstance();
				if (fragment.isAdded()) {
					IgnoreRamScreen_Fragment._instance = null;
					fragment = IgnoreRamScreen_Fragment.getInstance();
				}
				fragmentTransaction.add(R.id.containerMainScreen, fragment,
						"ram_ignore_f");
				fragmentTransaction.addToBackStack("ram_ignore_f");
				try {
					fragmentTransaction.commit();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}else if (v.getId() == R.id.btnRateUs) {
			// Rating needs a connection. Without one, the no-internet dialog is shown.
			if(_constants.checkInternetConnection())
                 _constants.showRateUs();
             else
            	 _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
		} 
		// back button in clean ram screen
		else if (v.getId() == R.id.relativeBackButton) {

			// Uses the same pop-to-first-entry sequence as the back key. popBackStack only queues
			// the pop, so setting isAnimationCalled right after still takes effect before the
			// transition runs.
			if (_constants.allowBack && _constants.allowTouch()) {
				 FragmentManager fm = fragmentActivity
						.getSupportFragmentManager();
				FragmentManager.BackStackEntry firstEntry = fm.getBackStackEntryAt(0);
				int entryId = firstEntry.getId();
				String fragTag = firstEntry.getName();

				Fragment fragment = fm.findFragmentByTag(fragTag);
				_constants.currentScreen = fragment.getTag();
				fragment.onResume();
				fm.popBackStack(entryId, 0);
				isAnimationCalled = true;
			}
		} else if (v.getId() == R.id.btnEmail) {

			if (_constants.checkInternetConnection()) {
				// The message/rfc822 type limits the chooser to mail apps. The recipient array
				// holds a single empty address. If no activity can start, a toast is shown.
				Intent emailintent = new Intent(Intent.ACTION_SEND);
				emailintent.setType("message/rfc822");
				emailintent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "" });
				emailintent.putExtra(Intent.EXTRA_SUBJECT,
						_constants.resources.getString(R.string.emailsubject));
				emailintent.putExtra(Intent.EXTRA_TEXT,
						_constants.resources.getString(R.string.emailbody));
				try
				{
					startActivity(Intent.createChooser(emailintent,"Send mail.. Message By Us"));
				}
				catch(android.content.ActivityNotFoundException e)
				{

					Toast.makeText(_constants.mContext, "Please set up a Mail account.", Toast.LENGTH_SHORT).show();
				}
			}else{
	           	 _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
	            }
		} else if (v.getId() == R.id.btnFacebook) {
			// The plain-text share is tied to one fixed package by setPackage. Unlike the other
			// branches, it makes no connectivity check.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
        	shareIntent.setType("text/plain");
        	shareIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.app_name));
        	shareIntent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getStringArray(R.array.fb_msg)[0]);
        	shareIntent.setPackage("com.facebook.katana");
			getContext().startActivity(Intent.createChooser(shareIntent, getContext().getResources().getStringArray(R.array.sharesupport_cleanscreen)[0]));
		} else if (v.getId() == R.id.btnTwitter) {

				if (_constants.checkInternetConnection()) {
					try {
						// Replaces "###" in the message with the download text, then URL-encodes
						// the result as UTF-8 (a space becomes "+"). The result is opened as a
						// tweet intent URL.
						String tweetUrl = "http://www.twitter.com/intent/tweet?text=" + URLEncoder.encode(_constants.resources.getString(R.string.twitter_msg).replace("###",_constants.resources.getString(R.string.download_free)), "utf-8");
						Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
						twitterIntent.setData(Uri.parse(tweetUrl));
						startActivityForResult(twitterIntent, 1111);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					} catch (Resources.NotFoundException e2) {
						e2.printStackTrace();
					}
				}else{
              	 _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
				}
			}
	}

	/**
	 * Refreshes the RAM statistics in Constants and builds the percentage text. For example, "63%"
	 * has length 3: characters 0 to 2 stay full size and the "%" gets 0.7 size.
	 */
	void setRamPercentage() {
		
		_constants.getRamStatistics();
				
		SpannableString s = new SpannableString(_constants.mTask_OccupiedRamPercentage + "%");
				
		int length = s.length();
		RelativeSizeSpan bigSize = new RelativeSizeSpan(1);
		s.setSpan(bigSize, 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		RelativeSizeSpan smallSize = new RelativeSizeSpan(.7f);
		s.setSpan(smallSize, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Window.setStatusBarColor exists only from API 21, so older versions keep their default
	 * colour.
	 */
	void setStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= 21)
			window.setStatusBarColor(color);
	}

	/** set the rate us content with predefined color */
	void setRateUsText() {
		// The total cleaned amount comes from the junk_cleandata preference, or 0 if unset. It is
		// inserted in bold green in place of "###". For example, 2.5 with suffix MB becomes
		// "2.50MB". The phone-space text, a line break and the rate description follow, and
		// Html.fromHtml renders the result.
		TextView txtRateUsNote = (TextView)rootView.findViewById(R.id.txtRateUsText);
		txtRateUsNote.setTextSize(_constants.provision1*Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1])/100f);
		_constants.formatSize(_constants.preference.getFloat("junk_cleandata", 0));
		String finalText = _constants.resources.getStringArray(R.array.todayboosted)[0]+" ";
		finalText = finalText.replace("###", "<font color='#22BD65'><b>"+String.format("%.02f",_constants.size1)+_constants.suffix+"</b></font>");
		finalText = finalText+ _constants.resources.getStringArray(R.array.phonespace)[0]+".";
		finalText = finalText +"<br>";
		
		finalText = finalText +  _constants.resources.getStringArray(R.array.rateus_description2)[0];

		txtRateUsNote.setText(Html.fromHtml(finalText), TextView.BufferType.SPANNABLE);
	}

	/**
	 * Builds the same sentence as setRateUsText, but ends it with the share description instead of
	 * the rate description.
	 */
	void setShareText() {
		TextView txtRateUsNote = (TextView)rootView.findViewById(R.id.txtShareText);
		txtRateUsNote.setTextSize(_constants.provision1*Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1])/100f);

		_constants.formatSize(_constants.preference.getFloat("junk_cleandata", 0));
		String finalText = _constants.resources.getStringArray(R.array.todayboosted)[0]+" ";

		finalText = finalText.replace("###", "<font color='#22BD65'><b>"+String.format("%.02f",_constants.size1)+_constants.suffix+"</b></font>");
		finalText = finalText+ _constants.resources.getStringArray(R.array.phonespace)[0]+".";
		finalText = finalText +"<br>";
		finalText = finalText+  _constants.resources.getStringArray(R.array.share_description)[0];

		txtRateUsNote.setText(Html.fromHtml(finalText), TextView.BufferType.SPANNABLE);
	}

	/**
	 * Does nothing when the layout has no such view. A missing IgnoreList set counts as 0.
	 * Otherwise "###" becomes a line break followed by the count in bold green, for example 3.
	 */
	void setIgnoreListText() {
		TextView txtIgnorelistNote = (TextView)rootView.findViewById(R.id.txtIgnoreListText);
		if(txtIgnorelistNote!=null){
			txtIgnorelistNote.setTextSize(_constants.provision1*Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist_description)[1])/100f);
			HashSet<String> ignoreList = (HashSet<String>) _constants.preference.getStringSet("IgnoreList", null);
			int ignoreCount=0;
			if(ignoreList!=null)
				ignoreCount = ignoreList.size();
			String finalText = _constants.resources.getStringArray(R.array.ignorelist_description)[0]+" ";
			finalText = finalText.replace("###", "<font color='#22BD65'><b><br>"+ignoreCount+"</b></font>");
			txtIgnorelistNote.setText(Html.fromHtml(finalText), TextView.BufferType.SPANNABLE);
		}
	}
	/**
	 * Converts the display width from pixels to dp for an adaptive banner size. For example, 1080
	 * px at density 2.75 gives 392 dp after truncation.
	 */
	private AdSize getAdSize(Activity activity) {
		// Determine the screen width (less decorations) to use for the
		// ad width.
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationBannerAdSizeWithWidth(activity, adWidth);
	}

	/**Method will be invoked to show the admob native ads in the application*/

	protected void loadNativeAd() {
		// There are three cases. If the controller has no ad view yet and there is a connection,
		// one is created and attached. If a banner already exists and is showing, it is moved into
		// this screen; otherwise it is reinitialised. With no connection, only the house ad is
		// shown.
		if (ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {
			ads_controller.add_init(fragmentActivity,true);
			((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
					.removeAllViews();
			((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
					.addView(ads_controller.mAdView);
			ads_controller
					.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
						public void onAdClick() {}

						@Override
						public void onAdFailedToLoad(int error) {
							rootView.findViewById(R.id.relativeNativeAd)
									.setVisibility(View.GONE);
							rootView.findViewById(R.id.ad).setVisibility(
									View.VISIBLE);
						}

						@Override
						public void onAdLoaded() {

							rootView.findViewById(R.id.relativeNativeAd)
									.setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.ad).setVisibility(
									View.INVISIBLE);
						}

					});
		} else if(_constants.checkInternetConnection()){
			// A View can have only one parent, so the banner is removed from its previous
			// container before it is added here. Otherwise addView would throw
			// IllegalStateException.
			if (ads_controller.isAdsshowingornot()) { // if already showing
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
				((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
						.removeAllViews();
				if(ads_controller.mAdView.getParent()!=null)
				((ViewGroup)ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
				((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
						.removeAllViews();
				((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
						.addView(ads_controller.mAdView);
			} else { // load ad if not loaded
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
				ads_controller.add_init(fragmentActivity,true);
				((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
				((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
						.addView(ads_controller.mAdView);
				ads_controller
						.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
							public void onAdClick() {}

							@Override
							public void onAdFailedToLoad(int error) {
								rootView.findViewById(R.id.relativeNativeAd)
										.setVisibility(View.GONE);
								rootView.findViewById(R.id.ad).setVisibility(
										View.VISIBLE);
							}

							@Override
							public void onAdLoaded() {

								rootView.findViewById(R.id.relativeNativeAd)
										.setVisibility(View.VISIBLE);
								rootView.findViewById(R.id.ad).setVisibility(
										View.INVISIBLE);
							}

						});
			}
		}else{
			// Offline, the banner slot collapses and the house ad stays visible.
			rootView.findViewById(R.id.relativeNativeAd).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		}

	}

	/**Method will be invoked to show the house ads in the application*/


	void loadStaticAd() {

		// The ad strip height depends on the screen height. Up to 1920 px it is 48/480 on tablets
		// and 42/480 on phones; above that it is 55/480. For example, a 1920 phone gives 168 px
		// and a height of 2560 gives 293 px.
		RelativeLayout relAdLayout = (RelativeLayout) rootView
				.findViewById(R.id.adslayout);
		RelativeLayout.LayoutParams lParamAdLayout = (RelativeLayout.LayoutParams) relAdLayout
				.getLayoutParams();
		lParamAdLayout.width = RelativeLayout.LayoutParams.MATCH_PARENT;

		if (_constants.screenHeight <= 1920) {
			if (_constants.resources.getBoolean(R.bool.isTablet)) {
				lParamAdLayout.height = _constants.screenHeight * 48 / 480; // adHeight
			} else {
				lParamAdLayout.height = _constants.screenHeight * 42 / 480; // adHeight
			}
		} else {
			lParamAdLayout.height = _constants.screenHeight * 55 / 480; // adHeight
		}

		relAdLayout.setLayoutParams(lParamAdLayout);

		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		// The candidate list is rebuilt on every call. On API 23 and later, one extra package is
		// placed at its head.
		_constants.listHouseAd = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			_constants.listHouseAd
					.add("com.briletia.child.lock.kids.parental.control.free");

			_constants.listHouseAd
					.add("com.briletia.applock.protect.lock.app");
			_constants.listHouseAd
					.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");

			_constants.listHouseAd.add("com.briletia.flashlight");

			_constants.listHouseAd.add("com.briletia.magnifyingglass");
			_constants.listHouseAd.add("com.briletia.mirror");

		} else {

			_constants.listHouseAd
					.add("com.briletia.applock.protect.lock.app");
			_constants.listHouseAd
					.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");

			_constants.listHouseAd.add("com.briletia.flashlight");

			_constants.listHouseAd.add("com.briletia.magnifyingglass");
			_constants.listHouseAd.add("com.briletia.mirror");
		}

		// drop house ads for apps that are already installed
		for (int i = _constants.listHouseAd.size() - 1; i >= 0; i--) {
			// Walking from the end means a removal does not shift the elements that are still to
			// be checked.
			if (_constants.appInstalledOrNot(_constants.listHouseAd.get(i),
					_constants.mContext)) {
				_constants.listHouseAd.remove(i);

			}
		}
		// If every candidate app is installed, one fallback entry keeps index 0 valid.
		if (_constants.listHouseAd.size() == 0) {

			_constants.listHouseAd
					.add("com.briletia.applock.protect.lock.app");

		}
		// The list may have shrunk since the last call, so a stale index is reset to 0 before it
		// is used.
		if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size()) {
			_constants.adHouseBannerAdCount = 0;

		}
		((RelativeLayout) rootView.findViewById(R.id.relativeStaticAd))
				.removeAllViews();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// When the chosen entry matches the app already shown in currentAd, the next app in
			// the fixed order is shown instead. For example, if currentAd is applock and the entry
			// is the app lock package, the flash alert ad is shown.
			if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.child.lock.kids.parental.control.free")) {
				if (_constants.currentAd.equals("happylock")) {
					_constants
							.houseAd_Happylock(
									"com.briletia.child.lock.kids.parental.control.free",
									rootView);

				} else {
					_constants.houseAd_AppLock(
							"com.briletia.applock.protect.lock.app",
							rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.applock.protect.lock.app")) {
				if (_constants.currentAd.equals("applock")) {
					_constants
							.houseAd_FlashAlert(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);

				} else {
					_constants.houseAd_AppLock(
							"com.briletia.applock.protect.lock.app",
							rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				if (_constants.currentAd.equals("flashalert")) {
					_constants.houseAd_FlashLight(
							"com.briletia.flashlight", rootView);

				} else {
					_constants
							.houseAd_FlashAlert(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.flashlight")) {
				if (_constants.currentAd.equals("flashlight")) {
					_constants.houseAd_Magnifying(
							"com.briletia.magnifyingglass", rootView);

				} else {
					_constants.houseAd_FlashLight(
							"com.briletia.flashlight", rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.magnifyingglass")) {

				if (_constants.currentAd.equals("magnifying")) {
					_constants.houseAd_Mirror("com.briletia.mirror",
							rootView);
				} else {
					_constants.houseAd_Magnifying(
							"com.briletia.magnifyingglass", rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.mirror")) {
				_constants.houseAd_Mirror("com.briletia.mirror", rootView);
			}
		} else {
			// Below API 23 the list has no child-lock entry. Any unmatched entry falls through to
			// the magnifying ad in the last else.
			if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount)
					.equals("com.briletia.applock.protect.lock.app")) {
				if (_constants.currentAd.equals("applock")) {
					_constants
							.houseAd_FlashAlert(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);

				} else {
					_constants.houseAd_AppLock(
							"com.briletia.applock.protect.lock.app",
							rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				if (_constants.currentAd.equals("flashalert")) {
					_constants.houseAd_FlashLight(
							"com.briletia.flashlight", rootView);

				} else {
					_constants
							.houseAd_FlashAlert(
									"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
									rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.flashlight")) {
				if (_constants.currentAd.equals("flashlight")) {
					_constants.houseAd_Magnifying(
							"com.briletia.magnifyingglass", rootView);

				} else {
					_constants.houseAd_FlashLight(
							"com.briletia.flashlight", rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.magnifyingglass")) {

				if (_constants.currentAd.equals("magnifying")) {
					_constants.houseAd_Mirror("com.briletia.mirror",
							rootView);
				} else {
					_constants.houseAd_Magnifying(
							"com.briletia.magnifyingglass", rootView);
				}
			} else if (_constants.listHouseAd.get(
					_constants.adHouseBannerAdCount).equals(
					"com.briletia.mirror")) {
				_constants.houseAd_Mirror("com.briletia.mirror", rootView);
			} else {
				_constants.houseAd_Magnifying(
						"com.briletia.magnifyingglass", rootView);
			}

		}

		// The index advances and wraps. For example, with 3 entries, index 2 becomes 3 and is
		// reset to 0, so the next call starts the rotation over.
		_constants.adHouseBannerAdCount++;
		if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size()) {
			_constants.adHouseBannerAdCount = 0;
		}

	}

}
