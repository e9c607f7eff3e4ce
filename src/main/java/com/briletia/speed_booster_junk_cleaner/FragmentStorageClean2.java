/*
 * Shows a result screen with a freed size passed in the fragment arguments, plus memory
 * statistics, feature cards and ad slots. Sizes are scaled to the screen dimensions held in the
 * shared Constants singleton. onAttach stores the host activity and onCreateView inflates the
 * layout and records this screen's name in Constants.currentScreen. onActivityCreated and onResume
 * both run setLayout. onResume exits early unless currentScreen still names this screen; otherwise
 * it picks a cross-promotion card from Constants.listAd, places a house banner through
 * loadStaticAd, schedules a banner through loadNativeAd and shows a native ad through refreshAd or
 * refreshAdload. The hardware back key and the header back button pop to the first back stack
 * entry and call that fragment's onResume directly, and rotation counters stored in Constants
 * carry over between visits.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.briletia.speedboosternewdesign.fragment.StartupFragment;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Implements View.OnClickListener so setLayout can register this fragment on the back, app
 * manager, startup list and rate us controls; onClick then tells them apart by view id.
 */
public class FragmentStorageClean2 extends Fragment implements View.OnClickListener {

	// layout
	View rootView;
	/**
	 * Shared banner controller from Admobe_Banner_controller.getInstance(), set in onCreateView
	 * and used by loadNativeAd, which moves its mAdView into this screen's banner container.
	 */
	Admobe_Banner_controller ads_controller;
	/**
	 * Placeholder shown until a native ad is available; refreshAd and refreshAdload look it up
	 * from rootView before using it, so it is only valid after onCreateView.
	 */
	private RelativeLayout rel_static;

	// context
	androidx.fragment.app.FragmentActivity fragmentActivity;

	// other
	Constants _constants = Constants.getInstance();
	/**
	 * Cached instance returned by getInstance; it stays set for the life of the process unless
	 * some code assigns null to it.
	 */
	public static FragmentStorageClean2 _instance;

	// status bar
	Window window;

	RamLoadingProgress circularProgress;
	WaveView waveViewRam;
	
	/**
	 * Header height in pixels from Constants.getActionBarHeight, read once in onCreateView and
	 * applied to relativeHeader in setLayout.
	 */
	int actionbarHeight;
	/**
	 * Set in onDestroy and checked by the native ad callback in refreshAd, so an ad that finishes
	 * loading after the fragment is destroyed is cached but not inflated into the old view.
	 */
	private boolean isdetachscreen = false;

	/**
	 * Lazy singleton without locking: the first call creates the fragment and every later call
	 * returns that same object, even if it is already added to a container.
	 */
	public static FragmentStorageClean2 getInstance() {
		if (_instance == null) {
			_instance = new FragmentStorageClean2();
		}
		return _instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_storageclean2, container,
				false);

		// Advances the shared cross-promotion index on each view creation; onResume wraps it back
		// to 0 when it reaches or passes the size of listAd.
		_constants.adCurrentCount++;

		_constants.getResources();
		// Reads fragmentActivity, so onAttach must already have run; the fragment lifecycle calls
		// onAttach before onCreateView.
		actionbarHeight = _constants.getActionBarHeight(fragmentActivity);  // get actionbar height
		ads_controller=Admobe_Banner_controller.getInstance();  // get admobe control instance

		// onResume compares against this exact string and does nothing if another screen has
		// written its own name here in the meantime.
		_constants.currentScreen = "trash_cleanscreen_f";  // current screen
		// Stored for setStatusBarColor, which runs later from onResume.
		window = fragmentActivity.getWindow();

