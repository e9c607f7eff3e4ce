/*
 * Shows how full device storage is, animates a gauge up to that percentage, lists what can be
 * cleaned and deletes the checked entries. The list has three groups built from the CleanerData
 * singleton: app caches, other junk and leftover installers. onCreateView builds the groups and
 * adapter, and onActivityCreated sizes the views. The end of the enter animation starts a color
 * fade and two ticker threads; when the circular gauge reaches its target, animationTemp reveals
 * the list and totals. A clean runs boostAnimation, hands deletion to a single-thread executor and
 * then opens CleaneCompletescreen; state lives in root, the totals and flags on Constants.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.Rec_Genric_Adapter;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.template.Staticbanner_Controler;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.LeftOverApk;
import com.briletia.speedboosternewdesign.util.OtherInfo;
import com.briletia.speedboosternewdesign.util.WaveView;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.CleanCheckedDataTask;

/**
 * Implements the storage listener of Constants so that onTrashDataLoaded_Storage can swap the
 * loading spinner for the list; onResume registers it. Clicks on the header buttons, the menu
 * dialog options and the cleanup button all come back to onClick.
 */
public class StorageLoading_Screen extends Fragment implements View.OnClickListener,
		Constants.TrashDataListener_Storage {
	/**
	 * Cached instance handed out by getInstance. It is created on the first call and returned
	 * unchanged after that, and nothing in this class sets it back to null.
	 */
	public static StorageLoading_Screen _instance = null;
	// Set while the clean animation runs; MainActivity ignores back until it is cleared.
	public static boolean isAnimaON;
	static int countCleanUpMemory;
	static int countSti;

	View rootView;
	FragmentActivity fragmentActivity;
	Constants _constants = Constants.getInstance();
	/**
	 * The menu dialog is rebuilt by setDialogSettings on every menu click; the back and
	 * menu-option handlers dismiss it when it exists.
	 */
	Dialog dialogSettingsStorageLoading, dialogTemp;

	ProgressBar progressBarBottom;
	public RecyclerView recy_cache;

	/**
	 * Groups shown in the list, always in this order: index 0 app caches, 1 other junk, 2 leftover
	 * installers. cleanCheckedData and the clean methods address groups by these fixed indexes, so
	 * the order built in prepareData must not change. It stays null when onCreateView skips
	 * prepareData during an SD-card scan.
	 */
	public List<Group_AdvancedCleaner> root;
	/**
	 * Per-step sleep in milliseconds for the bottom progress thread, set from the storage
	 * percentage in startWaveProgressBottom.
	 */
	int time;
	/**
	 * startWaveCleaner doubles this value, so the stats text fades in over 1000 ms.
	 */
	int alphaDuration = 500;
	int translateAnim = 200;
	int colorAnimationDuration = 1000;
	int alphaAnimDuration = 50;
	/**
	 * Fade duration in ms that animationTemp uses for the freeable block and the stats header.
	 */
	int freeableanimDruation = 500;
	/**
	 * Found in setLayout and faded to full alpha in animationTemp, so it must be assigned before
	 * that animation ends.
	 */
	RelativeLayout relativeFreeable = null;
	boolean isDataBeingDelete = false;

	public Rec_Genric_Adapter adapter_cache;
	// Set before a clean so the list is refreshed once the clean has finished.
	public boolean cleancache = false;

	boolean isOnCreateViewCalled = false;
	boolean isOnCreateViewCalled_LoadData = false;
	boolean isonPausedCalled;
	Handler handlerNewScreenLoad = new Handler();
	Handler handler = new Handler();
	boolean isAnimatioFinished = false;
	/**
	 * Sum of all group sizes, checked or not. It is rebuilt from root in setAdapterData, in
	 * animationTemp and after the external scan, and the clean methods subtract each removed row
	 * from it; setFreeableMemory clamps negatives to 0. Example: groups of 300, 50 and 20 MB give
	 * 370 MB.
	 */
	float totalFreeable = 0;
	/**
	 * Size of what a clean would remove now. prepareData sets it to the cache plus other groups
	 * only, setcleandatasizeforClean recomputes it from the checked children, and boostButtonClick
	 * copies it out and then zeroes it.
	 */
	float cleanupMemory = 0;
	ApplicationInfo ai;
	/**
	 * Bottom bar step, written by the worker thread in startWaveProgressBottom and read by its
	 * main-thread runnable; it counts from 1 to 100.
	 */
	int progressLevelBottom;
	WaveView waveViewCleaner;
	public CircularSeekBar progress;
	int progressFactor;
	int progressLevel = 0;
	CleanerData cleanerData_Instance;
	/**
	 * Localized system-cache label stored by prepareData; cleanCacheDataSide compares entry names
	 * with it to choose the system cleaner.
	 */
	String systemCache;
	List<ApplicationInfo> list;
	private InterstitialAD_plugin mInterstitialAd;

	/**
	 * Returns the cached _instance, creating it only while it is null.
	 */
	public static StorageLoading_Screen getInstance() {
		if (_instance == null) {
			_instance = new StorageLoading_Screen();
		}
		return _instance;
	}

	/**
	 * Target count for the circular gauge: the storage percentage capped at 96.
	 * counterWaterLavelThread is raised only by the main-thread runnable in startWaveCleaner,
	 * while the worker loop reads it to decide when to stop posting ticks.
	 */
	int waterLevelThread;
	int counterWaterLavelThread;

	/**
	 * Keeps the host as a FragmentActivity. runOnUiThread, the status bar window and the support
	 * fragment manager in this class all go through this field, so it must be set before any
	 * animation starts.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.fragmentActivity = (FragmentActivity) activity;
	}

	/**
	 * Resets the per-view totals and flags and sets currentScreen to "trash_f", which onResume
	 * checks before doing anything. isOnCreateViewCalled_LoadData lets the delayed step in
	 * startWaveCleaner start an external scan once per created view. While an SD-card scan runs,
	 * the list is hidden behind a rotating spinner and root is not built here; otherwise
	 * prepareData builds the groups and setAdapterData binds them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		cleanerData_Instance = CleanerData.getInstance();
		this._constants = Constants.getInstance();
		this._constants.getResources();
		this.ads_controller = Admobe_Banner_controller.getInstance();
		totalFreeable = 0;
		_constants.currentScreen = "trash_f";
		this.rootView = inflater.inflate(R.layout.storagescreen_loading,
				container, false);
		isonPausedCalled = false;
		isOnCreateViewCalled_LoadData = true;
		isOnCreateViewCalled = true;
		_constants.isStorageLoadingComplete = false;
		cleanupMemory = 0;
		waveViewCleaner = (WaveView) rootView.findViewById(R.id.waveViewCleaner);

		progress = (CircularSeekBar) rootView.findViewById(R.id.progress);
		progress.setProgress(0);

		// The scanning label and bottom bar stay hidden only when nothing was found: no other
		// entries, no system cache and an empty external cache list. A null external cache list
		// counts as found data here and keeps them visible.
		if (cleanerData_Instance.listOtherInfo.size() == 0
				&& cleanerData_Instance.systemCacheSize == 0
				&& cleanerData_Instance.listExternalCachedAppInfo != null
				&& cleanerData_Instance.listExternalCachedAppInfo.size() == 0) {
			rootView.findViewById(R.id.progressBarBottom).setVisibility(
					View.INVISIBLE);
			rootView.findViewById(R.id.relativeScanning).setVisibility(View.INVISIBLE);
		} else {
			rootView.findViewById(R.id.progressBarBottom).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.relativeScanning).setVisibility(View.VISIBLE);
		}
		if (_constants.isSdcardDataExecuting) {
			rootView.findViewById(R.id.relativeProgressBar).setVisibility(
					View.VISIBLE);
			rootView.findViewById(R.id.exlistview_standard).setVisibility(
					View.GONE);
			rootView.findViewById(R.id.relativeCleanupBackground)
					.setVisibility(View.GONE);
			RelativeLayout relativeProgressBar = (RelativeLayout) rootView
					.findViewById(R.id.relativeLoading);
			relativeProgressBar.startAnimation(AnimationUtils.loadAnimation(
					fragmentActivity, R.anim.rotate));
		} else {
			prepareData();
			setAdapterData();
		}
		return rootView;
	}

	Admobe_Banner_controller ads_controller;

	/**
	 * Chooses the transition, and through it whether animationEnd runs; animationEnd is the only
	 * place this class starts the color fade and the gauges. With sDisableFragmentAnimations a
	 * zero-length animation without a listener is returned, so neither starts. With
	 * isAnimationToCall a zero-length animation calls animationEnd at once. Otherwise leftin or
	 * leftout is loaded, and only the entering one calls animationEnd when it ends.
	 */
	@Override
	public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
		if (_constants.sDisableFragmentAnimations) {
			Animation a = new Animation() {
			};
			a.setDuration(0);
			return a;
		}
		if (_constants.isAnimationToCall) {
			Animation a = new Animation() {
			};
			a.setDuration(0);
			a.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animationEnd();
				}
			});
			return a;
		}
		int anim;
		if (enter) {
			anim = R.anim.leftin;
		} else {
			anim = R.anim.leftout;
		}
		Animation animation = AnimationUtils.loadAnimation(getActivity(), anim);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The exit animation gets the same listener, so this check keeps a leaving screen
				// from starting the gauges.
				if (enter) {
					animationEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		return animation;
	}

	/**
	 * Starts the background color fade and both gauge threads together. Both use views that
	 * setLayout prepared earlier in onActivityCreated.
	 */
	void animationEnd() {
		changeColorAnimation();
		startWaterWave();
	}

	/**
	 * progressBarBottom is assigned in setLayout, so this relies on onActivityCreated having run.
	 * The wave is hidden here and shown again by onResume, and isonPausedCalled tells onResume to
	 * repaint the action bar.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isonPausedCalled = true;
		progressBarBottom.setProgress(0);
		stopWave();
	}

	/**
	 * Sizes and positions the header, gauge circle, wave and freeable block from the screen size,
	 * fills the static labels, parks the blue strip off screen and requests the interstitial. Most
	 * sizes are screenHeight or screenWidth times a fixed numerator over 1136, 640 or 480, with
	 * integer division. Example: screenHeight 1920 gives a header height of 1920*240/1136 = 405.
	 */
	@SuppressLint("WrongViewCast")
	void setLayout() {
		RelativeLayout reletive_storageaction = (RelativeLayout) rootView
				.findViewById(R.id.reletive_storageaction);

		// Fills the used/total header and the percentage text before the rest of the layout is
		// adjusted.
		setCleanerStatistics();

		TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
		// Lowercases the first label entry and then uppercases only its first character, so "CLEAN
		// UP" becomes "Clean up".
		String str = _constants.resources
				.getStringArray(R.array.txtMainScreenCleanLabel)[0]
				.toLowerCase();
		txtTitle.setText(Character.toUpperCase(str.charAt(0))
				+ str.substring(1));

		rootView.findViewById(R.id.relativeBackButton).setOnClickListener(this);
		rootView.findViewById(R.id.relativeMenu).setOnClickListener(this);

		rootView.findViewById(R.id.relativeBackButton).setOnClickListener(this);
		// The divider starts one pixel high; changeColorAnimation gives it its final color 1200 ms
		// after the fade starts.
		rootView.findViewById(R.id.view).getLayoutParams().height = 1;
		progressBarBottom = (ProgressBar) rootView
				.findViewById(R.id.progressBarBottom);
		progressBarBottom.setProgress(0);
		TextView txtScanningLabel = (TextView) rootView
				.findViewById(R.id.txtScanningLabel);
		txtScanningLabel.setText(_constants.resources
				.getStringArray(R.array.scanning)[0]);

		RelativeLayout relativePercentage = (RelativeLayout) rootView
				.findViewById(R.id.relativePercentage);
		// Top margin of the percentage block: 100/1136 of the height up to 1920 px and 65/1136
		// above that. Example: 1920 gives 169 px and 2560 gives 146 px.
		if (_constants.screenHeight <= 1920) {
			LayoutParams layoutParams_Kbvalue = (LayoutParams) relativePercentage
					.getLayoutParams();
			layoutParams_Kbvalue.setMargins(0, _constants.screenHeight * 100 / 1136,
					0, 0);
		} else {
			LayoutParams layoutParams_Kbvalue = (LayoutParams) relativePercentage
					.getLayoutParams();
			layoutParams_Kbvalue.setMargins(0, _constants.screenHeight * 65 / 1136, 0,
					0);
		}
		// header stats
		TextView txtCleanerPercentageStatsLoading = (TextView) rootView
				.findViewById(R.id.txtCleanerPercentageStatsLoading);
		LayoutParams params = (LayoutParams) txtCleanerPercentageStatsLoading
				.getLayoutParams();
		// Left margin of 10/1136 of the height, 16 px at 1920.
		params.setMargins(_constants.screenHeight * 10 / 1136, 0, 0, 0);
		txtCleanerPercentageStatsLoading.setLayoutParams(params);
		// Text size is scaleX times the first rampercentage entry over 640, in setTextSize's
		// default sp unit; scaleX 1080 with an entry of 60 gives 101.25. The entry must parse as
		// an int.
		txtCleanerPercentageStatsLoading.setTextSize(_constants.scaleX
				* (Integer.parseInt(_constants.resources
						.getStringArray(R.array.rampercentage)[0])) / 640.0F);
		// Shadow offset of 3/640 of the width, 5 px at 1080; setLayoutAtAnimation later lowers it
		// to 2/640.
		txtCleanerPercentageStatsLoading.setShadowLayer(2, _constants.screenWidth*3/640,
				_constants.screenWidth*3/640, Color.rgb(0, 0, 0));

		TextView txtCleanerPercentageSignloading = (TextView) rootView
				.findViewById(R.id.txtCleanerPercentageSignloading);
		txtCleanerPercentageSignloading.setTextSize(_constants.scaleX
				* (Integer.parseInt(_constants.resources
						.getStringArray(R.array.ramsign)[0]))
				/ 640.0F);
		// The sign is followed by a zero-width space, which adds no visible glyph.
		txtCleanerPercentageSignloading.setText("%");
		txtCleanerPercentageSignloading.append("\u200B");
		LayoutParams layoutParams_txtCleanerPercentageSignloading = (LayoutParams) txtCleanerPercentageSignloading
				.getLayoutParams();
		layoutParams_txtCleanerPercentageSignloading.setMargins(0, 0, 0,
				_constants.screenHeight * 17 / 1136);
		txtCleanerPercentageSignloading.setLayoutParams(layoutParams_txtCleanerPercentageSignloading);
		txtCleanerPercentageSignloading.setShadowLayer(2, _constants.screenWidth*2/640,
				_constants.screenWidth*2/640, Color.rgb(0, 0, 0));
		TextView used_label = (TextView) rootView.findViewById(R.id.txtUsedLabel);
		used_label.setText(_constants.resources
				.getStringArray(R.array.used_label)[0]);
		used_label.append("\u200B");
		// Only screens up to 1920 px high get the extra top margin of 5/480 of the height on the
		// used label, 20 px at 1920.
		if (_constants.screenHeight <= 1920) {
			LayoutParams layoutParams_txtUsedLabel = (LayoutParams) used_label
					.getLayoutParams();
			layoutParams_txtUsedLabel.setMargins(0, _constants.screenHeight * 5 / 480,
					0, 0);
		}

		// Centers a circle of screenHeight*456/1136 across the width. Example: on 1080 x 1920 the
		// circle term is 1920*456/1136 = 770, and the margin is (1080 - 770) / 2 = 155.
		int circleleftmargin = (_constants.screenWidth - _constants.screenHeight * 456 / 1136) / 2;
		RelativeLayout relativeAnimationCircle = (RelativeLayout) rootView
				.findViewById(R.id.relativeAnimationCircle);
		LayoutParams layoutParams_relativeAnimationCircle = (LayoutParams) relativeAnimationCircle
				.getLayoutParams();
		layoutParams_relativeAnimationCircle.setMargins(
				circleleftmargin, _constants.screenHeight * 171 / 1136, 0, 0);
		// The circle box is square, 464/1136 of the height on both sides: 784 px at 1920.
		layoutParams_relativeAnimationCircle.height = _constants.screenHeight * 464 / 1136;
		layoutParams_relativeAnimationCircle.width = _constants.screenHeight * 464 / 1136;
		relativeAnimationCircle
				.setLayoutParams(layoutParams_relativeAnimationCircle);

		LayoutParams layoutParamsProgress = (LayoutParams) progress.getLayoutParams();
		layoutParamsProgress.setMargins(_constants.screenWidth * 2/320, 0, 0, 0);
		progress.setLayoutParams(layoutParamsProgress);
		LayoutParams layoutParamsWaveView = (LayoutParams) waveViewCleaner.getLayoutParams();
		// The wave is 370/1136 of the height tall and 410/1136 wide, 625 by 692 px at 1920.
		layoutParamsWaveView.height = _constants.screenHeight * 370 / 1136;
		layoutParamsWaveView.width = _constants.screenHeight * 410 / 1136;
		waveViewCleaner.setLayoutParams(layoutParamsWaveView);

		// The shadow starts tinted with the same color changeColorAnimation fades from, so the
		// fade begins without a jump.
		rootView.findViewById(R.id.imageBlueWaterShadow)
				.getBackground()
				.setColorFilter(Color.rgb(38, 42, 51),
						PorterDuff.Mode.SRC_ATOP);

		TextView txtScanningAppName = (TextView) rootView
				.findViewById(R.id.txtScanningAppName);
		LayoutParams layoutParamstxtScanningAppName = (LayoutParams) txtScanningAppName
				.getLayoutParams();
		txtScanningAppName.setLayoutParams(layoutParamstxtScanningAppName);

		RelativeLayout relativeCleanerHeader = (RelativeLayout) rootView
				.findViewById(R.id.relativeCleanerHeader);
		// Raises the header above its siblings so it draws over the circle and body that animate
		// beneath it.
		relativeCleanerHeader.bringToFront();
		relativeCleanerHeader.invalidate();

		RelativeLayout relativeHeaderStorage = (RelativeLayout) rootView
				.findViewById(R.id.relativeHeaderStorage);
		// Header height of 240/1136 of the screen height, 405 px at 1920.
		relativeHeaderStorage.getLayoutParams().height = _constants.screenHeight * 240 / 1136;

		relativeFreeable = (RelativeLayout) rootView
				.findViewById(R.id.relativeFreeable);
		LayoutParams layoutParams_Freeable = (LayoutParams) relativeFreeable
				.getLayoutParams();
		// The freeable block starts at 246/640 of the width and 44/1136 of the height: 415 by 74
		// px on 1080 x 1920.
		layoutParams_Freeable.setMargins(_constants.screenWidth * 246 / 640, _constants.screenHeight*44/1136, 0, 0);
		relativeFreeable.setLayoutParams(layoutParams_Freeable);

		recy_cache = (RecyclerView) rootView
				.findViewById(R.id.exlistview_standard);
		TextView txtCleanerStisticsHeader = (TextView) rootView
				.findViewById(R.id.txtCleanerStisticsHeader);
		LayoutParams params_header = (LayoutParams) txtCleanerStisticsHeader
				.getLayoutParams();
		params_header.setMargins(_constants.screenWidth * 246 / 640,
				_constants.screenHeight * 30 / 1136, 0, 0);
		txtCleanerStisticsHeader.setLayoutParams(params_header);

		// Moves the blue strip off screen now; animationTemp slides it back to x 0.
		settingStorageBody();
		// Skipped when ads are removed; InterstatitialAdsLoad checks the same flag again.
		if (!_constants.isRemoveAd) {
			InterstatitialAdsLoad(getContext());
		}
	}

	/**
	 * Shows totalFreeable as a number, a unit and the freeable label. formatSize leaves the scaled
	 * number in _constants.size1 and the unit in _constants.suffix, which are read right after it,
	 * so nothing may call formatSize in between. Any exception is printed and the previous text
	 * stays.
	 */
	@SuppressLint("NewApi")
	public void setFreeableMemory() {
		try {

			if (totalFreeable < 0) {
				totalFreeable = 0;
			}
			_constants.formatSize(totalFreeable);
			// Joining the Html.fromHtml result to a String keeps only its text, so the colors on
			// screen come from the spans set below.
			SpannableString value = new SpannableString(String.format("%.2f",
					_constants.size1)
					+ Html.fromHtml("<html><body><font color=\"#22BCFE\">"
							+ _constants.suffix
							+ "&nbsp </font>"
							+ "<font color=\"#22BCFE\">"
							+ _constants.resources
									.getStringArray(R.array.freeable)[0]
							+ "</font></body></html>"));
			// Span bounds are recomputed with the same format string, so they match the text.
			// Example: size1 1.5 and suffix "GB" give "1.50"; white covers characters 0 to 6, blue
			// the rest, and the 0.7 size starts at 4.
			value.setSpan(new ForegroundColorSpan(_constants.resources.getColor(R.color.white)), 0,
					String.format("%.2f", _constants.size1).length()
							+ _constants.suffix.length(), 0);
			value.setSpan(
					new ForegroundColorSpan(_constants.resources.getColor(R.color.blue)),
					String.format("%.2f", _constants.size1).length()
							+ _constants.suffix.length(), value.length(), 0);
			value.setSpan(new RelativeSizeSpan(1),
					0,
					String.format("%.2f", _constants.size1).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			value.setSpan(new RelativeSizeSpan(0.7f), String.format("%.2f",
					_constants.size1).length(), value.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			((TextView) rootView.findViewById(R.id.txtFreeableSize))
					.setText(value);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A value of 1 or less in the units formatSize takes is stored and shown as 0, so a remainder
	 * of 0.4 left by subtractions reads ": 0.00" and the suffix. Like setFreeableMemory, it reads
	 * size1 and suffix straight after formatSize.
	 */
	public void setCleanupMemory() {
		if (cleanupMemory <= 1) {
			cleanupMemory = 0;
		}
		_constants.formatSize(cleanupMemory);

		((TextView) rootView.findViewById(R.id.txtCleanupSize))
				.setText(": "+String.format("%.02f", _constants.size1)
						+ _constants.suffix);

	}

	/**
	 * Colors the blue strip, sets its height to 166/960 of the screen (332 px at 1920) and moves
	 * it to x = -screenWidth within 10 ms. It stays hidden to the left until animationTemp returns
	 * it to 0.
	 */
	private void settingStorageBody() {
		ImageView imgStorageBlueBg = (ImageView)rootView.findViewById(R.id.imgStorageBlueBg);
		imgStorageBlueBg.setBackgroundColor(Color.rgb(0, 114, 186));
		LayoutParams params = (LayoutParams) imgStorageBlueBg
				.getLayoutParams();
		params.height = (_constants.screenHeight * 166 / 960);
		ObjectAnimator move = ObjectAnimator.ofFloat(imgStorageBlueBg,
				"x", 0 - _constants.screenWidth);
		move.setDuration(10);
		move.start();
	}

	/**
	 * Rebuilds root from the CleanerData singleton on each call, replacing earlier groups.
	 * Children keep the index order of the shared lists they come from, which the clean methods
	 * rely on when they address a row and its source entry by the same index. It also writes back
	 * into the shared lists: localized names for known other entries and, in one case, a new
	 * system cache entry.
	 */
	public void prepareData() {
		if (_constants.resources == null) {
			if (_constants == null) {
				_constants = Constants.getInstance();
			}
			_constants.resources = _constants.getResources();
		}
		systemCache = _constants.resources.getStringArray(R.array.systemcache)[0];
		root = new ArrayList<Group_AdvancedCleaner>();
		Group_AdvancedCleaner groupCache = new Group_AdvancedCleaner(
		_constants.resources.getStringArray(R.array.cache_label)[0],
				0, null);

		cleanerData_Instance = CleanerData.getInstance();
		if (cleanerData_Instance.listExternalCachedAppInfo != null) {
			for (int i = 0; i < cleanerData_Instance.listExternalCachedAppInfo
					.size(); i++) {
				Child_AdvancedCleaner childCache = new Child_AdvancedCleaner(
						cleanerData_Instance.listExternalCachedAppInfo.get(i).appName,
						cleanerData_Instance.listExternalCachedAppInfo.get(i).icon,
						cleanerData_Instance.listExternalCachedAppInfo.get(i).size, null, true);
				// The system cache entry takes its size from systemCacheSize, not from its own
				// field, and shows the localized label.
				if (cleanerData_Instance.listExternalCachedAppInfo.get(i).isSystemCache) {
					childCache.setSize(cleanerData_Instance.systemCacheSize);
					childCache.fullname = _constants.resources.getStringArray(R.array.systemcache)[0];
				}
				groupCache.addChildrenItem(childCache);
				// The group size is the running sum of its children: children of 120 MB and 30 MB
				// give 150 MB.
				groupCache.setSize(groupCache.getSize() + childCache.getSize());
			}
			// When only the system cache was found, a row for it goes to position 0 and a matching
			// ExternalCachedAppInfo is inserted at index 0 of the shared list. This keeps rows and
			// shared entries at the same indexes for cleanCacheData.
			if (cleanerData_Instance.systemCacheSize > 0 && cleanerData_Instance.listExternalCachedAppInfo.size() == 0) {
				groupCache.addChildrenItem(new Child_AdvancedCleaner(_constants.resources.getStringArray(
						R.array.systemcache)[0], _constants.resources.getDrawable(R.drawable.system_cache), cleanerData_Instance.systemCacheSize, null, true),0);
				groupCache.setSize(groupCache.getSize()+ cleanerData_Instance.systemCacheSize);
				new ExternalCachedAppInfo();
				Drawable drawable = _constants.resources .getDrawable(R.drawable.system_cache);
				ExternalCachedAppInfo information = new ExternalCachedAppInfo();
				information.appName =_constants.resources.getStringArray(R.array.systemcache)[0];
				information.icon = drawable;
				information.size = cleanerData_Instance.systemCacheSize;
				information.isCheckedToDelete = true;
				cleanerData_Instance.listExternalCachedAppInfo.add(0, information);
			}
		}
		// An empty or missing cache list leaves the group unchecked, so an empty group is not
		// treated as checked by boostButtonClick.
		if (cleanerData_Instance.listExternalCachedAppInfo != null) {
			if (cleanerData_Instance.listExternalCachedAppInfo.size() == 0) {
				groupCache.setChecked(false);
			}
		} else {
			groupCache.setChecked(false);
		}
		root.add(groupCache);

		Group_AdvancedCleaner groupOther = new Group_AdvancedCleaner(
		_constants.resources.getStringArray(R.array.other_label)[0],
				0, null);
		if (cleanerData_Instance.listOtherInfo != null) {
			for (int i = 0; i < cleanerData_Instance.listOtherInfo.size(); i++) {

				Child_AdvancedCleaner childCache = new Child_AdvancedCleaner(
						cleanerData_Instance.listOtherInfo.get(i).name,
						cleanerData_Instance.listOtherInfo.get(i).drawable,
						cleanerData_Instance.listOtherInfo.get(i).size, null, true);

				// Known keys are replaced by localized labels in both the row and the shared
				// entry. The cleaners later dispatch on the entry's label field, not its name, so
				// the renaming does not change which cleaner runs.
				if (cleanerData_Instance.listOtherInfo.get(i).name
						.equals(_constants.thumbnail)) {
					childCache.fullname = _constants.resources
							.getStringArray(R.array.thumbnail)[0];
					cleanerData_Instance.listOtherInfo.get(i).name = _constants.resources
							.getStringArray(R.array.thumbnail)[0];
				}
				if (cleanerData_Instance.listOtherInfo.get(i).name
						.equals(_constants.temperoryFiles)) {
					childCache.fullname = _constants.resources
							.getStringArray(R.array.temperoryfiles_label)[0];
					cleanerData_Instance.listOtherInfo.get(i).name = _constants.resources
							.getStringArray(R.array.temperoryfiles_label)[0];
				}
				if (cleanerData_Instance.listOtherInfo.get(i).name
						.equals(_constants.logfiles)) {
					childCache.fullname = _constants.resources
							.getStringArray(R.array.logfiles_label)[0];
					cleanerData_Instance.listOtherInfo.get(i).name = _constants.resources
							.getStringArray(R.array.logfiles_label)[0];
				}
				if (cleanerData_Instance.listOtherInfo.get(i).name
						.equals(_constants.emptyfolder)) {
					childCache.fullname = _constants.resources
							.getStringArray(R.array.emptyfolders_label)[0];
					cleanerData_Instance.listOtherInfo.get(i).name = _constants.resources
							.getStringArray(R.array.emptyfolders_label)[0];
				}
				groupOther.addChildrenItem(childCache);
				groupOther.setSize(groupOther.getSize()
						+ cleanerData_Instance.listOtherInfo.get(i).size);
			}
			if (cleanerData_Instance.listOtherInfo.size() == 0) {
				groupOther.setChecked(false);
			}
		} else {
			groupOther.setChecked(false);
		}
		root.add(groupOther);
		// cleanupMemory is summed before the installer group is added, so the first cleanup total
		// covers caches and other junk only. Example: 300 MB and 50 MB give 350 MB even when 20 MB
		// of installers were found.
		cleanupMemory = 0;
		if (root != null) {
			for (int i = 0; i < root.size(); i++) {
				cleanupMemory = cleanupMemory + root.get(i).getSize();
			}
		}
		// Installer rows are created with false as the last argument, and the group is unchecked
		// in both branches, so this group always starts unchecked.
		Group_AdvancedCleaner groupUselessInstaller = new Group_AdvancedCleaner(
				_constants.resources.getString(R.string.apk_files),
				0, null);
		if (cleanerData_Instance.listLeftOverApk != null) {
			for (int i = 0; i < cleanerData_Instance.listLeftOverApk.size(); i++) {
				Child_AdvancedCleaner childCache = new Child_AdvancedCleaner(
						cleanerData_Instance.listLeftOverApk.get(i).apkName,
						cleanerData_Instance.listLeftOverApk.get(i).imgIcon,
						cleanerData_Instance.listLeftOverApk.get(i).longSize,
						null, false);
				groupUselessInstaller.addChildrenItem(childCache);
				groupUselessInstaller.setSize(groupUselessInstaller.getSize()
						+ cleanerData_Instance.listLeftOverApk.get(i).longSize);
			}
			groupUselessInstaller.setChecked(false);
		} else {
			groupUselessInstaller.setChecked(false);
		}
		root.add(groupUselessInstaller);
	}

	/**
	 * Collapses each group that has no children but is still expanded, walking the adapter's flat
	 * positions.
	 */
	void setButtonDeactive() {
		int _childrenCount = 0;
		for (int i = root.size() - 1; i >= 0; i--) {
			_childrenCount = root.get(i).getChildrenCount();
		}
		if (root != null && adapter_cache != null) {
			// The flat position of group i counts the rows of the expanded groups before it.
			int flatPos = 0;
			for (int i = 0; i < root.size(); i++) {
				// Example with expanded groups of 3, 0 and 2 rows. Group 0 sits at 0, and the next
				// position is 0 + 1 + 3 = 4. Group 1 at 4 is empty and gets collapsed, so
				// isGroupExpanded(4) is now false and group 2 is found at 5.
				if (root.get(i).getChildrenCount() <= 0 && adapter_cache.isGroupExpanded(flatPos)) {
					adapter_cache.toggleGroup(flatPos);
				}
				flatPos = flatPos + 1 + (adapter_cache.isGroupExpanded(flatPos)
						? adapter_cache.getGroups().get(i).getItemCount() : 0);
			}
		}
	}

	/**
	 * Counts the circular gauge from 0 to the storage percentage. A worker thread posts a tick
	 * every 25 ms, and each tick shows the counter on the main thread and raises it by one. At the
	 * target the gauge jumps to the real percentage, the stats text fades in and out and
	 * animationTemp starts; one second later an external cache scan may begin.
	 */
	public void startWaveCleaner() {
		// Bound to the looper of the calling thread. The callers here run on the main thread,
		// where runOnUiThread runs its body directly.
		final Handler mHandler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				fragmentActivity.runOnUiThread(new Runnable() {
					@SuppressLint("NewApi")
					public void run() {
						progress.setProgress(counterWaterLavelThread);
						if (counterWaterLavelThread == waterLevelThread) {
							// Counting stops at 96, but the final value is the real percentage, so
							// a device at 99% shows 99 at the end.
							progress.setProgress(_constants.mStoragePercentage);
							rootView.findViewById(R.id.txtCleanerStistics)
									.setVisibility(View.VISIBLE);

							// A zero-length fade-out: it sets alpha to 0 at once, and its end
							// callback starts animationTemp. It starts when the 1000 ms fade-in
							// ends, so the text is visible only during that fade.
							final ObjectAnimator animOut = ObjectAnimator
									.ofFloat(rootView
											.findViewById(R.id.txtCleanerStistics),
											"alpha", 1f, 0f);
							animOut.setDuration(0);
							animOut.addListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(
										Animator animation) {

								}

								@Override
								public void onAnimationRepeat(
										Animator animation) {

								}

								@Override
								public void onAnimationEnd(Animator animation) {
									animationTemp();
								}

								@Override
								public void onAnimationCancel(
										Animator animation) {

								}
							});
							final ObjectAnimator animIn = ObjectAnimator
									.ofFloat(rootView
											.findViewById(R.id.txtCleanerStistics),
											"alpha", 0f, 1f);
							animIn.setDuration(alphaDuration * 2);
							// The listener is attached after start, which still works because the
							// end callback comes 1000 ms later on the same thread.
							animIn.start();
							animIn.addListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationStart(
										Animator animation) {

								}

								@Override
								public void onAnimationRepeat(
										Animator animation) {

								}

								@Override
								public void onAnimationEnd(Animator animation) {
									animOut.start();
								}

								@Override
								public void onAnimationCancel(
										Animator animation) {

								}
							});

							// One second after the target is reached, loading is marked complete
							// and, from Android M on, a one-time external cache scan may start.
							new Handler().postDelayed(
									new Runnable() {

										@Override
										public void run() {
											_constants.isStorageLoadingComplete = true;
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
												// Runs at most once per created view and only while
												// no SD-card scan has been recorded. isSdcardScan is
												// set right after the scan call, and
												// isOnCreateViewCalled_LoadData is cleared below
												// whatever the outcome.
												if(isOnCreateViewCalled_LoadData && !_constants.isSdcardScan){
													int permissionCheck = _constants.mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
													// From API 33 the read permission is never granted; all-files access stands for it from R on
													if (permissionCheck == PackageManager.PERMISSION_GRANTED || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && android.os.Environment.isExternalStorageManager())){
														rootView.findViewById(R.id.relativeProgressBar)
																.setVisibility(View.VISIBLE);
														rootView.findViewById(R.id.exlistview_standard)
																.setVisibility(View.GONE);
														rootView.findViewById(R.id.relativeCleanupBackground)
																.setVisibility(View.GONE);
														RelativeLayout relativeProgressBar = (RelativeLayout) rootView
																.findViewById(R.id.relativeLoading);
														relativeProgressBar.startAnimation(AnimationUtils.loadAnimation(
																fragmentActivity,
																R.anim.rotate));
														// Starts the external cache scan behind the spinner
														// shown above; onTrashDataLoaded_Storage is what
														// hides that spinner again.
														cleanerData_Instance.getExternalCache();
														_constants.isSdcardScan = true;

														adapter_cache.notifyDataSetChanged();
														setCleanupMemory();

														totalFreeable = 0;
														if (root != null) {
															for (int i = 0; i < root.size(); i++) {
																totalFreeable = totalFreeable + root.get(i).getSize();
															}
														}
														setFreeableMemory();
													}
												}
											}
											isOnCreateViewCalled_LoadData = false;
										}
									}, 1000);
						}
						counterWaterLavelThread++;

					}
				});

			}
		};
		// The target is the percentage capped at 96: 60 gives 61 ticks from 0 to 60, about 1.5 s,
		// and 99 gives 96. The loop posts until the main thread has raised the counter past the
		// target. Ticks posted while earlier ones wait in the queue still run, and each one shows
		// and raises the counter.
		new Thread() {
			@Override
			public void run() {

				counterWaterLavelThread = 0;
				if (_constants.mStoragePercentage < 97) {
					waterLevelThread = _constants.mStoragePercentage;
				} else {
					waterLevelThread = 96;
				}
				_constants.isStorageLoadingComplete = false;
				while (counterWaterLavelThread <= waterLevelThread) {

					SystemClock.sleep(25);
					mHandler.post(r);

				}

			}
		}.start();

	}

	int counterWaterLavel = 0;
	int counterProgressLavel = 0;
	int waterLevel = 0;
	String applicationName = "";
	float cleanupMemoryToSent = 0;
	// The amount of the last clean, shown by CleaneCompletescreen.
	public float cleandatasizeforstorage = 0;

	/**
	 * Fills the bottom bar in 100 steps on a worker thread and shows installed app names as it
	 * goes. Each step sleeps percentage*25/100 ms, so it takes about as long as the circular
	 * gauge. At 60% the step is 15 ms, 1.5 s for the bar against 60 ticks of 25 ms; at 97% it is
	 * 24 ms, 2.4 s against 96 ticks. At 0% the sleep is 0 and all steps post at once.
	 */
	@SuppressLint("UseValueOf")
	void startWaveProgressBottom() {
		final Handler mHandler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				fragmentActivity.runOnUiThread(new Runnable() {
					public void run() {

						progressBarBottom.setProgress(progressLevelBottom);
						// The label shows the name at the current step index, and only while that
						// index is below the list size; a shorter list leaves the last shown name
						// in place.
						if (_constants.getInstalledAppName != null) {
							if (progressLevelBottom < _constants.getInstalledAppName
									.size()) {
								((TextView) rootView
										.findViewById(R.id.txtScanningAppName))
										.setText("" + _constants.getInstalledAppName
												.get(progressLevelBottom));
							}
						}
					}
				});
			}
		};
		new Thread() {
			@Override
			public void run() {
				time = (_constants.mStoragePercentage * 25) / 100;
				progressLevelBottom = 0;
				// The installed applications are read into list on this worker thread, not on the
				// main thread.
				_constants.pm = _constants.mContext.getPackageManager();
				list = _constants.pm.getInstalledApplications(
						PackageManager.GET_ACTIVITIES);
				while (progressLevelBottom < 100) {
					progressLevelBottom = progressLevelBottom + 1;
					SystemClock.sleep(time);

					mHandler.post(r);

				}
			}
		}.start();

	}

	@SuppressLint("NewApi")
	public void startWaterWave() {
		startWaveProgressBottom();
		startWaveCleaner();
	}

	/**
	 * Fades the screen from colorFrom to colorTo over colorAnimationDuration, 1000 ms, with two
	 * animators over the same range. The first repaints the main layout, the water shadow tint and
	 * the status bar; the second repaints the root view. At 1200 ms, after both have ended, the
	 * one-pixel divider gets its final color.
	 */
	@SuppressWarnings("deprecation")
	public void changeColorAnimation() {
		final RelativeLayout relativeMain = (RelativeLayout) rootView
				.findViewById(R.id.relativeMainStorage);
		Integer colorTo = Color.rgb(1, 110, 179);
		Integer colorFrom = Color.rgb(38, 42, 51);
		ValueAnimator colorAnimation = ValueAnimator.ofObject(
				new ArgbEvaluator(), colorFrom, colorTo);
		colorAnimation.setDuration(colorAnimationDuration);
		colorAnimation
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						relativeMain.setBackgroundColor((Integer) animator
								.getAnimatedValue());
						rootView.findViewById(R.id.imageBlueWaterShadow)
								.getBackground()
								.setColorFilter(
										(Integer) animator.getAnimatedValue(),
										PorterDuff.Mode.SRC_ATOP);
						setStatusBarColor((Integer) animator.getAnimatedValue());
					}
				});

		colorAnimation.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rootView.findViewById(R.id.view).setBackgroundColor(
						Color.rgb(1, 97, 158));
			}
		}, 1200);
		ValueAnimator colorAnimation1 = ValueAnimator.ofObject(
				new ArgbEvaluator(), colorFrom, colorTo);
		colorAnimation1.setDuration(colorAnimationDuration);

		colorAnimation1
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						if (rootView != null) {
							rootView.setBackgroundColor((Integer) animator
									.getAnimatedValue());
						}
					}
				});
		colorAnimation1.setDuration(colorAnimationDuration);
		colorAnimation.start();
		colorAnimation1.start();

	}

	/**
	 * Turns the gauge screen into the list screen over 600 ms. The circle shrinks to 0.46 and
	 * moves up by screenHeight*120/480 and left by screenWidth*100/320, 480 and 337 px on 1080 x
	 * 1920, while the body slides from y = screenHeight to 0. When the set ends, the strip
	 * returns, the freeable block and header fade in, the totals are recomputed and
	 * setLayoutAtAnimation enables the cleanup button.
	 */
	public void animationTemp() {
		RelativeLayout relativeStorageBody = (RelativeLayout) rootView
				.findViewById(R.id.relativeStorageBody);
		relativeStorageBody.setVisibility(View.VISIBLE);
		final RelativeLayout relativeAnimationCircle = (RelativeLayout) rootView
				.findViewById(R.id.relativeAnimationCircle);

		AnimatorSet set = new AnimatorSet();
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(relativeAnimationCircle,
				"scaleY", 0.46f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(relativeAnimationCircle,
				"scaleX", 0.46f);

		ObjectAnimator translateY = ObjectAnimator.ofFloat(
				relativeAnimationCircle, "translationY", 0, -(_constants.screenHeight*120)/480);
		ObjectAnimator translateX = ObjectAnimator.ofFloat(
				relativeAnimationCircle, "translationX", 0, -(_constants.screenWidth*100)/320);

		// The body was parked at y = screenHeight by onActivityCreated, so this slides it up into
		// view.
		ObjectAnimator moveY = ObjectAnimator.ofFloat(relativeStorageBody,
				"y", 0);
		set.playTogether(scaleX, scaleY, translateX, translateY, moveY);
		set.setDuration(600);
		set.start();
		_constants.allowBack = true;

		// Hides the scanning label, app name and bottom bar 300 ms in, half way through the 600 ms
		// set.
		setGoneVisibiliy();
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				isAnimatioFinished = true;
				rootView.findViewById(R.id.imageBlueWaterShadow)
						.getLayoutParams().height = _constants.screenHeight * 410 / 1136;
				LayoutParams layoutParams_Freeable = (LayoutParams) ((TextView) rootView
						.findViewById(R.id.txtFreeableSize)).getLayoutParams();
				layoutParams_Freeable.setMargins(0, _constants.screenHeight * 10 / 1136, 0,
						0);
				((TextView) rootView.findViewById(R.id.txtUsedLabel))
						.setText(_constants.resources.getStringArray(R.array.used_label)[0]);
				ObjectAnimator move = ObjectAnimator.ofFloat(
						(ImageView) rootView.findViewById(R.id.imgStorageBlueBg),
						"x", 0);
				move.setDuration(500);
				move.start();

				// The water shadow takes the strip color 70 ms after the strip starts moving back.
				int delay = 70;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						rootView.findViewById(R.id.imageBlueWaterShadow)
								.getBackground()
								.setColorFilter(
										Color.rgb(0, 114, 186),
										PorterDuff.Mode.SRC_ATOP);
					}
				}, delay);
				AnimatorSet set = new AnimatorSet();
				ObjectAnimator alphaWaterLavel = ObjectAnimator
						.ofFloat(relativeFreeable, "alpha", 1f);
				set.play(alphaWaterLavel);
				set.setDuration(freeableanimDruation);
				set.start();

				AnimatorSet set4 = new AnimatorSet();
				ObjectAnimator alphaWaviewcleaner = ObjectAnimator.ofFloat(
						rootView.findViewById(R.id.txtCleanerStisticsHeader),
						"alpha", 1f);
				set4.play(alphaWaviewcleaner);
				set4.setDuration(freeableanimDruation);
				set4.start();

				// totalFreeable is rebuilt from the group sizes before its text is drawn, and
				// setCleanupMemory then shows the checked total.
				totalFreeable = 0;

				if (root != null) {
					for (int i = 0; i < root.size(); i++) {
						totalFreeable = totalFreeable + root.get(i).getSize();
					}
				}
				setFreeableMemory();
				setCleanupMemory();
				_constants.allowBack = true;
				// The click listener on the cleanup button is set only in setLayoutAtAnimation, so
				// a clean cannot start before this point.
				setLayoutAtAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

	}

	public void setGoneVisibiliy() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				rootView.findViewById(R.id.txtScanningAppName).setVisibility(View.GONE);
				progressBarBottom.setVisibility(View.GONE);
				rootView.findViewById(R.id.txtScanningLabel).setVisibility(View.GONE);

			}
		}, 300);

	}
	/**
	 * Final layout after the shrink: text shadows of 2/640 of the width (3 px at 1080), a data
	 * area of 896/1136 of the height (1514 px at 1920), and the cleanup button wired to onClick
	 * with its label.
	 */
	void setLayoutAtAnimation() {

		TextView txtCleanerPercentageStatsLoading = (TextView) rootView
				.findViewById(R.id.txtCleanerPercentageStatsLoading);

		txtCleanerPercentageStatsLoading.setShadowLayer(2, _constants.screenWidth*2/640,
				_constants.screenWidth*2/640, Color.rgb(0, 0, 0));
		TextView txtCleanerPercentageSignloading = (TextView) rootView
				.findViewById(R.id.txtCleanerPercentageSignloading);
		txtCleanerPercentageSignloading.setShadowLayer(2, _constants.screenWidth*2/640,
				_constants.screenWidth*2/640, Color.rgb(0, 0, 0));
		rootView.findViewById(R.id.relativeData)
				.getLayoutParams().height = _constants.screenHeight * 896 / 1136;

		rootView.findViewById(R.id.relativeCleanup).setOnClickListener(this);

		TextView txtCleanup = (TextView) rootView.findViewById(R.id.txtCleanup);
		txtCleanup.setText(""
				+ _constants.resources.getStringArray(R.array.cleanup)[0]);

		TextView txtCleanupSize = (TextView) rootView
				.findViewById(R.id.txtCleanupSize);
	}

	/**
	 * Does nothing unless this is the current screen. The back handlers in this file set
	 * currentScreen from the new top fragment's tag and then call onResume on that fragment
	 * themselves.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!_constants.currentScreen.equals("trash_f")) {
			return;
		}
		// While an SD-card scan runs the list stays hidden; onTrashDataLoaded_Storage shows it
		// instead.
		if (!_constants.isSdcardDataExecuting) {
			rootView.findViewById(R.id.exlistview_standard).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.relativeCleanupBackground).setVisibility(View.VISIBLE);
		}
		// Registers this fragment for the storage-data callback each time it comes to the front.
		_constants.setOnTrashDataLoadingListener_Storage(this);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		// Consumes every touch that reaches the root view, so the touch does not pass on to the
		// fragment underneath; this file adds screens on top of each other in containerMainScreen.
		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		// Back pops the top entry at once. The fragment underneath was added over, not replaced,
		// and stays resumed, so the framework does not call its onResume again. The handler
		// therefore reads the new top entry's name, finds the fragment by that tag and calls
		// onResume itself. This needs each back stack name to equal the fragment's tag, as in the
		// add and addToBackStack pairs here.
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& _constants.allowBack) {
					FragmentManager manager = fragmentActivity
							.getSupportFragmentManager();
					manager.popBackStackImmediate();

					int backStackCount = manager.getBackStackEntryCount();
					// Skips the restore when the stack is now empty. Example: with two entries,
					// one pop leaves one, and entry 0 becomes the top.
					if ((backStackCount - 1) >= 0) {
						String tag = manager.getBackStackEntryAt(backStackCount - 1).getName();
						Fragment currentFragment = manager.findFragmentByTag(tag);
						_constants.currentScreen = currentFragment.getTag();
						currentFragment.onResume();
					}
					return true;
				}
				return false;
			}
		});

		// Undoes stopWave from onPause or a navigation away, so the wave and gauge draw again.
		waveViewCleaner.setWillNotDraw(false);
		progress.setWillNotDraw(false);
		waveViewCleaner.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);

		// The action bar is repainted only after a pause or a navigation away from this screen.
		if (isonPausedCalled) {
			if (getActivity().getActionBar() != null) {
				getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(1, 110, 179)));
			}
		}
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// With ads removed, the ad area collapses to height 0 instead of loading banners.
		if(!_constants.isRemoveAd){
			showads();
		}else {
			RelativeLayout adslayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
			LayoutParams relativeLayoutadslayout = (LayoutParams) adslayout.getLayoutParams();
			relativeLayoutadslayout.height = 0;
			adslayout.setLayoutParams(relativeLayoutadslayout);
		}
	}

	/**
	 * Blocks back until animationTemp runs, builds the layout, and parks the body just below the
	 * screen at y = screenHeight within 10 ms, so animationTemp can slide it up.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		_constants.allowBack = false;
		setLayout();
		ObjectAnimator move = ObjectAnimator.ofFloat(
				(RelativeLayout) rootView
						.findViewById(R.id.relativeStorageBody), "y",
				_constants.screenHeight + 0);
		move.setDuration(10);
		move.start();
	}

	protected static final PorterDuff.Mode defaultMode = null;

	/**
	 * Hides the wave and stops it drawing; the null check covers a call before onCreateView has
	 * found the view.
	 */
	public void stopWave() {
		if (waveViewCleaner != null) {
			waveViewCleaner.setWillNotDraw(true);

			waveViewCleaner.setVisibility(View.GONE);
		}

	}

	/**
	 * Plays the clean animation in place of the list. A bin icon shakes through eleven 87 ms steps
	 * alternating between -7 and 7 degrees and ending at 0, about 957 ms in all. The inner bar
	 * then flips 180 degrees over 1000 ms; runnable swaps in the checkmark 500 ms later and posts
	 * runnableNewScreenLoad 1500 ms after that. At 2000 ms a loaded interstitial is shown when ads
	 * are on, the action row returns, back is allowed and isAnimaON is cleared.
	 */
	@SuppressWarnings("deprecation")
	public void boostAnimation(float cachesize) {
		isAnimaON = true;
		setStatusBarColor(Color.parseColor("#262A33"));
		rootView.findViewById(R.id.reletive_storageaction).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.relativeAnimation).setVisibility(
				View.VISIBLE);

		rootView.findViewById(R.id.relativeStorageBody).setVisibility(
				View.GONE);

		rootView.findViewById(R.id.relativeCleanerHeader).setVisibility(
				View.GONE);

		rootView.findViewById(R.id.relativeAnimation).setBackgroundColor(
				Color.rgb(38, 42, 51));

		AnimatorSet animSet = new AnimatorSet();

		ImageView imgAnimCenterImage = (ImageView) rootView
				.findViewById(R.id.imgAnimCenterImage);
		imgAnimCenterImage.setBackgroundResource(R.drawable.dustbin_close);
		// Rotations are reset first because the same views are reused on each clean;
		// runnableNewScreenLoad also sets them back to 0.
		imgAnimCenterImage.setRotation(0);

		RelativeLayout imgInnerBar = (RelativeLayout) rootView
				.findViewById(R.id.imgInnerBar);
		imgInnerBar.setRotationY(0);

		ObjectAnimator rotation1 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", -7);
		rotation1.setDuration(87);

		ObjectAnimator rotation2 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", 7);
		rotation2.setDuration(87);

		ObjectAnimator rotation3 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", -7);
		rotation3.setDuration(87);

		ObjectAnimator rotation4 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", 7);
		rotation4.setDuration(87);

		ObjectAnimator rotation5 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", -7);
		rotation5.setDuration(87);

		ObjectAnimator rotation6 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", 7);
		rotation6.setDuration(87);
		ObjectAnimator rotation7 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", -7);
		rotation7.setDuration(87);

		ObjectAnimator rotation8 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", 7);
		rotation8.setDuration(87);
		ObjectAnimator rotation9 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", -7);
		rotation9.setDuration(87);
		ObjectAnimator rotation10 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", 7);
		rotation10.setDuration(87);
		ObjectAnimator rotation11 = ObjectAnimator.ofFloat(imgAnimCenterImage,
				"rotation", 0);
		rotation11.setDuration(87);
		animSet.playSequentially(rotation1, rotation2, rotation3, rotation4,
				rotation5, rotation6, rotation7, rotation8, rotation9, rotation10,
				rotation11);
		animSet.start();
		animSet.setInterpolator(new LinearInterpolator());
		animSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				ObjectAnimator rotationIcon = ObjectAnimator.ofFloat(
						rootView.findViewById(R.id.imgInnerBar),
						"rotationY", 180);
				rotationIcon.setDuration(1000);
				rotationIcon.start();
				// handler is the field created with the fragment; runnable runs 500 ms after the
				// shake ends.
				handler.postDelayed(runnable, 500);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!_constants.isRemoveAd){
							if (mInterstitialAd != null && mInterstitialAd.mInterstitialAd != null) {
								mInterstitialAd.showInterstitialAd();
							}
						}
						rootView.findViewById(R.id.reletive_storageaction)
								.setVisibility(View.VISIBLE);
						_constants.allowBack = true;
						isAnimaON = false;

					}
				}, 2000);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

	}

	/**
	 * Second step of the clean animation: the center image shows the checkmark with rotationY
	 * -180, and the inner bar shows the storage drawable. The result screen is scheduled 1500 ms
	 * later.
	 */
	Runnable runnable = new Runnable() {
		@SuppressWarnings("deprecation")
		public void run() {
			ImageView imgAnimCenterImage = (ImageView) rootView
					.findViewById(R.id.imgAnimCenterImage);
			imgAnimCenterImage
					.setBackgroundResource(R.drawable.checkmark_done);
			imgAnimCenterImage.setRotationY(-180);

			rootView.findViewById(R.id.imgInnerBar)
					.setBackgroundResource(R.drawable.inner_storage);
			handlerNewScreenLoad.postDelayed(runnableNewScreenLoad, 1500);

		}
	};
	/**
	 * Adds the shared CleaneCompletescreen on top, with the cleaned amount under the "message"
	 * key, then resets this screen beneath it to its list state. The animation panel goes, the
	 * body and header show, the bar and icon rotations go back to 0, the action row shows and the
	 * status bar color is set. Nothing is reset when the fragment has no manager, for example once
	 * it has been detached.
	 */
	final Runnable runnableNewScreenLoad = new Runnable() {
		public void run() {
			Bundle bundle = new Bundle();
			bundle.putFloat("message", cleanupMemoryToSent);
			FragmentManager fragmentManager = getFragmentManager();
			if (fragmentManager == null) {
				return;
			}
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			Fragment frg;
			Random random = new Random();
			int key = random.nextInt(2);
			// The result is shown on the shared complete screen, as a storage result.
			frg = CleaneCompletescreen.getInstance();
			CleaneCompletescreen.screen = "storage";
			frg.setArguments(bundle);
			fragmentTransaction.add(R.id.containerMainScreen, frg,
					"clean");
			fragmentTransaction.addToBackStack("clean");
			try {
				// commitAllowingStateLoss does not throw when this runs after the activity has
				// saved its state; the catch covers any other IllegalStateException.
				fragmentTransaction.commitAllowingStateLoss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			rootView.findViewById(R.id.relativeAnimation).setVisibility(View.GONE);
			rootView.findViewById(R.id.relativeStorageBody).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.relativeCleanerHeader).setVisibility(View.VISIBLE);
			rootView.setBackgroundColor(Color.rgb(1, 110, 179));
			ObjectAnimator rotationIcon = ObjectAnimator.ofFloat(
					rootView.findViewById(R.id.imgInnerBar),
					"rotationY", 0);
			rotationIcon.setDuration(1);
			rotationIcon.start();

			ImageView imgAnimCenterImage = (ImageView) rootView
					.findViewById(R.id.imgAnimCenterImage);
			imgAnimCenterImage.setRotation(0);
			ObjectAnimator rotationImage = ObjectAnimator.ofFloat(imgAnimCenterImage,
					"rotation", 0);
			rotationImage.start();

			rootView.findViewById(R.id.reletive_storageaction).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.relativeAnimation).setVisibility(
					View.GONE);

			rootView.findViewById(R.id.relativeStorageBody).setVisibility(
					View.VISIBLE);

			rootView.findViewById(R.id.relativeCleanerHeader).setVisibility(
					View.VISIBLE);
			setStatusBarColor(Color.parseColor("#016EB3"));
		}
	};
	/**
	 * Keeps this fragment object across configuration changes instead of recreating it;
	 * onCreateView still runs again for each new view.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setRetainInstance(true);
	}

	/**
	 * Handles the header buttons, the cleanup button and the two menu options; each path checks
	 * allowBack or allowTouch before acting.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBackButton:
			// Both gates must pass: allowBack is false during loading, menu use and cleaning, and
			// allowTouch() must also agree.
			if ((!_constants.allowBack) || ((!_constants.allowTouch()))) {
				return;
			}
			if (dialogSettingsStorageLoading != null)
				dialogSettingsStorageLoading.dismiss();

			FragmentManager manager = fragmentActivity
					.getSupportFragmentManager();
			// Same back-stack restore as the key listener in onResume.
			manager.popBackStackImmediate();
			int backStackCount = manager.getBackStackEntryCount();
			if ((backStackCount - 1) >= 0) {
				String tag = manager.getBackStackEntryAt(backStackCount - 1).getName();
				Fragment currentFragment = manager.findFragmentByTag(tag);
				_constants.currentScreen = currentFragment.getTag();
				currentFragment.onResume();
			}
			break;
		case R.id.relativeMenu:
			if (!_constants.allowBack || !_constants.allowTouch()) {
				return;
			}
			// Back is blocked while the menu is open, and canceling the dialog gives it back.
			_constants.allowBack = false;
			setDialogSettings();

			dialogSettingsStorageLoading
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							_constants.allowBack = true;
						}
					});

			if (dialogSettingsStorageLoading != null) {
				dialogSettingsStorageLoading.show();
			}
			break;
		case R.id.relativeCleanup:
			if (!_constants.allowTouch()) {
				return;
			}
			// Back stays blocked during a clean. boostButtonClick gives it back when nothing is
			// checked, and boostAnimation does so 2000 ms after its shake otherwise.
			_constants.allowBack = false;
			if (root != null && root.size() > 0) {
				boostButtonClick();
			} else {
				_constants.allowBack = true;
				return;
			}

			break;
		case R.id.relativeDownloads:
			// The menu options that open another screen use allowTouch(1200).
			if (!_constants.allowTouch(1200)) {
				return;
			}
			if (dialogSettingsStorageLoading != null)
				dialogSettingsStorageLoading.dismiss();
			// Marking a pause makes onResume repaint the action bar when the user comes back.
			isonPausedCalled = true;
			stopWave();
			FragmentTransaction fragmentTransactionContactBackup = getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.leftin, R.anim.leftout);
			Fragment downloadFragment = Download_Fragment.getInstance();
			// A fragment instance can be added only once, so an already added singleton is dropped
			// and a new one made.
			if (downloadFragment.isAdded()) {
				Download_Fragment._instance = null;
				downloadFragment = Download_Fragment.getInstance();
			}
			fragmentTransactionContactBackup.add(R.id.containerMainScreen,
					downloadFragment, "trash_download_f");
			fragmentTransactionContactBackup
					.addToBackStack("trash_download_f");
			fragmentTransactionContactBackup.commit();
			break;
		case R.id.relativeAdvance:
			if (!_constants.allowTouch(1200)) {
				return;
			}
			if (dialogSettingsStorageLoading != null)
				dialogSettingsStorageLoading.dismiss();
			isonPausedCalled = true;
			stopWave();
			FragmentTransaction fragmentTransactionContactBackup1 = getFragmentManager()
					.beginTransaction()
					.setCustomAnimations(R.anim.leftin, R.anim.leftout);
			Fragment AdvancedFragment = Advance_Cleaner.getInstance();
			if (AdvancedFragment.isAdded()) {
				Advance_Cleaner._instance = null;
				AdvancedFragment = Advance_Cleaner.getInstance();
			}
			fragmentTransactionContactBackup1.add(R.id.containerMainScreen,
					AdvancedFragment, "trash_advance_f");
			fragmentTransactionContactBackup1
					.addToBackStack("trash_advance_f");
			fragmentTransactionContactBackup1.commit();
			break;
		}
	}

	/**
	 * Deletes every checked row in all three groups, last group first, dispatching by fixed index:
	 * 0 to cleanCacheData, 1 to cleanOtherData, 2 to cleanUselessInstallerData. A group left
	 * without rows then has its size set to 0 and is unchecked, and when no group has rows left
	 * totalFreeable becomes 0.
	 */
	public void cleanCheckedData() {
		int mchildrenCount = 0;
		boolean _anyItemIsSelected = false;
		for (int i = root.size() - 1; i >= 0; i--) {
			mchildrenCount = root.get(i).getChildrenCount();
			if (mchildrenCount > 0) {
				if (i == 0) { // cache
					cleanCacheData(root.get(i).getChildrenCount());
				} else if (i == 1) { // other
					cleanOtherData(root.get(i).getChildrenCount(), root.get(i));
				} else if (i == 2) { // useless installer data
					cleanUselessInstallerData(root.get(i).getChildrenCount(),
							root.get(i));
				}

			}
			if (root.get(i).getChildrenCount() <= 0) {
				root.get(i).setSize(0);
				root.get(i).setChecked(false);
			} else {
				_anyItemIsSelected = true;
			}
		}
		if (!_anyItemIsSelected) {
			totalFreeable = 0;

		}
	}

	/**
	 * Fills the used/total header, the percentage and the stats in parentheses. The total is
	 * formatted first and kept in size, because the next formatSize call overwrites size1 and
	 * suffix. Example: used 40.12 and total 64.00 with suffix "GB" give "40.12GB/64.00GB" and
	 * "(40.12GB/64.00GB)".
	 */
	public void setCleanerStatistics() {
		_constants.formatSize(_constants.getTotalStorageSize());
		String size = String.format("%.02f", _constants.size1)
				+ _constants.suffix;
		_constants.formatSize(_constants.getUsedStorageSize());
		((TextView) rootView.findViewById(R.id.txtCleanerStisticsHeader))
				.setText("" + String.format("%.02f", _constants.size1)
						+ _constants.suffix + "/" + size);

		((TextView) rootView.findViewById(R.id.txtCleanerPercentageStatsLoading))
				.setText(_constants.mStoragePercentage + "\u200B");
		((TextView) rootView.findViewById(R.id.txtCleanerStistics))
				.setText("(" + String.format("%.02f", _constants.size1)
						+ _constants.suffix + "/" + size + ")");

	}

	/**
	 * Deletes checked cache rows. Files are touched only when the shared list and the group have
	 * the same length, so index i names the same app in both; otherwise checked rows are only
	 * dropped from the group and the totals. Rows go from last to first, so removing index i does
	 * not shift rows not yet visited: with A, B, C and B, C checked, C goes at 2, then B at 1, and
	 * A stays at 0.
	 */
	void cleanCacheData(int mCount) {
		if (cleanerData_Instance.listExternalCachedAppInfo.size() == mCount) {
			for (int i = mCount - 1; i >= 0; i--) {
				if (root.get(0).getChildItem(i).getChecked()) {
					ExternalCachedAppInfo information = cleanerData_Instance.listExternalCachedAppInfo
							.get(i);
					// Each cache path of an ordinary app entry is removed by its own rm -r
					// process; Runtime.exec starts the process without waiting for it, and a
					// failure to start is only printed. The entry named with the system cache
					// label goes to cleanSystemCache instead.
					if (!information.appName
									.equals(_constants.resources
											.getStringArray(R.array.systemcache)[0])) {

						if (information.cacheFilePath != null) {
							for (int k = 0; k < information.cacheFilePath
									.size(); k++) {
								try {
									// path passed as a single argument so spaces cannot split it
									Runtime.getRuntime()
											.exec(new String[] { "rm", "-r",
													(String) information.cacheFilePath
													.get(k) });
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						}

						// externalCacheSize falls only for app entries, not for the system cache
						// entry.
						cleanerData_Instance.externalCacheSize = cleanerData_Instance.externalCacheSize
								- root.get(0).getChildItem(i).getSize();
					} else {
						cleanerData_Instance.cleanSystemCache();
					}
					// totalFreeable and the group size both fall by the row size before the row
					// and its shared entry are removed at the same index.
					totalFreeable = totalFreeable
							- root.get(0).getChildItem(i).getSize();
					root.get(0).setSize(
							root.get(0).getSize()
									- root.get(0).getChildItem(i).getSize());
					root.get(0).removeChildrenItem(i);
					cleanerData_Instance.listExternalCachedAppInfo.remove(i);
				}
			}
		} else {
			for (int i = mCount - 1; i >= 0; i--) {
				if (root.get(0).getChildItem(i).getChecked()) {
					totalFreeable = totalFreeable
							- root.get(0).getChildItem(i).getSize();
					root.get(0).setSize(
							root.get(0).getSize()
									- root.get(0).getChildItem(i).getSize());
					root.get(0).removeChildrenItem(i);
				}
			}
		}

	}

	/**
	 * Deletes checked other rows under the same length rule as cleanCacheData. For each checked
	 * row, totalFreeable and otherInfoSize fall by its size first. Then, when the entry has a
	 * path, its label string picks the CleanerData cleaner, the matched branch takes the row and
	 * its size out of group 1, and the shared entry is removed.
	 */
	void cleanOtherData(int mCount, Group_AdvancedCleaner parentNode) {
		if (cleanerData_Instance.listOtherInfo.size() == mCount) {
			for (int i = mCount - 1; i >= 0; i--) {
				if (parentNode.getChildItem(i).getChecked()) {
					OtherInfo otherInfo = cleanerData_Instance.listOtherInfo
							.get(i);
					totalFreeable = totalFreeable
							- parentNode.getChildItem(i).getSize();
					cleanerData_Instance.otherInfoSize = cleanerData_Instance.otherInfoSize
							- parentNode.getChildItem(i).getSize();
					if (otherInfo.path != null) {
						if (otherInfo.label.equals("thumbnail")) {
							cleanerData_Instance.cleanThumbnail();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("logfile")) {
							cleanerData_Instance.cleanLogFile();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("tempfile")) {
							cleanerData_Instance.cleanTempFile();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("emptyfolder")) {
							cleanerData_Instance.cleanEmptyFolder();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						}
						else if (otherInfo.label.equals("applifier")) {
							cleanerData_Instance.cleanApplifier();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("scoreloop")) {
							cleanerData_Instance.cleanScoreloop();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("cb")) {
							cleanerData_Instance.cleanCb();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("youmicache")) {
							cleanerData_Instance.cleanYoumiCache();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("adhub")) {
							cleanerData_Instance.cleanAdHub();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("tapjoy")) {
							cleanerData_Instance.cleanTapJoy();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("adc")) {
							cleanerData_Instance.cleanAdc();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("ftgame")) {
							cleanerData_Instance.cleanFtGame();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("burstly")) {
							cleanerData_Instance.cleanBurstly();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("vungle")) {
							cleanerData_Instance.cleanVungle();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("millenial")) {
							cleanerData_Instance.cleanMillenial();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("obsoleteapk")) {
							cleanerData_Instance.cleanObsoleteApk();
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						}
						cleanerData_Instance.listOtherInfo.remove(i);
					}

				}
			}
		} else {
			// Without matching lengths only the group rows and totals change; no cleaner runs.
			for (int i = mCount - 1; i >= 0; i--) {
				if (parentNode.getChildItem(i).getChecked()) {
					totalFreeable = totalFreeable
							- parentNode.getChildItem(i).getSize();
					root.get(1).setSize(
							root.get(1).getSize()
									- root.get(1).getChildItem(i).getSize());
					root.get(1).removeChildrenItem(i);
				}
			}
		}
	}

	/**
	 * Deletes checked leftover installers. With matching lengths, totalFreeable and
	 * apkLeftOverSize fall by the row size for every checked row. An entry with a path is removed
	 * from disk, a directory recursively through commons-io FileUtils.deleteDirectory and a file
	 * through File.delete, and then from group 2 and the shared list.
	 */
	void cleanUselessInstallerData(int mCount, Group_AdvancedCleaner parentNode) {

		if (cleanerData_Instance.listLeftOverApk.size() == mCount) {
			for (int i = mCount - 1; i >= 0; i--) {
				if (parentNode.getChildItem(i).getChecked()) {
					LeftOverApk information = cleanerData_Instance.listLeftOverApk
							.get(i);
					totalFreeable = totalFreeable
							- parentNode.getChildItem(i).getSize();
					cleanerData_Instance.apkLeftOverSize = cleanerData_Instance.apkLeftOverSize
							- parentNode.getChildItem(i).getSize();
					if (information.apkPath != null) {
						File file = new File(information.apkPath);
						if (file.isDirectory()) {
							try {
								FileUtils.deleteDirectory(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							file.delete();
						}
						root.get(2).setSize(
								root.get(2).getSize()
										- root.get(2).getChildItem(i)
												.getSize());
						root.get(2).removeChildrenItem(i);
						cleanerData_Instance.listLeftOverApk.remove(i);
					}
				}
			}
		} else {
			for (int i = mCount - 1; i >= 0; i--) {
				if (parentNode.getChildItem(i).getChecked()) {
					totalFreeable = totalFreeable
							- parentNode.getChildItem(i).getSize();
					root.get(2).setSize(
							root.get(2).getSize()
									- root.get(2).getChildItem(i).getSize());
					root.get(2).removeChildrenItem(i);
				}
			}
		}
	}

	/**
	 * Runs the per-label cleaners for checked other rows and lowers totalFreeable, otherInfoSize
	 * and the group 1 size, refreshing the adapter after each. The rows and shared entries stay in
	 * place. It reads the shared list at the row index without a length check, so both must hold
	 * at least mCount items.
	 */
	void cleanOtherDataTemperory(int mCount, Group_AdvancedCleaner parentNode) {
		for (int i = mCount - 1; i >= 0; i--) {
			if (parentNode.getChildItem(i).getChecked()) {
				OtherInfo otherInfo = cleanerData_Instance.listOtherInfo.get(i);
				totalFreeable = totalFreeable
						- parentNode.getChildItem(i).getSize();
				cleanerData_Instance.otherInfoSize = cleanerData_Instance.otherInfoSize
						- parentNode.getChildItem(i).getSize();
				if (otherInfo.path != null) {
					if (otherInfo.label.equals("thumbnail")) {
						cleanerData_Instance.cleanThumbnail();
						root.get(1).setSize(
								root.get(1).getSize()
										- root.get(1).getChildItem(i).getSize());
						adapter_cache.notifyDataSetChanged();
					} else if (otherInfo.label.equals("logfile")) {
						cleanerData_Instance.cleanLogFile();
						root.get(1).setSize(
								root.get(1).getSize()
										- root.get(1).getChildItem(i).getSize());
						adapter_cache.notifyDataSetChanged();
					} else if (otherInfo.label.equals("tempfile")) {
						cleanerData_Instance.cleanTempFile();
						root.get(1).setSize(
								root.get(1).getSize()
										- root.get(1).getChildItem(i).getSize());
						adapter_cache.notifyDataSetChanged();
					} else if (otherInfo.label.equals("emptyfolder")) {
						cleanerData_Instance.cleanEmptyFolder();
						root.get(1).setSize(
								root.get(1).getSize()
										- root.get(1).getChildItem(i).getSize());
						adapter_cache.notifyDataSetChanged();
					} 
					else if (otherInfo.label.equals("applifier")) {
				        cleanerData_Instance.cleanApplifier();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("scoreloop"))
				    {
				        cleanerData_Instance.cleanScoreloop();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("cb")){
				        cleanerData_Instance.cleanCb();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("youmicache")){
				        cleanerData_Instance.cleanYoumiCache();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("adhub")) {
				        cleanerData_Instance.cleanAdHub();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("tapjoy")){
				        cleanerData_Instance.cleanTapJoy();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("adc")){
				        cleanerData_Instance.cleanAdc();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("ftgame")){
				        cleanerData_Instance.cleanFtGame();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("burstly")) {
				        cleanerData_Instance.cleanBurstly();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("vungle")) {
				        cleanerData_Instance.cleanVungle();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    } else if (otherInfo.label.equals("millenial")) {
				        cleanerData_Instance.cleanMillenial();
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter_cache.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("obsoleteapk")) {
						cleanerData_Instance.cleanObsoleteApk();
						root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
						adapter_cache.notifyDataSetChanged();
					}

				}
			}
		}
	}

	/**
	 * Deletes one cache row by its position. The shared entry is cleaned and removed only when its
	 * index lies within the shared list. The row itself is always subtracted from totalFreeable
	 * and the group size, and from cleanupMemory only when it is checked.
	 */
	void cleanCacheDataSide(int groupPosition, int childPosition) {

		if (childPosition < cleanerData_Instance.listExternalCachedAppInfo
				.size()) {
			ExternalCachedAppInfo information = cleanerData_Instance.listExternalCachedAppInfo
					.get(childPosition);
			if (information.appName.equals(systemCache)) {
				cleanerData_Instance.cleanSystemCache();
			} else if (information.cacheFilePath != null) {
				for (int k = 0; k < information.cacheFilePath.size(); k++) {
					try {
						// path passed as a single argument so spaces cannot split it
						Runtime.getRuntime().exec(new String[] { "rm", "-r",
								(String) information.cacheFilePath.get(k) });
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			cleanerData_Instance.listExternalCachedAppInfo
					.remove(childPosition);

		}

		totalFreeable = totalFreeable
				- root.get(0).getChildItem(childPosition).getSize();
		if (root.get(0).getChildItem(childPosition).getChecked()) {
			cleanupMemory = cleanupMemory
					- root.get(0).getChildItem(childPosition).getSize();
		}
		root.get(0).setSize(
				root.get(0).getSize()
						- root.get(0).getChildItem(childPosition).getSize());
		root.get(0).removeChildrenItem(childPosition);
		adapter_cache.notifyDataSetChanged();
		// Here the cleanup label shows the cache and other group sizes, checked or not, in bold:
		// 300 MB and 50 MB give "350.00MB".
		if (root != null) {
			_constants.formatSize(root.get(0).getSize()
					+ root.get(1).getSize());
			SpannableString s = new SpannableString(
					String.format("%.02f", _constants.size1) + _constants.suffix);
			s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
					s.length(), 0);
			((TextView) rootView.findViewById(R.id.txtCleanupSize))
					.setText(s);
		}

	}

	/**
	 * Deletes one other row. When the index is within the shared list and the entry has a path,
	 * its label picks the cleaner, and the shared entry is removed whenever the index is in range.
	 * The row then leaves group 1 and totalFreeable, and cleanupMemory too if it is checked.
	 */
	void cleanOtherDataSide(int groupPosition, int childPosition) {

		if (childPosition < cleanerData_Instance.listOtherInfo.size()) {
			OtherInfo otherInfo = cleanerData_Instance.listOtherInfo
					.get(childPosition);

			if (otherInfo.path != null) {
				if (otherInfo.label.equals("thumbnail")) {
					cleanerData_Instance.cleanThumbnail();
				} else if (otherInfo.label.equals("logfile")) {
					cleanerData_Instance.cleanLogFile();
				} else if (otherInfo.label.equals("tempfile")) {
					cleanerData_Instance.cleanTempFile();
				} else if (otherInfo.label.equals("emptyfolder")) {
					cleanerData_Instance.cleanEmptyFolder();
				} 
				else if (otherInfo.label.equals("applifier")){
		            cleanerData_Instance.cleanApplifier();
		        }
		        else if (otherInfo.label.equals("scoreloop")) {
		            cleanerData_Instance.cleanScoreloop();
		        }
		        else if(otherInfo.label.equals("cb")){
		            cleanerData_Instance.cleanCb();
		        }
		        else if(otherInfo.label.equals("youmicache")){
		            cleanerData_Instance.cleanYoumiCache();
		        }
		        else if(otherInfo.label.equals("adhub")){
		            cleanerData_Instance.cleanAdHub();
		        }
		        else if(otherInfo.label.equals("tapjoy")){
		            cleanerData_Instance.cleanTapJoy();
		        }
		        else if(otherInfo.label.equals("adc")){
		            cleanerData_Instance.cleanAdc();
		        }
		        else if(otherInfo.label.equals("ftgame")){
		            cleanerData_Instance.cleanFtGame();
		        }
		        else if (otherInfo.label.equals("burstly")) {
		            cleanerData_Instance.cleanBurstly();
		        }
		        else if (otherInfo.label.equals("vungle")) {
		            cleanerData_Instance.cleanVungle();
		        } else if (otherInfo.label.equals("millenial")) {
		            cleanerData_Instance.cleanMillenial();
		        }
				else if (otherInfo.label.equals("obsoleteapk")) {
					cleanerData_Instance.cleanObsoleteApk();
				}

			}

			cleanerData_Instance.listOtherInfo.remove(childPosition);

		}
		totalFreeable = totalFreeable
				- root.get(1).getChildItem(childPosition).getSize();
		if (root.get(groupPosition).getChildItem(childPosition).getChecked()) {
			cleanupMemory = cleanupMemory
					- root.get(1).getChildItem(childPosition).getSize();
		}
		root.get(1).setSize(
				root.get(1).getSize()
						- root.get(1).getChildItem(childPosition).getSize());
		root.get(1).removeChildrenItem(childPosition);
		adapter_cache.notifyDataSetChanged();

	}

	/**
	 * Deletes one leftover installer: a directory path recursively, any other path as a single
	 * file, and the shared entry when the index is in range. The row leaves the given group and
	 * totalFreeable, and cleanupMemory too if it is checked.
	 */
	void cleanUselessInstallerDataSide(int groupPosition, int childPosition) {
		if (childPosition < cleanerData_Instance.listLeftOverApk.size()) {
			LeftOverApk information = cleanerData_Instance.listLeftOverApk
					.get(childPosition);

			if (information.apkPath != null) {
				File file = new File(information.apkPath);
				if (file.isDirectory()) {
					try {
						FileUtils.deleteDirectory(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					file.delete();
				}

			}

			cleanerData_Instance.listLeftOverApk.remove(childPosition);
		}

		totalFreeable = totalFreeable
				- root.get(groupPosition).getChildItem(childPosition).getSize();
		if (root.get(groupPosition).getChildItem(childPosition).getChecked()) {
			cleanupMemory = cleanupMemory
					- root.get(groupPosition).getChildItem(childPosition)
							.getSize();
		}
		root.get(groupPosition).setSize(
				root.get(groupPosition).getSize()
						- root.get(groupPosition).getChildItem(childPosition)
								.getSize());
		root.get(groupPosition).removeChildrenItem(childPosition);
		adapter_cache.notifyDataSetChanged();
	}

	/**
	 * Builds a new menu dialog on each call, anchored to the top end corner. It is offset by 6/320
	 * of the width and 8/480 of the height, 20 and 32 px on 1080 x 1920. It closes on an outside
	 * touch or back.
	 */
	void setDialogSettings() {
		dialogSettingsStorageLoading = new Dialog(
				_constants.mContext, R.style.DialogCustomTheme);
		dialogSettingsStorageLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSettingsStorageLoading.setContentView(R.layout.trash_settings_background);
		dialogSettingsStorageLoading.setCanceledOnTouchOutside(true);
		dialogSettingsStorageLoading.getWindow().setBackgroundDrawable(
				_constants.resources.getDrawable(R.drawable.whitebackground_settings));
		setDialog3DotMenu(dialogSettingsStorageLoading);
		dialogSettingsStorageLoading.setCancelable(true);
		WindowManager.LayoutParams wmlp = dialogSettingsStorageLoading
				.getWindow().getAttributes();
		wmlp.gravity = Gravity.END | Gravity.TOP;
		wmlp.x = _constants.screenWidth*6/320;
		wmlp.y = _constants.screenHeight*8/480;
		dialogSettingsStorageLoading
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {

					}
				});
	}

	/**
	 * Variant that cannot be closed by touch or back, filled by setDialog3DotMenuTemp.
	 */
	void setDialogTemp() {
		dialogTemp = new Dialog(_constants.mContext,
				R.style.DialogCustomTheme);
		dialogTemp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogTemp.setContentView(R.layout.trash_settings_background);
		dialogTemp.setCanceledOnTouchOutside(false);
		dialogTemp.getWindow().setBackgroundDrawable(
				_constants.resources
						.getDrawable(R.drawable.whitebackground_settings));
		setDialog3DotMenuTemp(dialogTemp);
		dialogTemp.setCancelable(false);
	}

	/**
	 * Fills the two menu options and routes their clicks to this fragment's onClick.
	 */
	void setDialog3DotMenu(Dialog d) {
		TextView txtAdvance = (TextView) d.findViewById(R.id.txtAdvance);
		String str = _constants.resources.getStringArray(R.array.advance)[0]
				.toLowerCase();
		txtAdvance.setText(Character.toUpperCase(str.charAt(0))
				+ str.substring(1));

		TextView txtdownload = (TextView) d.findViewById(R.id.txtDownloads);
		txtdownload.setText(_constants.resources.getStringArray(R.array.download)[0]);

		d.findViewById(R.id.relativeAdvance).setOnClickListener(this);
		d.findViewById(R.id.relativeDownloads).setOnClickListener(this);
	}

	/**
	 * Text sizes come from the second entry of each array, which must parse as an int.
	 */
	void setDialog3DotMenuTemp(Dialog d) {
		TextView txtAdvance = (TextView) d.findViewById(R.id.txtAdvance);
		txtAdvance.setText(_constants.resources
				.getStringArray(R.array.advance)[0]);
		txtAdvance.setTextSize(Integer.parseInt(_constants.resources
				.getStringArray(R.array.advance)[1]));

		TextView txtdownload = (TextView) d.findViewById(R.id.txtDownloads);
		txtdownload.setText(_constants.resources
				.getStringArray(R.array.download)[0]);
		txtdownload.setTextSize(Integer.parseInt(_constants.resources
				.getStringArray(R.array.download)[1]));

		d.findViewById(R.id.relativeAdvance).setOnClickListener(this);
		d.findViewById(R.id.relativeDownloads).setOnClickListener(this);
	}

	/**
	 * Only from Lollipop on; the window must draw system bar backgrounds for setStatusBarColor to
	 * take effect, which is why the flag is added first.
	 */
	@SuppressLint("NewApi")
	void setStatusBarColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = fragmentActivity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	/**
	 * Starts a clean only if a group or any of its rows is checked. It copies cleanupMemory to
	 * cleanupMemoryToSent, which goes to the result screen, and to cleandatasizeforstorage before
	 * resetting it. It then starts the animation and the deletion task together and shows zero as
	 * the cleanup size. With nothing checked, it gives back allowBack and shows an alert.
	 */
	void boostButtonClick() {
		isDataBeingDelete = true;
		boolean anyItemToClean = false;
		for (int i = root.size() - 1; i >= 0; i--) {
			if (root.get(i).getChecked()) {
				anyItemToClean = true;
				// This break leaves the group loop; the break below leaves only the row loop, and
				// the flag check stops any further row scan.
				break;
			} else {
				if (!anyItemToClean) {
					int childrenCount = root.get(i).getChildrenCount();
					for (int j = 0; j < childrenCount; j++) {
						if (root.get(i).getChildItem(j).getChecked()) {
							anyItemToClean = true;
							break;
						}
					}
				}
			}
		}
		if (anyItemToClean) {
			stopWave();
			cleanupMemoryToSent = cleanupMemory;
			cleandatasizeforstorage = cleanupMemory;
			((NotificationManager) _constants.mContext
					.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(4);
			boostAnimation(cleanupMemory);
			new cleanCheckedData().callExecutor();
			new SharedPreferenceApplication()
					.setShowLikeusforHappyMoment(
							fragmentActivity, true);
			cleanupMemory = 0;
			setCleanupMemory();
		} else {
			_constants.allowBack = true;
			_constants.showCustomAlert(_constants.mContext,
					_constants.resources.getString(R.string.noItemSelectedCleaner),
					"#016EB3");
		}
	}

	/**
	 * Binds root to a new adapter and draws the totals. It returns early while root is null, as
	 * during an SD-card scan, or when the list view is not found.
	 */
	public void setAdapterData() {
		if (rootView == null || root == null) {
			return;
		}
		recy_cache = (RecyclerView) rootView
				.findViewById(R.id.exlistview_standard);
		if (recy_cache == null) {
			return;
		}
		// One expandable group per root entry: cache, other, then leftover installers.
		List<Genre> genre_list = new ArrayList<>();
		for (int i = 0; i < root.size(); i++) {
			genre_list.add(new Genre(root.get(i).getTitle(), root.get(i).getChildrenlist(), root.get(i)));
		}
		adapter_cache = new Rec_Genric_Adapter(genre_list, _constants.mContext);
		recy_cache.setLayoutManager(new LinearLayoutManager(_constants.mContext));
		recy_cache.setAdapter(adapter_cache);
		// Empty groups are collapsed before the expansion loop below.
		setButtonDeactive();
		totalFreeable = 0;
		if (root != null) {
			for (int i = 0; i < root.size(); i++) {
				totalFreeable = totalFreeable + root.get(i).getSize();
			}
		}
		setFreeableMemory();
		setCleanupMemory();

		if (root != null) {
			// All groups start expanded. Going from the last group back, the groups before i are
			// still collapsed, so group i sits at flat position i.
			for (int i = root.size() - 1; i >= 0; i--) {
				adapter_cache.toggleGroup(i);
			}
		}
	}

	/**
	 * Called by the list adapter after any checkbox change; the clean total is recomputed from
	 * every checked child.
	 */
	public void setcleandatasizeforClean() {
		// Example: checked rows of 120 MB and 30 MB beside an unchecked 20 MB row give 150 MB.
		cleanupMemory = 0;
		for (int j = 0; j < root.size(); j++) {
			for (int k = 0; k < root.get(j).getChildrenCount(); k++) {
				if (root.get(j).getChildItem(k).getChecked()) {
					cleanupMemory = cleanupMemory
							+ root.get(j).getChildItem(k).getSize();
				}
			}
		}
		setCleanupMemory();
	}

	/**
	 * Only swaps views: the spinner hides, and the list and cleanup area show. Each view is looked
	 * up with a null check first.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onTrashDataLoaded_Storage(double totalSize) {
		if (rootView.findViewById(R.id.relativeProgressBar) != null) {
			rootView.findViewById(R.id.relativeProgressBar).setVisibility(
					View.GONE);
		}
		if (rootView.findViewById(R.id.exlistview_standard) != null) {
			rootView.findViewById(R.id.exlistview_standard).setVisibility(
					View.VISIBLE);
		}
		if (rootView.findViewById(R.id.relativeCleanupBackground) != null) {
			rootView.findViewById(R.id.relativeCleanupBackground)
					.setVisibility(View.VISIBLE);
		}
	}

	public void InterstatitialAdsLoad(final Context mContext) {
		if(_constants.isRemoveAd){
			return;
		}
		// The shared interstitial is requested here, so one is ready when the clean animation
		// ends.
		mInterstitialAd = InterstitialAD_plugin.getInstance();
		mInterstitialAd.loadinterstititalAD(mContext);
	}

	/**
	 * Shows the static banner first, then after 500 ms tries the banner from ads_controller, which
	 * takes its place once it loads.
	 */
	public void showads() {
		rootView.findViewById(R.id.relativeNativeAd).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(
				View.VISIBLE);
		loadStaticAd();
		Handler _handler = new Handler();
		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadNativeAd();
			}
		}, 500);

	}

	/**
	 * Three paths. When checkAddviewNull returns false and there is a connection, the controller
	 * is initialized, its view placed in the slot, and the listener switches between it and the
	 * static banner on load or failure. When it returns true with a connection, the existing view
	 * is detached from any old parent, since a view can have only one parent, and shown. Without a
	 * connection the static banner stays.
	 */
	protected void loadNativeAd() {
		if (!ads_controller.checkAddviewNull()
				&& _constants.checkInternetConnection()) {
			ads_controller.add_init(fragmentActivity);
			((RelativeLayout) rootView
					.findViewById(R.id.relativeNativeAd)).removeAllViews();
			((RelativeLayout) rootView
					.findViewById(R.id.relativeNativeAd)).addView(ads_controller
					.mAdView);
			ads_controller
					.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {

						@Override
						public void onAdLoaded() {
							rootView.findViewById(R.id.relativeNativeAd)
									.setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.ad)
									.setVisibility(View.INVISIBLE);
						}

						@Override
						public void onAdFailedToLoad(int errorCode) {
							rootView.findViewById(R.id.relativeNativeAd)
									.setVisibility(View.GONE);
							rootView.findViewById(R.id.ad).setVisibility(
									View.VISIBLE);

						}

						@Override
						public void onAdClick() {
						}
					});
		} else {
			if (_constants.checkInternetConnection()) {
				if (ads_controller.checkAddviewNull()) {

					rootView.findViewById(R.id.relativeNativeAd)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.ad).setVisibility(
							View.INVISIBLE);

					((RelativeLayout) rootView
							.findViewById(R.id.relativeNativeAd)).removeAllViews();
					if (ads_controller.mAdView.getParent() != null) {
						((ViewGroup) ads_controller.mAdView.getParent())
								.removeView(ads_controller.mAdView);
					}
					((RelativeLayout) rootView
							.findViewById(R.id.relativeNativeAd)).removeAllViews();
					((RelativeLayout) rootView
							.findViewById(R.id.relativeNativeAd)).addView(ads_controller
							.mAdView);

				} else {
					rootView.findViewById(R.id.relativeNativeAd)
							.setVisibility(View.GONE);
					ads_controller.add_init(fragmentActivity);
					((RelativeLayout) rootView
							.findViewById(R.id.relativeNativeAd)).removeAllViews();
					((RelativeLayout) rootView
							.findViewById(R.id.relativeNativeAd)).addView(ads_controller
							.mAdView);
					ads_controller
							.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {

								@Override
								public void onAdLoaded() {
									rootView.findViewById(R.id.relativeNativeAd)
											.setVisibility(View.VISIBLE);
									rootView.findViewById(R.id.ad)
											.setVisibility(View.INVISIBLE);
								}

								@Override
								public void onAdFailedToLoad(int errorCode) {
									rootView.findViewById(R.id.relativeNativeAd)
											.setVisibility(View.GONE);
									rootView.findViewById(R.id.ad)
											.setVisibility(View.VISIBLE);

								}

								@Override
								public void onAdClick() {
								}
							});
				}

			} else {

				rootView.findViewById(R.id.relativeNativeAd).setVisibility(
						View.GONE);
				rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Sizes the ad area and shows the next static banner. The height is 42/480 of the screen on
	 * phones up to 1920 px, 47/480 on tablets there and 55/480 above: 168, 188 and, at 2560, 293
	 * px.
	 */
	void loadStaticAd() {
		RelativeLayout adslayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
		LayoutParams relativeLayoutadslayout = (LayoutParams) adslayout.getLayoutParams();
		relativeLayoutadslayout.width = LayoutParams.MATCH_PARENT;
		if(_constants.screenHeight<=1920) {
			if(Constants.istablet){
				relativeLayoutadslayout.height = _constants.screenHeight*47/480;
			}else {
				relativeLayoutadslayout.height = _constants.screenHeight*42/480;
			}

		} else {
			relativeLayoutadslayout.height = _constants.screenHeight*55/480;
		}

		adslayout.setLayoutParams(relativeLayoutadslayout);
		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		Staticbanner_Controler staticbanner_controler = Staticbanner_Controler.getInstance();
		staticbanner_controler.init(_constants.mContext);
		// The house-ad index advances before each show and wraps at the list size.
		if (_constants.adscount == staticbanner_controler.GetListSize()) {
			_constants.adscount = 0;
		}
		// Example with three banners: the count goes 1, 2, 3, then resets to 0 and comes back as
		// 1, so only values from 1 to the list size are passed.
		_constants.adscount = _constants.adscount + 1;
		staticbanner_controler.ShowStaticads(_constants.mContext, (RelativeLayout) rootView
				.findViewById(R.id.relativeStaticAd), _constants.adscount);
	}
	/**
	 * cleanCheckedData runs on a worker thread. CacheStateCheckTask then runs on the main thread,
	 * so the list refresh happens there.
	 */
	public class cleanCheckedData {
		/**
		 * Exposes the enclosing fragment to code that holds this wrapper, such as the task it is
		 * passed to.
		 */
		public final StorageLoading_Screen outer = StorageLoading_Screen.this;
		public ExecutorService executorService = null;

		/**
		 * Sets cleancache first, then runs one CleanCheckedDataTask on a new single-thread
		 * executor with a handler on the main looper. shutdown accepts no new tasks but lets the
		 * queued one finish, after which the thread ends.
		 */
		public void callExecutor() {
			cleancache = true;
			executorService = Executors.newSingleThreadExecutor();
			Handler handler = new Handler(Looper.getMainLooper());
			executorService.execute(new CleanCheckedDataTask(this, handler));
			executorService.shutdown();
		}
	}

}