		// Runs before onActivityCreated and onResume, both of which call setLayout and read memory
		// strings from Constants.
		_constants.loadRamData();

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Cast throws ClassCastException if the host is not a FragmentActivity; the field is later
		// used for the window, ad loading and the support fragment manager.
		fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;

	}

	/**
	 * Requests a fresh native ad; on success the new ad replaces the one cached in the static
	 * Constants.nativeadfortips and is rendered into fl_adplaceholder unless the fragment has been
	 * destroyed, and the general onAdLoaded callback hides the rel_static placeholder.
	 */
	private void refreshAd() {
		rel_static=(RelativeLayout)rootView.findViewById(R.id.rel_static);

		AdLoader.Builder builder;
		// isadlive chooses between the live and the test ad unit id string resources; the rest of
		// the request is identical.
		if(_constants.isadlive)
		{
			builder = new AdLoader.Builder(fragmentActivity,getResources().getString(R.string.native_adlive));
		}
		else
		{
			builder = new AdLoader.Builder(fragmentActivity,getResources().getString(R.string.nativeadbannertest));

		}


		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeadfortips) {

				// Destroys the previously cached ad before replacing it, so the static field never
				// holds more than one live native ad object.
				if (Constants.nativeadfortips != null) {
					Constants.nativeadfortips.destroy();
				}
				Constants.nativeadfortips = nativeadfortips;

				FrameLayout frameLayout =
						(FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);

				// After onDestroy the ad is still cached above, so a later visit can render it
				// through refreshAdload without a new request.
				if (!isdetachscreen) {
					UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
							.inflate(R.layout.ad_unifiednewfinal, null);
					populateUnifiedNativeAdView(nativeadfortips, adView);
					// Clears any ad view from an earlier load so the placeholder holds exactly one
					// ad view.
					frameLayout.removeAllViews();
					frameLayout.addView(adView);
				}

			}
		});

		// Video ads begin muted; these options apply to every ad this loader returns.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();

		builder.withNativeAdOptions(adOptions);

		// A failed load does nothing, leaving rel_static visible as the fallback content.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				rel_static.setVisibility(View.GONE);

			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Marks the fragment as gone for the pending ad callback; the flag is never cleared again
		// on this instance.
		isdetachscreen = true;

	}

	/**
	 * Renders the ad already cached in Constants.nativeadfortips with no network request; onResume
	 * calls it only when that field is non-null and the device is online.
	 */
	private void refreshAdload() {
		rel_static=(RelativeLayout)rootView.findViewById(R.id.rel_static);
		// Hidden immediately because the cached ad is available right away, unlike refreshAd,
		// which waits for onAdLoaded.
		rel_static.setVisibility(View.GONE);

		FrameLayout frameLayout =
				(FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);

		UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
				.inflate(R.layout.ad_unifiednewfinal, null);
		populateUnifiedNativeAdView(Constants.nativeadfortips, adView);
		frameLayout.removeAllViews();
		frameLayout.addView(adView);
	}

	/**
	 * Binds a native ad to the inflated template: the headline, body, call-to-action and icon
	 * views are registered on the ad view, filled from the ad, and hidden when the ad has no such
	 * asset; setNativeAd comes after the registrations so the ad view knows its asset views.
	 */
	private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


		adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
		adView.setBodyView(adView.findViewById(R.id.txt_str));
		adView.setCallToActionView(adView.findViewById(R.id.btn_install));
		adView.setIconView(adView.findViewById(R.id.app_icon));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());




		// A missing body uses INVISIBLE, which keeps its space in the layout, while a missing icon
		// below uses GONE and collapses.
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
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}


		adView.setNativeAd(nativeAd);

		// The video callback only defers to the default onVideoEnd; it is attached only when the
		// ad actually carries video.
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
	 * Rebuilds the visible state on every resume: the promotion card, ad slots, layout sizes, back
	 * key handling, touch blocking, status bar colour and the native ad.
	 */
	@Override
	public void onResume() {
		super.onResume();

		/*
		 * Don't do anything if current screen is changed
		 */
		if (!_constants.currentScreen.equals("trash_cleanscreen_f"))
			return;

		// Wraps the shared index that onCreateView increments; with 4 entries, for example, a
		// value of 4 becomes 0.
		if (_constants.adCurrentCount == _constants.listAd.size())
			_constants.adCurrentCount = 0;


		// Also resets indexes beyond the end, such as 6 with 4 entries, which the equality check
		// above does not catch.
		if (_constants.adCurrentCount >= _constants.listAd.size())
			_constants.adCurrentCount = 0;

		((LinearLayout) rootView.findViewById(R.id.linearAd)).removeAllViews();


		// When checkOsVersion(23) is true, five package ids are matched, the last one only in this
		// branch; otherwise four are matched, and an id with no branch leaves the card text and
		// icon unchanged.
		if (_constants.checkOsVersion(23)) {
			// Each branch passes its package id and rootView to a Constants helper, stores a short
			// name in currentAd that loadStaticAd compares later, and sets the card title,
			// description and icon from index 0 of that app's string arrays.
			if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.applock.protect.lock.app")) {
				_constants.ad_AppLock("com.briletia.applock.protect.lock.app", rootView);
				_constants.currentAd = "applock";

				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
						.setText(_constants.resources.getStringArray(
								R.array.applock_cleanscreen_description)[0]);
				((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.applock_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(
						_constants.resources.getDrawable(R.drawable.applock_icon));
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				_constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
				_constants.currentAd = "flashalert";

				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
						.setText(
								_constants.resources.getStringArray(
										R.array.flashalert_cleanscreen_description)[0]);
				((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.flashalert_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight)
						.setBackgroundDrawable(
								_constants.resources.getDrawable(R.drawable.flashalert_icon));
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.flashlight")) {
				_constants.ad_FlashLight("com.briletia.flashlight", rootView);
				_constants.currentAd = "flashlight";
				
				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
						.setText(
								_constants.resources.getStringArray(
										R.array.flashlight_cleanscreen_description)[0]);
				((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.flashlight_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight)
						.setBackgroundDrawable(
								_constants.resources.getDrawable(R.drawable.flashlight));
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.magnifyingglass")) {
				_constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
				_constants.currentAd = "magnifying";
				
				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
						.setText(
								_constants.resources.getStringArray(
										R.array.magnifying_cleanscreen_description)[0]);
				((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.magnifying_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight)
						.setBackgroundDrawable(
								_constants.resources.getDrawable(R.drawable.magnifying_icon));
			} 
			else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.child.lock.kids.parental.control.free")) {
				_constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
				// currentAd gets its own name here, which loadStaticAd compares when choosing the
				// house banner.
				_constants.currentAd = "happylock";
								
				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
				.setText(
						_constants.resources.getStringArray(
								R.array.magnifying_cleanscreen_description)[0]);
								((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.magnifying_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight)
						.setBackgroundDrawable(
								_constants.resources.getDrawable(R.drawable.magnifying_icon));
			} 
		} else {
			if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.applock.protect.lock.app")) {
				_constants.ad_AppLock("com.briletia.applock.protect.lock.app", rootView);
				_constants.currentAd = "applock";

				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
						.setText(_constants.resources.getStringArray(
								R.array.applock_cleanscreen_description)[0]);
				((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.applock_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(
						_constants.resources.getDrawable(R.drawable.applock_icon));
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				_constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
						rootView);
				_constants.currentAd = "flashalert";

				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
						.setText(_constants.resources.getStringArray(
								R.array.flashalert_cleanscreen_description)[0]);
				((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.flashalert_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(
						_constants.resources.getDrawable(R.drawable.flashalert_icon));
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.flashlight")) {
				_constants.ad_FlashLight("com.briletia.flashlight",
						rootView);
				_constants.currentAd = "flashlight";
				
				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
						.setText(_constants.resources.getStringArray(
								R.array.flashlight_cleanscreen_description)[0]);
				((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.flashlight_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(
						_constants.resources.getDrawable(R.drawable.flashlight));
			} else if (_constants.listAd.get(_constants.adCurrentCount).equals(
					"com.briletia.magnifyingglass")) {
				_constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
				_constants.currentAd = "magnifying";
				
				((TextView) (rootView.findViewById(R.id.txtFlashlightText)))
						.setText(_constants.resources.getStringArray(
								R.array.magnifying_cleanscreen_description)[0]);
				((TextView) (rootView.findViewById(R.id.txtFlashlight)))
						.setText(_constants.resources
								.getStringArray(R.array.magnifying_cleanscreen)[0]);
				rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(
						_constants.resources.getDrawable(R.drawable.magnifying_icon));
			}
		}
		// Starts with the banner container hidden and the house ad visible; loadNativeAd and its
		// listeners swap the two when a banner is available.
		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		
		
		// The RemoveAds preference turns off the house ad, the delayed banner, and later the
		// native ad, all in one place.
		if (!_constants.preference.getBoolean("RemoveAds", false)) {  // check remove ads
			// house ad
			loadStaticAd();

			// The banner load runs 500 ms after the house ad has been placed, on the main thread's
			// looper.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					loadNativeAd();
				}
			}, 500);
		}else{
			/*
			 * Change size of relative adslayout
			 */
			RelativeLayout adslayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
			RelativeLayout.LayoutParams layoutParams_adslayout = (RelativeLayout.LayoutParams) adslayout.getLayoutParams();
			// A height of 0 collapses the ad strip so the content uses that space when ads are
			// removed.
			layoutParams_adslayout.height = 0;
			adslayout.setLayoutParams(layoutParams_adslayout);
		}

		// setLayout also ran in onActivityCreated; running it again here refreshes sizes,
		// statistics and texts on each resume.
		setLayout();

		// onClick's navigation branches require allowBack, so the buttons stay inactive for 900 ms
		// after each resume until the posted task sets the flag back to true.
		_constants.allowBack = false;

		// allow back button
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				_constants.allowBack = true;
			}
		}, 900);
		// The root view must hold focus for the key listener below to receive the back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();

		// disable background touch
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch keeps it from reaching fragments that were added
				// underneath in the same container.
				return true;
			}
		});

		// handle hardware back button with touch disable
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the ACTION_DOWN of the back key is handled; the ACTION_UP falls through and
				// returns false.
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					/*
					 * Check _constants.allowTouch() to prevent repeat and continues click
					 */
					if (_constants.allowTouch(1500)) {
						// Makes onCreateAnimation return a zero-length animation for the next
						// transition only, then it clears the flag itself.
						_constants.sDisableFragmentAnimations = true;

						// return to last fragment
						FragmentManager fm = fragmentActivity
								.getSupportFragmentManager();
						// Entry 0 is the oldest back stack entry; popping to its id with flags 0
						// keeps that entry and removes every entry above it, returning to the
						// screen it added.
						FragmentManager.BackStackEntry topOfBackstack = fm
								.getBackStackEntryAt(0);
						int id_lastFragment = topOfBackstack.getId();
						String tagName_lastFragment = topOfBackstack.getName();

						Fragment mLastFragment = fm.findFragmentByTag(
								tagName_lastFragment);
						// currentScreen is set to the target's tag first, so checks like the one
						// at the top of this onResume see the screen being returned to.
						_constants.currentScreen = mLastFragment.getTag();
						// Screens here are added on top rather than replaced, so the one
						// underneath stays resumed and gets no new callback; onResume is called
						// directly to refresh it.
						mLastFragment.onResume();
						fm.popBackStack(id_lastFragment, 0);
						return true; // just work with back button pressed not action button up
					} else
						return false;

				} else
					return false;
			}
		});

		// Applies the header blue to the status bar; setStatusBarColor skips this below Lollipop.
		setStatusBarColor(Color.parseColor("#016EB3"));
		/*
		 * refresh startup list text
		 */
		setStartupListText();

        ((TextView) rootView.findViewById(R.id.txt_app_nam))
                .setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.ok)[1]) * _constants.provision1 / 100.0F);
        ((TextView) rootView.findViewById(R.id.txt_str_1))
                .setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1 / 100.0F);
  // The install button uses a fixed text size of 20 instead of the provision1 scaling applied to
  // the other labels.
  Button btn_install=(Button)rootView.findViewById(R.id.btn_install);
        btn_install.setTextSize(20);

		// Below API 23 the promotion slot advertises a different app: icon, title and text are
		// replaced, and the click handler below opens the matching store page.
		if(Build.VERSION.SDK_INT<23)
		{
			((ImageView) rootView.findViewById(R.id.app_icon))
					.setImageResource(R.drawable.mirror_icon);
			((TextView) rootView.findViewById(R.id.txt_app_nam))
					.setText(
							getResources().getText(R.string.mirror));
			((TextView) rootView.findViewById(R.id.txt_str_1))
					.setText(getResources().getString(R.string.mirrortext));
		}

		btn_install
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The package chosen here matches the texts set above for the same API
						// level.
						if (Build.VERSION.SDK_INT >= 23) {
							// The market scheme opens the installed store app; if no activity
							// handles it, ActivityNotFoundException leads to the web store page
							// for the same package.
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + "com.briletia.child.lock.kids.parental.control.free")));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id=" + "com.briletia.child.lock.kids.parental.control.free")));
							}
						} else {
							try {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + "com.briletia.mirror")));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id=" + "com.briletia.mirror")));
							}
						}
					}
				});
		if (Build.VERSION.SDK_INT < 23) {
			((TextView) rootView.findViewById(R.id.txt_app_nam))
					.setText(
							getResources().getText(R.string.mirror));
			((TextView) rootView.findViewById(R.id.txt_str_1))
					.setText(getResources().getString(R.string.mirrortext));
		}
		// Tablets get a fixed icon size and fixed text sizes, overriding the resource-based sizes
		// set above.
		if (_constants.isTablet(fragmentActivity)) {

			((RelativeLayout) rootView.findViewById(R.id.rel_adimg)).getLayoutParams().height=(int) (getResources().getDimension(R.dimen._15sdp));
			((RelativeLayout) rootView.findViewById(R.id.rel_adimg)).getLayoutParams().width=(int) (getResources().getDimension(R.dimen._15sdp));
			int containerHeight_txt_ad = (int) getResources().getDimension(R.dimen._5sdp);

			((TextView) rootView.findViewById(R.id.txt_app_nam))
					.setTextSize((int) (24 * _constants.provision1 / 100.0F));

			((TextView) rootView.findViewById(R.id.txt_str_1)).setTextSize(
					(int) (20 * _constants.provision1 / 100.0F));



			((TextView) rootView.findViewById(R.id.txt_ad))
					.setTextSize(containerHeight_txt_ad);
		}

		// Native ad choice: reuse the cached ad when one exists and the device is online, request
		// a new one when online with nothing cached, and leave the slot as it is when offline.
		if (!_constants.preference.getBoolean("RemoveAds", false)) {

			if (Constants.nativeadfortips != null && _constants.checkInternetConnection()) {

				refreshAdload();
			} else if (_constants.checkInternetConnection()) {
				refreshAd();

			}
		} else {
			// With ads removed the whole native ad section is hidden.
			rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);

		}
	}

	/**
	 * 
	 * This method is used to set layout and their design for complete fragment
	 * 
	 */
	void setLayout() {
		
		/*
		 *  Header
		 */
		((RelativeLayout) rootView.findViewById(R.id.relativeHeader))
				.getLayoutParams().height = actionbarHeight;

		// Labels follow one resource pattern: index 0 of a string array is the text and index 1 or
		// 2 is a size in whole units, scaled by provision1 percent; a size of 22 with provision1
		// of 80 gives 22 * 80 / 100 = 17.6.
		TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
		txtTitle.setText(_constants.resources
				.getStringArray(R.array.txtMainScreenCleanLabel)[0]);
		txtTitle.setTextSize(Integer.parseInt(_constants.resources
				.getStringArray(R.array.txtMainScreenCleanLabel)[2])
				* _constants.provision1 / 100.0F);

		RelativeLayout relativeButton = (RelativeLayout) rootView
				.findViewById(R.id.relativeBackButton);
		// Clicks go to onClick, which navigates back only when allowTouch and allowBack both pass.
		relativeButton.setOnClickListener(this);

		/*
		 *  Statistics
		 */
		rootView.findViewById(R.id.relativeStatistics).getLayoutParams().height = _constants.screenHeight * 240/ 1136;
		relativeButton.setOnClickListener(this);

		
		/*
		 * Green area
		 */
		RelativeLayout relative_green = (RelativeLayout) rootView.findViewById(R.id.relativeGreen);
		RelativeLayout.LayoutParams layoutparams_green = (RelativeLayout.LayoutParams) relative_green.getLayoutParams();
		// Heights scale from a 1136-pixel reference height using integer division; with
		// screenHeight 1920, 1920 * 195 / 1136 gives 329 pixels.
		layoutparams_green.height = _constants.screenHeight * 195 / 1136;
		relative_green.setLayoutParams(layoutparams_green);
		
		/*
		 * Progress Bar
		 */		
		RelativeLayout relative_circle = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
		RelativeLayout.LayoutParams layoutparams_relative_circle = (RelativeLayout.LayoutParams) relative_circle.getLayoutParams();
		relative_circle.getLayoutParams().height = _constants.screenHeight * 216 / 1136;
		// The width copies the height to keep the circle square.
		relative_circle.getLayoutParams().width = relative_circle.getLayoutParams().height;
		// Margins use other reference sizes, 320 wide and 480 high; screenWidth 1080 gives a left
		// margin of 1080 * 8 / 320 = 27 pixels.
		layoutparams_relative_circle.setMargins(_constants.screenWidth * 8 / 320,
				_constants.screenHeight * 8 / 480, 0, 0);
		relative_circle.setLayoutParams(layoutparams_relative_circle);

		View view_divider = rootView.findViewById(R.id.view);

		/*
		 * Height : 1
		 */
		RelativeLayout.LayoutParams layoutparams_view = (RelativeLayout.LayoutParams) view_divider.getLayoutParams();
		// A one-pixel divider line.
		layoutparams_view.height = 1;

		// set view (line) to dark green color
		view_divider.setBackgroundColor(Color.rgb(1, 107, 43));

		TextView txtRamStatisticsHeader = (TextView) rootView.findViewById(R.id.txtRamStisticsHeader);
		// Shows used over total memory as "(used/total)" from strings held in Constants.
		txtRamStatisticsHeader.setText("("+_constants.mUsedMemoryString+"/"+_constants.mTotalMemoryString+")");
		txtRamStatisticsHeader.setTypeface(_constants.robotoRegular);
		// scaleX / 320 adds width-based scaling on top of provision1; with scaleX 640, a size of
		// 14 and provision1 100 the result is 640 * 14 / 320 = 28.
		txtRamStatisticsHeader.setTextSize(_constants.scaleX
				* (Integer.parseInt(_constants.resources.getString(R.string.txtCleanerStisticsHeader)) * _constants.provision1 / 100.0F)
				/ 320.0F);

		/*
		 * Ram Boosted Size
		 */
		setFreeableRamSize();
		
		RelativeLayout relative_freeable = (RelativeLayout) rootView.findViewById(R.id.relativeFreeable);
		RelativeLayout.LayoutParams layoutparams_freeable = (RelativeLayout.LayoutParams) relative_freeable.getLayoutParams();
		layoutparams_freeable.setMargins(_constants.screenWidth * 40 / 640, _constants.screenHeight * 56 / 1136, 0, 0);
		relative_freeable.setLayoutParams(layoutparams_freeable);

		// Called on every layout pass so the percentage is recomputed from fresh statistics.
		setRamPercentage();


		/******************************************************************************************* 
		 * Boost button
		 *******************************************************************************************/
		RelativeLayout relativeBoost = (RelativeLayout) rootView.findViewById(R.id.imgInnerBarHeader);
		RelativeLayout.LayoutParams layourparamBoost = (RelativeLayout.LayoutParams) relativeBoost.getLayoutParams();

		// The boost button is a square sized from screen height: at 1136 pixels it is 153 pixels
		// on each side.
		layourparamBoost.width = _constants.screenHeight * 153 / 1136;
		layourparamBoost.height = layourparamBoost.width;
		relativeBoost.setLayoutParams(layourparamBoost);


		// The same relativeCircle is sized again here with 221/1136 and new margins, so these
		// values replace the 216/1136 ones set earlier.
		RelativeLayout progress = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
		RelativeLayout.LayoutParams layoutparams_progress = (RelativeLayout.LayoutParams) progress.getLayoutParams();
		layoutparams_progress.width = _constants.screenHeight * 221/ 1136; // width & height should be same
		layoutparams_progress.height = layoutparams_progress.width;
		layoutparams_progress.setMargins(_constants.screenWidth * 7/ 320, _constants.screenHeight * 5 / 480, 0, 0);
		progress.setLayoutParams(layoutparams_progress);

		//halo margin top
		ImageView halo=(ImageView)rootView.findViewById(R.id.imgGrBlackHeader);
		RelativeLayout.LayoutParams layout_halo=(RelativeLayout.LayoutParams)halo.getLayoutParams();
		// This margin is replaced further down, where the same view is fetched again as halo1 with
		// new size and margins.
		layout_halo.setMargins(0, _constants.screenHeight*4/480, 0, 0);
		halo.setLayoutParams(layout_halo);

		
		/*
		 * circle height and width
		 */
		View smallcircle=(View)rootView.findViewById(R.id.viewBlack);
		RelativeLayout.LayoutParams layoutSmallCircle=(RelativeLayout.LayoutParams)smallcircle.getLayoutParams();
		// The inner circle is square, 176/1136 of screen height, offset 16/320 of screen width
		// from the left.
		layoutSmallCircle.height=_constants.screenHeight*176/1136;
		layoutSmallCircle.width=layoutSmallCircle.height;
		layoutSmallCircle.setMargins(_constants.screenWidth*16/320, 0, 0, 0);
		smallcircle.setLayoutParams(layoutSmallCircle);
		
		
		//halo height and width, margin left and top
		ImageView halo1=(ImageView)rootView.findViewById(R.id.imgGrBlackHeader);
		RelativeLayout.LayoutParams layout_halo1=(RelativeLayout.LayoutParams)halo1.getLayoutParams();
		layout_halo1.width=_constants.screenHeight*226/1136;
		layout_halo1.height=layout_halo1.width;
		layout_halo1.setMargins(_constants.screenWidth*6/320, _constants.screenHeight*7/480, 0, 0);
		halo1.setLayoutParams(layout_halo1);


		/*******************************************************************************************
		 * 		App Manager - Header
		 *******************************************************************************************/


		/*
		 * App Manager Label
		 */
		TextView txtAppManager = (TextView) rootView.findViewById(R.id.txtAppManager);
		txtAppManager.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_label)[2]) * _constants.provision1 / 100.0F);
		
		/*
		 * Set the first letter as capital and remaining small letters
		 */
		String label=_constants.resources.getStringArray(R.array.appmanager_label)[0].toLowerCase();
		// Lowercases the whole label and then uppercases its first character, so MANAGE becomes
		// Manage; charAt(0) needs a non-empty entry.
		label=Character.toUpperCase(label.charAt(0))+label.substring(1);
		txtAppManager.setText(label);

		
		/*
		 *  App Manager Description
		 */
		TextView txtappmanager=(TextView)rootView.findViewById(R.id.txtAppManagerText);
		// The size comes from appmanager_description while the text comes from appmgr_description.
		txtappmanager.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_description)[1]) * _constants.provision1 / 100.0F);
		txtappmanager.setText(_constants.resources.getStringArray(R.array.appmgr_description)[0]);

		Button btnAppManager = (Button) rootView.findViewById(R.id.btnAppManager);
		btnAppManager.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.manageapps)[1])* _constants.provision1 / 100.0F);
		
		btnAppManager.setText(_constants.resources.getStringArray(R.array.manageapps)[0]);
		btnAppManager.setOnClickListener(this);
		
		/*******************************************************************************************
		 * Startup List
		 ******************************************************************************************/		
		TextView txtStartupList = (TextView) rootView.findViewById(R.id.txtStartupList);
		txtStartupList.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.txtSettingsStartupList)[2]) * _constants.provision1 / 100.0F);
		txtStartupList.setText((_constants.resources.getStringArray(R.array.txtSettingsStartupList)[0]));

		// Fills the startup list description, which also runs from onResume so the count reflects
		// the stored preference set.
		setStartupListText();

		Button btnStartupList = (Button) rootView.findViewById(R.id.btnStartupList);
		btnStartupList.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_btn)[1])* _constants.provision1 / 100.0F);
		btnStartupList.setText(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_btn)[0]);

		btnStartupList.setOnClickListener(this);
		
		/*******************************************************************************************
		 * Flash Light
		 ******************************************************************************************/		
		TextView txtFlashlight = (TextView) rootView.findViewById(R.id.txtFlashlight);
		// Only sizes are set for the promotion card here; its text and icon come from the branch
		// chosen in onResume.
		txtFlashlight.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.flashlight_cleanscreen)[1]) * _constants.provision1 / 100.0F);


		TextView txtFlashlightText = (TextView) rootView.findViewById(R.id.txtFlashlightText);
		txtFlashlightText.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.flashlight_cleanscreen_description)[1])* _constants.provision1 / 100.0F);

		
		/*******************************************************************************************
		 * RATE US
		 ******************************************************************************************/
		
		
		TextView txtRateUs = (TextView) rootView.findViewById(R.id.txtRateUs);
		txtRateUs.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.rateus_cleanscreen)[1]) * _constants.provision1 / 100.0F);
		
		/*
		 * Set the first letter as capital and remaining small letters
		 */
		label=_constants.resources.getStringArray(R.array.rateus_cleanscreen)[0].toLowerCase();
		label=Character.toUpperCase(label.charAt(0))+label.substring(1);
		txtRateUs.setText(label);


		// Fills the rate us body with the stored cleaned amount.
		setRateUsText();

		Button btnRateUs = (Button) rootView.findViewById(R.id.btnRateUs);
		btnRateUs.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[1])* _constants.provision1 / 100.0F);
		btnRateUs.setText(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[0]);

		btnRateUs.setOnClickListener(this);		
	}

	/**
	 * Needs arguments holding a float under "message", since getArguments is dereferenced
	 * directly; a missing key reads as 0. formatSize's results are read back from size1 and
	 * suffix, and the number is shown at full size with the unit and the boosted label at 70
	 * percent.
	 */
	public void setFreeableRamSize() {

		Bundle bundle = this.getArguments();
		float message = bundle.getFloat("message");

		_constants.formatSize(message);

		
		// String.format uses the default locale, so the decimal separator may be a comma; the span
		// boundary below uses the same formatted string, keeping the two in step.
		SpannableString ss = new SpannableString(String.format("%.2f", _constants.size1) + Html.fromHtml(""
				+ "<html><body>" 
				+ "<font color=\"#FFFFFF\">" + _constants.suffix + "&nbsp "+ "</font>"
				+ "<font color=\"#22BCFE\">" + _constants.resources.getStringArray(R.array.boosted)[0] + "</font>" 
				+ "</body></html>"));
		// For a size1 of 12.345 the text starts with 12.35, so characters 0 to 5 stay at size 1
		// and everything after them is shrunk to 0.7.
		ss.setSpan(new RelativeSizeSpan(1f), 0, String.format("%.2f", _constants.size1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
		ss.setSpan(new RelativeSizeSpan(0.7f), String.format("%.2f", _constants.size1).length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
		((TextView) rootView.findViewById(R.id.txtFreeableRamSize)).setText(ss);

		((TextView) rootView.findViewById(R.id.txtFreeableRamSize))
				.setTextSize(_constants.scaleX
						* Integer.parseInt(_constants.getResources().getString(R.string.txtFreeableSize))
						* _constants.provision1 / 100.0F / 320.0F);
	}
	
	/********************************************************************************************
	 * 
	 * 		Fragment Animations - Start 
	 * 
	 ********************************************************************************************/

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// A zero-length anonymous Animation is returned once and the flag is cleared, so later
		// transitions animate normally.
		if (_constants.sDisableFragmentAnimations) {
			Animation noAnimation = new Animation() {
			};
			noAnimation.setDuration(0);

			_constants.sDisableFragmentAnimations = false;
			return noAnimation;
		}

		// Enter uses leftin and exit uses leftout; the listener methods do nothing.
		int id = enter ? R.anim.leftin : R.anim.leftout;
		Animation animation = AnimationUtils.loadAnimation(getActivity(), id);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		return animation;
	}

	/********************************************************************************************
	 * 
	 * 		Fragment Animations - End
	 * 
	 ********************************************************************************************/

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Builds the layout once the activity exists; onResume repeats it.
		setLayout();
	}

	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.btnAppManager) {
			// On API 23 and above, without storage write permission the app manager is not opened;
			// a dialog is shown instead, the never-ask one when the MediaPermenantDenied
			// preference is set.
			if (Build.VERSION.SDK_INT >= 23 && _constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){

				_constants.getButton="onetouch_appmanager";
				if(_constants.preference.getBoolean("MediaPermenantDenied",false))
				{
					_constants.setDialogNeverAsk(fragmentActivity);
					// setDialogNeverAsk may leave dialogNeverAsk null, so it is checked before
					// show.
					if(_constants.dialogNeverAsk!=null)
						_constants.dialogNeverAsk.show();
				}
				else
				{
					_constants.setDialogPermission(fragmentActivity);
					_constants.dialogPermission.show();
				}


			}
			else

			if (_constants.allowTouch() && _constants.allowBack) {

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin,
						R.anim.leftout);

				// If the singleton is already added, its static fields are cleared so getInstance
				// builds a new fragment instead of adding the same object twice.
				Fragment mfragment = AppManagerFragment.getInstance();
				if (mfragment.isAdded()) {
					AppManagerFragment._instance = null;
					Fragment_Backup._instance=null;
					mfragment = AppManagerFragment.getInstance();
				}

				// Added on top of this screen rather than replacing it; the tag matches the back
				// stack name, which the back handlers use with findFragmentByTag.
				ft.add(R.id.containerMainScreen, mfragment,
						"appmanager_f");
				ft.addToBackStack("appmanager_f");
				try {
					// commitAllowingStateLoss avoids an exception when state has already been
					// saved; the startup list branch uses commit, which throws in that case, and
					// the exception is caught.
					ft.commitAllowingStateLoss();
				} catch (IllegalStateException ex) {
					ex.printStackTrace();
				}

			}

		} else if (view.getId() == R.id.btnRateUs) {
			
			// Offline, a dialog with the no-internet title and message is shown instead of the
			// rating prompt.
			if(_constants.checkInternetConnection())  // check internet
				_constants.showRateUs();
			else
				_constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
			
		}else if (view.getId() == R.id.btnStartupList) {
			if (_constants.allowTouch() && _constants.allowBack) {

				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin,
						R.anim.leftout);

				Fragment mfragment = StartupFragment.getInstance();
				// Same reuse rule as the app manager: a fresh fragment replaces an already added
				// singleton.
				if (mfragment.isAdded()) {
					StartupFragment._instance = null;
					mfragment = StartupFragment.getInstance();
				}

				ft.add(R.id.containerMainScreen, mfragment,
						"ram_startup_f");
				ft.addToBackStack("ram_startup_f");
				try {
					ft.commit();
				} catch (IllegalStateException ex) {
					ex.printStackTrace();
				}

			}
		}  else if (view.getId() == R.id.relativeBackButton) {
			// Same return path as the hardware back key, but gated by allowBack as well as
			// allowTouch.
			if (_constants.allowTouch() && _constants.allowBack) {

				_constants.sDisableFragmentAnimations = true;

				// return to last fragment
				FragmentManager fm = fragmentActivity
						.getSupportFragmentManager();
				FragmentManager.BackStackEntry topOfBackstack = fm
						.getBackStackEntryAt(0);
				int id_lastFragment = topOfBackstack.getId();
				String tagName_lastFragment = topOfBackstack.getName();

				Fragment mLastFragment = fm.findFragmentByTag(
						tagName_lastFragment);
				_constants.currentScreen = mLastFragment.getTag();
				mLastFragment.onResume();
				fm.popBackStack(id_lastFragment, 0);
			}
		}
	}

	/**
	 * Builds a span with the digits at full size and the trailing percent sign at 70 percent; for
	 * "45%" the first span covers characters 0 to 2 and the second covers 2 to 3.
	 */
	void setRamPercentage() {
		
		String percentage;

		// Runs first so mTask_OccupiedRamPercentage is read after getRamStatistics has been
		// called.
		_constants.getRamStatistics();

		percentage = _constants.mTask_OccupiedRamPercentage + "%";

		// for percentage size
		SpannableString span = new SpannableString(percentage);

		span.setSpan(new RelativeSizeSpan(1f), 0,
				(percentage.length() - 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size

		span.setSpan(new RelativeSizeSpan(0.7f),
				(percentage.length() - 1), percentage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // set size
	}
	
	/**
	 * window is set in onCreateView, so this must run after it; below Lollipop nothing happens.
	 */
	void setStatusBarColor(int color)
	{
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			window.setStatusBarColor(color);
		  }
	}
	
	
	void setStartupListText()
	{
		TextView txtStartupListText = (TextView) rootView.findViewById(R.id.txtStartupListText);
		// Does nothing when the layout has no txtStartupListText.
		if(txtStartupListText!=null){
		txtStartupListText.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_description)[1]) * _constants.provision1 / 100.0F);

		 _constants.formatSize(_constants.preference
					.getFloat("junk_cleandata", 0));


		HashSet<String> autoRunList = (HashSet<String>) _constants.preference.getStringSet("StartupList", null);

		int totalApplications=0;

		// The count is the size of the StartupList preference set, 0 when it is absent.
		if(autoRunList != null)
			totalApplications = autoRunList.size();

		// The ### marker becomes a line break and the count in bold green; with 3 entries the
		// marker turns into a break followed by a bold 3.
		txtStartupListText
				.setText(
						(Html.fromHtml((_constants.resources
								.getStringArray(R.array.startuplist_cleanscreen_description)[0])
								.replace(
										"###",
										"<font color='#22BD65'><b><br>"
												+ totalApplications
												+ "</b></font>"))),
						TextView.BufferType.SPANNABLE);
		}
	}
	
	
	
	/**
	 * Formats the stored ram_cleandata total with formatSize, puts size1 with two decimals plus
	 * suffix in place of ### in the todayboosted text, then appends the phone memory label and a
	 * second line; a size1 of 1.5 with suffix GB reads 1.50GB.
	 */
	void setRateUsText()
	{
		TextView txtRateUsText = (TextView) rootView.findViewById(R.id.txtRateUsText);
		txtRateUsText.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1 / 100.0F);

		_constants.formatSize(_constants.preference.getFloat("ram_cleandata", 0));


		txtRateUsText.setText(Html
				.fromHtml((((_constants.resources.getStringArray(R.array.todayboosted)[0]) + " ").replace(
						"###",
						"<font color='#22BD65'><b>"
								+ (String.format("%.02f", _constants.size1))
								+ _constants.suffix + "</b></font>"))
						+ (_constants.resources.getStringArray(R.array.phonememory)[0]) + ". "
						+ "<br>"
						+ _constants.resources.getStringArray(R.array.rateus_description2)[0]),
				TextView.BufferType.SPANNABLE);
	}
	/**
	 * Converts the screen width from pixels to dp for an adaptive banner; 1080 pixels at density
	 * 2.75 gives 392 after truncation.
	 */
	private AdSize getAdSize(Activity activity) {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float density = outMetrics.density;

		float adWidthPixels = outMetrics.widthPixels;

		// Determine the adaptive ad width.
		int adWidth = (int) (adWidthPixels / density);

		// Return the newly constructed adaptive ad size.
		return AdSize.getCurrentOrientationBannerAdSizeWithWidth(activity, adWidth);
	}
	/**
	 * Puts the shared banner view into relativeNativeAd in three cases: create it when none exists
	 * and the device is online, move the existing view here if the controller reports an ad
	 * showing, or reinitialise it otherwise; offline, the house ad stays visible.
	 */
	protected void loadNativeAd() {
		if (ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {
			ads_controller.add_init(fragmentActivity,true);
			((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
			((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

			// The listener swaps visibility between the banner container and the house ad
			// depending on the load result.
			ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
				public void onAdClick() {}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
					rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdLoaded() {
					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
				}
			});


		}
		else if (_constants.checkInternetConnection())
		{
			if (ads_controller.isAdsshowingornot())
			{
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);

				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
				// A view can have only one parent, so the shared banner is detached from the
				// previous screen's container first; addView would otherwise throw
				// IllegalStateException.
				if (ads_controller.mAdView.getParent() != null) {
					((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
				}


				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);


			}

			else {
				// The container stays hidden until onAdLoaded makes it visible.
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
				ads_controller.add_init(fragmentActivity,true);
				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
				((RelativeLayout)rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

				ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
					public void onAdClick() {}
					@Override
					public void onAdFailedToLoad(int errorCode) {
						rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
						rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
					}

					@Override
					public void onAdLoaded() {
						rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
					}
				});
		}
		} else {
			rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
			rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * Method to set house ads for apps that are not installed yet
	 * 
	 */
	void loadStaticAd() {
		/*
		 * Change size of relative adslayout
		 */
		RelativeLayout adslayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
		RelativeLayout.LayoutParams layoutParams_adslayout = (RelativeLayout.LayoutParams) adslayout.getLayoutParams();
		layoutParams_adslayout.width = RelativeLayout.LayoutParams.FILL_PARENT;
		// Strip height uses the 480-high reference: a phone at screenHeight 1920 gets 1920 * 42 /
		// 480 = 168 pixels, and screens taller than 1920 use the 55/480 ratio.
		if (_constants.screenHeight <= 1920)
		{
			if (_constants.resources.getBoolean(R.bool.isTablet)) // check tablet
				layoutParams_adslayout.height = _constants.screenHeight * 47 / 480;
			else
			layoutParams_adslayout.height = _constants.screenHeight * 42 / 480;
		}
		else
			layoutParams_adslayout.height = _constants.screenHeight * 55 / 480;
		adslayout.setLayoutParams(layoutParams_adslayout);

		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

		// The house ad list is rebuilt on every call, with one extra package id on API 23 and
		// above; installed apps are then removed from it.
		_constants.listHouseAd = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >=23) {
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

		// Iterates backwards so removing index i does not shift entries that are still to be
		// checked.
		for (int i = _constants.listHouseAd.size() - 1; i >= 0; i--) {
			if (_constants.appInstalledOrNot(_constants.listHouseAd.get(i),_constants.mContext))
				_constants.listHouseAd.remove(i);
		}

		// if application list is empty then set default ad
		if (_constants.listHouseAd.size() == 0) {
			// Falls back to a single entry so the index lookup below always finds an element.
			_constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
		}

		// A shorter list can leave the shared index past its end, so it is reset to 0.
		if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size())
			_constants.adHouseBannerAdCount = 0;

		((RelativeLayout) rootView.findViewById(R.id.relativeStaticAd))
				.removeAllViews();
		// Four of the six branches show the next app instead when currentAd names the same app as
		// the chosen entry, so the banner differs from the promotion card; the first branch
		// depends on currentAd being happylock, and the last always shows the same banner.
		if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals(
				"com.briletia.child.lock.kids.parental.control.free")) {
			if (_constants.currentAd.equals("happylock")) {
				_constants.houseAd_Happylock(
						"com.briletia.child.lock.kids.parental.control.free", rootView);
			} else {
				_constants.houseAd_AppLock(
						"com.briletia.applock.protect.lock.app", rootView);
			}
		} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount)
				.equals("com.briletia.applock.protect.lock.app")) {
			if (_constants.currentAd.equals("applock")) {
				_constants.houseAd_FlashAlert(
						"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
			} else {
				_constants.houseAd_AppLock(
						"com.briletia.applock.protect.lock.app", rootView);
			}
		} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount)
				.equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
			if (_constants.currentAd.equals("flashalert")) {
				_constants.houseAd_FlashLight(
						"com.briletia.flashlight", rootView);
			} else {
				_constants.houseAd_FlashAlert(
						"com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
			}
		} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount)
				.equals("com.briletia.flashlight")) {
			if (_constants.currentAd.equals("flashlight")) {
				_constants.houseAd_Magnifying(
						"com.briletia.magnifyingglass", rootView);
			} else {
				_constants.houseAd_FlashLight(
						"com.briletia.flashlight", rootView);
			}
		} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount)
				.equals("com.briletia.magnifyingglass")) {
			if (_constants.currentAd.equals("magnifying")) {
				_constants.houseAd_Mirror(
						"com.briletia.mirror", rootView);
			} else {
				_constants.houseAd_Magnifying(
						"com.briletia.magnifyingglass", rootView);
			}
		} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount)
				.equals("com.briletia.mirror")) {
			_constants.houseAd_Mirror(
					"com.briletia.mirror", rootView);

		}

		// Advances the rotation and wraps at the end; with 3 entries the index runs 0, 1, 2, 0
		// over successive calls, and it is kept in Constants across screens.
		_constants.adHouseBannerAdCount++;

		if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size())
			_constants.adHouseBannerAdCount = 0;
	}


	
	
}
