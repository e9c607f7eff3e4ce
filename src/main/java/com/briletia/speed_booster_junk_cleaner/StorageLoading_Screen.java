package com.briletia.speed_booster_junk_cleaner;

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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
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
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.briletia.template.Admobe_Banner_controller;
import com.briletia.template.CleanerData;
import com.briletia.template.Constants;
import com.briletia.template.SharedPreferenceApplication;
import com.briletia.utils.AnimatedExpandableListView;
import com.briletia.utils.Child_AdvancedCleaner;
import com.briletia.utils.CleanerProgress;
import com.briletia.utils.ExternalCachedAppInfo;
import com.briletia.utils.Group_AdvancedCleaner;
import com.briletia.utils.LeftOverApk;
import com.briletia.utils.OtherInfo;
import com.briletia.utils.WaveView;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StorageLoading_Screen extends Fragment implements View.OnClickListener,
		Constants.TrashDataListener_Storage {
	public static StorageLoading_Screen _instance = null;
	static int countCleanUpMemory;
	static int countSti;

	View rootView;
	FragmentActivity fragmentActivity;
	Constants _constants = Constants.getInstance();
	Dialog dialogSettingsStorageLoading, dialogTemp;

	ProgressBar progressBarBottom;
	AnimatedExpandableListView exlistview_standard;

	public List<Group_AdvancedCleaner> root;
	int time;
	int alphaDuration = 500;
	int translateAnim = 200;
	int colorAnimationDuration = 1000;
	int alphaAnimDuration = 50;
	int freeableanimDruation = 500;
	RelativeLayout relativeFreeable = null;
	boolean isDataBeingDelete = false;

	ExpandableListAdapterTemp adapter1 = new ExpandableListAdapterTemp();

	boolean isOnCreateViewCalled = false;
	boolean isOnCreateViewCalled_LoadData = false;
	boolean isonPausedCalled;
	Handler handlerNewScreenLoad = new Handler();
	Handler handler = new Handler();
	boolean isAnimatioFinished = false;
	float totalFreeable = 0;
	float cleanupMemory = 0;
	ApplicationInfo ai;
	int progressLevelBottom;
	WaveView waveViewCleaner;
	public CleanerProgress progress;
	int progressFactor;
	int progressLevel = 0;
	CleanerData cleanerData_Instance;
	String systemCache;
	List<ApplicationInfo> list;
	private InterstitialAd mInterstitialAd;

	/**
	 * Lazily created shared instance, reused across navigations.
	 */
	public static StorageLoading_Screen getInstance() {
		if (_instance == null) {
			_instance = new StorageLoading_Screen();
		}
		return _instance;
	}

	int waterLevelThread;
	int counterWaterLavelThread;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.fragmentActivity = (FragmentActivity) activity;
	}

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
		// Sizes are scaled from a 1136-pixel-high layout. On a 1920-pixel screen, 200 becomes 338.
		waveViewCleaner.setWaveViewWidth(_constants.screenHeight * 200 / 1136);

		progress = (CleanerProgress) rootView.findViewById(R.id.progress);
		progress.setProgress(0);

		// With no cache, other or external entries, the scanning bar and label are hidden.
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
		// While the SD card scan runs, a spinner replaces the list. onTrashDataLoaded_Storage
		// swaps them back.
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
	 * Animations can be switched off globally. With isAnimationToCall, a zero-length animation
	 * still fires animationEnd, so the colour change and wave start without a visible transition.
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
				// Only the entering transition starts the colour change and wave, never the exit.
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

	void animationEnd() {
		changeColorAnimation();
		startWaterWave();
	}

	@Override
	public void onPause() {
		super.onPause();
		isonPausedCalled = true;
		// The wave and bottom bar are reset on pause. onResume makes the wave visible again.
		progressBarBottom.setProgress(0);
		stopWave();
	}

	@SuppressLint("WrongViewCast")
	void setLayout() {
		RelativeLayout reletive_storageaction = (RelativeLayout) rootView
				.findViewById(R.id.reletive_storageaction);
		reletive_storageaction.getLayoutParams().height = _constants
				.getActionBarHeight(getActivity());

		setCleanerStatistics();

		TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
		txtTitle.setTextSize(Integer.parseInt(_constants.resources
				.getStringArray(R.array.txtMainScreenCleanLabel)[2])
				* _constants.provision1 / 100);
		txtTitle.setTypeface(_constants.robotoRegular);
		String str = _constants.resources
				.getStringArray(R.array.txtMainScreenCleanLabel)[0]
				.toLowerCase();
		txtTitle.setText(Character.toUpperCase(str.charAt(0))
				+ str.substring(1));

		rootView.findViewById(R.id.relativeBackButton).setOnClickListener(this);
		rootView.findViewById(R.id.relativeMenu).setOnClickListener(this);

		rootView.findViewById(R.id.relativeBackButton).setOnClickListener(this);
		rootView.findViewById(R.id.view).getLayoutParams().height = 1;
		progressBarBottom = (ProgressBar) rootView
				.findViewById(R.id.progressBarBottom);
		progressBarBottom.setProgress(0);
		TextView txtScanningLabel = (TextView) rootView
				.findViewById(R.id.txtScanningLabel);
		txtScanningLabel.setText(_constants.resources
				.getStringArray(R.array.scanning)[0]);
		txtScanningLabel.setTypeface(_constants.robotoRegular);
		txtScanningLabel.setTextSize(Integer
				.parseInt(_constants.resources
						.getStringArray(R.array.scanning)[1])
				* _constants.provision1 / (float) 100);

		RelativeLayout relativePercentage = (RelativeLayout) rootView
				.findViewById(R.id.relativePercentage);
		// Screens taller than 1920 use a smaller top margin: 65 instead of 100 on the 1136
		// baseline.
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
		params.setMargins(_constants.screenHeight * 10 / 1136, 0, 0, 0);
		txtCleanerPercentageStatsLoading.setLayoutParams(params);
		txtCleanerPercentageStatsLoading.setTextSize(_constants.scaleX
				* (Integer.parseInt(_constants.resources
						.getStringArray(R.array.rampercentage)[0])) / 640.0F);
		txtCleanerPercentageStatsLoading.setShadowLayer(2, _constants.screenWidth*3/640,
				_constants.screenWidth*3/640, Color.rgb(0, 0, 0));

		TextView txtCleanerPercentageSignloading = (TextView) rootView
				.findViewById(R.id.txtCleanerPercentageSignloading);
		txtCleanerPercentageSignloading.setTextSize(_constants.scaleX
				* (Integer.parseInt(_constants.resources
						.getStringArray(R.array.ramsign)[0]))
				/ 640.0F);
		txtCleanerPercentageSignloading.setText("%");
		// A zero-width space is appended after the text. The same is done for the other header
		// labels.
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
		used_label.setTextSize(_constants.scaleX
				* (Integer.parseInt(_constants.resources
						.getStringArray(R.array.used_label)[1])
						* _constants.provision1 / (float) 100)
				/ 320.0F);
		if (_constants.screenHeight <= 1920) {
			LayoutParams layoutParams_txtUsedLabel = (LayoutParams) used_label
					.getLayoutParams();
			layoutParams_txtUsedLabel.setMargins(0, _constants.screenHeight * 5 / 480,
					0, 0);
		}

		// This centres the circle horizontally. With width 1080 and height 1920, the circle is 770
		// wide and the left margin is 155.
		int circleleftmargin = (_constants.screenWidth - _constants.screenHeight * 456 / 1136) / 2;
		RelativeLayout relativeAnimationCircle = (RelativeLayout) rootView
				.findViewById(R.id.relativeAnimationCircle);
		LayoutParams layoutParams_relativeAnimationCircle = (LayoutParams) relativeAnimationCircle
				.getLayoutParams();
		layoutParams_relativeAnimationCircle.setMargins(
				circleleftmargin, _constants.screenHeight * 171 / 1136, 0, 0);
		layoutParams_relativeAnimationCircle.height = _constants.screenHeight * 464 / 1136;
		layoutParams_relativeAnimationCircle.width = _constants.screenHeight * 464 / 1136;
		relativeAnimationCircle
				.setLayoutParams(layoutParams_relativeAnimationCircle);

		progress.setScreenWidth(_constants.screenWidth, _constants.screenHeight);
		progress.setCanvasWidth(_constants.screenHeight * 452 / 1136, _constants.screenHeight * 452 / 1136);

		LayoutParams layoutParamsProgress = (LayoutParams) progress.getLayoutParams();
		layoutParamsProgress.setMargins(_constants.screenWidth * 2/320, 0, 0, 0);
		progress.setLayoutParams(layoutParamsProgress);
		LayoutParams layoutParamsWaveView = (LayoutParams) waveViewCleaner.getLayoutParams();
		layoutParamsWaveView.height = _constants.screenHeight * 370 / 1136;
		layoutParamsWaveView.width = _constants.screenHeight * 410 / 1136;
		waveViewCleaner.setLayoutParams(layoutParamsWaveView);

		rootView.findViewById(R.id.imageBlueWaterShadow)
				.getBackground()
				.setColorFilter(Color.rgb(38, 42, 51),
						PorterDuff.Mode.SRC_ATOP);

		TextView txtScanningAppName = (TextView) rootView
				.findViewById(R.id.txtScanningAppName);
		LayoutParams layoutParamstxtScanningAppName = (LayoutParams) txtScanningAppName
				.getLayoutParams();
		txtScanningAppName.setLayoutParams(layoutParamstxtScanningAppName);
		txtScanningAppName.setTypeface(_constants.robotoRegular);
		txtScanningAppName
				.setTextSize(Integer
						.parseInt(_constants.resources
								.getStringArray(R.array.scanning)[1])
						* _constants.provision1 / (float) 100);

		RelativeLayout relativeCleanerHeader = (RelativeLayout) rootView
				.findViewById(R.id.relativeCleanerHeader);
		relativeCleanerHeader.bringToFront();
		relativeCleanerHeader.invalidate();

		RelativeLayout relativeHeaderStorage = (RelativeLayout) rootView
				.findViewById(R.id.relativeHeaderStorage);
		relativeHeaderStorage.getLayoutParams().height = _constants.screenHeight * 240 / 1136;

		relativeFreeable = (RelativeLayout) rootView
				.findViewById(R.id.relativeFreeable);
		LayoutParams layoutParams_Freeable = (LayoutParams) relativeFreeable
				.getLayoutParams();
		layoutParams_Freeable.setMargins(_constants.screenWidth * 246 / 640, _constants.screenHeight*44/1136, 0, 0);
		relativeFreeable.setLayoutParams(layoutParams_Freeable);

		exlistview_standard = (AnimatedExpandableListView) rootView
				.findViewById(R.id.exlistview_standard);
		TextView txtCleanerStisticsHeader = (TextView) rootView
				.findViewById(R.id.txtCleanerStisticsHeader);
		LayoutParams params_header = (LayoutParams) txtCleanerStisticsHeader
				.getLayoutParams();
		params_header.setMargins(_constants.screenWidth * 246 / 640,
				_constants.screenHeight * 30 / 1136, 0, 0);
		txtCleanerStisticsHeader.setLayoutParams(params_header);
		txtCleanerStisticsHeader.setTextSize(_constants.scaleX
				* (Integer.parseInt(_constants.resources
						.getString(R.string.txtCleanerStisticsHeader)))
				* _constants.provision1 / 100.0F / 320.0F);

		settingStorageBody();
		if (!_constants.preference.getBoolean("RemoveAds", false)) {
			InterstatitialAdsLoad(getContext());
		}
	}

	@SuppressLint("NewApi")
	public void setFreeableMemory() {
		try {

			// Repeated subtractions can drive the total below zero. It is clamped so the label
			// never shows a negative size.
			if (totalFreeable < 0) {
				totalFreeable = 0;
			}
			_constants.formatSize(totalFreeable);
			// Concatenating the result of Html.fromHtml with a String keeps only its text, so the
			// font tags are lost. The colours and sizes come from the spans set below.
			SpannableString value = new SpannableString(String.format("%.2f",
					_constants.size1)
					+ Html.fromHtml("<html><body><font color=\"#22BCFE\">"
							+ _constants.suffix
							+ "&nbsp </font>"
							+ "<font color=\"#22BCFE\">"
							+ TaskKillerApplication.getInstance().getResources()
									.getStringArray(R.array.freeable)[0]
							+ "</font></body></html>"));
			// The number and unit are white and the rest is blue. For "12.34" plus "MB",
			// characters 0 to 6 are white.
			value.setSpan(new ForegroundColorSpan(TaskKillerApplication
					.getInstance().getResources().getColor(R.color.white)), 0,
					String.format("%.2f", _constants.size1).length()
							+ _constants.suffix.length(), 0);
			value.setSpan(
					new ForegroundColorSpan(TaskKillerApplication.getInstance()
							.getResources().getColor(R.color.blue)),
					String.format("%.2f", _constants.size1).length()
							+ _constants.suffix.length(), value.length(), 0);
			value.setSpan(new RelativeSizeSpan(1),
					0,
					String.format("%.2f", _constants.size1).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Everything after the number is drawn at 70% size.
			value.setSpan(new RelativeSizeSpan(0.7f), String.format("%.2f",
					_constants.size1).length(), value.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			((TextView) rootView.findViewById(R.id.txtFreeableSize))
					.setText(value);

            ((TextView) rootView.findViewById(R.id.txtFreeableSize)).setTextSize(_constants.scaleX
                    * Integer.parseInt(TaskKillerApplication.getInstance().getResources().getString(R.string.txtFreeableSize)) * _constants.provision1 / 100.0F
                    / 320.0F);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setCleanupMemory() {
		// Values of 1 or less are shown as zero, which hides leftovers from repeated float
		// subtraction.
		if (cleanupMemory <= 1) {
			cleanupMemory = 0;
		}
		_constants.formatSize(cleanupMemory);

		((TextView) rootView.findViewById(R.id.txtCleanupSize))
				.setText(": "+String.format("%.02f", _constants.size1)
						+ _constants.suffix);

	}

	private void settingStorageBody() {
		ImageView imgStorageBlueBg = (ImageView)rootView.findViewById(R.id.imgStorageBlueBg);
		imgStorageBlueBg.setBackgroundColor(Color.rgb(0, 114, 186));
		LayoutParams params = (LayoutParams) imgStorageBlueBg
				.getLayoutParams();
		params.height = (_constants.screenHeight * 166 / 960);
		// The blue strip starts one screen width to the left and slides back to x = 0 once the
		// intro animation ends.
		ObjectAnimator move = ObjectAnimator.ofFloat(imgStorageBlueBg,
				"x", 0 - _constants.screenWidth);
		move.setDuration(10);
		move.start();
	}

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
						cleanerData_Instance.listExternalCachedAppInfo.get(i).size, null,
						null, true);
				if (cleanerData_Instance.listExternalCachedAppInfo.get(i).isSystemCache) {
					childCache.setSize(cleanerData_Instance.systemCacheSize);
					childCache.fullname = _constants.resources.getStringArray(R.array.systemcache)[0];
				}
				groupCache.addChildrenItem(childCache);
				groupCache.setSize(groupCache.getSize() + childCache.getSize());
			}
			// When only the system cache exists, it is inserted at index 0 in both the group and
			// the shared list. This keeps row and list indices aligned for the clean loops.
			if (cleanerData_Instance.systemCacheSize > 0 && cleanerData_Instance.listExternalCachedAppInfo.size() == 0) {
				groupCache.addChildrenItem(new Child_AdvancedCleaner(_constants.resources.getStringArray(
						R.array.systemcache)[0], _constants.resources.getDrawable(R.drawable.system_cache), cleanerData_Instance.systemCacheSize, null, null,true),0);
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
						cleanerData_Instance.listOtherInfo.get(i).size, null,
						null, true);

				// Raw names are replaced with localized labels in both the row and the shared
				// list, so later lookups by label see the same text.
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
		// The cleanup total is summed before the installer group is added, so leftover installers,
		// which start unchecked, are not counted.
		cleanupMemory = 0;
		if (root != null) {
			for (int i = 0; i < root.size(); i++) {
				cleanupMemory = cleanupMemory + root.get(i).getSize();
			}
		}
		Group_AdvancedCleaner groupUselessInstaller = new Group_AdvancedCleaner(
				_constants.resources.getString(R.string.apk_files),
				0, null);
		if (cleanerData_Instance.listLeftOverApk != null) {
			for (int i = 0; i < cleanerData_Instance.listLeftOverApk.size(); i++) {
				// Installer children are created unchecked, unlike cache and other entries. The
				// user has to opt in before they are deleted.
				Child_AdvancedCleaner childCache = new Child_AdvancedCleaner(
						cleanerData_Instance.listLeftOverApk.get(i).apkName,
						cleanerData_Instance.listLeftOverApk.get(i).imgIcon,
						cleanerData_Instance.listLeftOverApk.get(i).longSize,
						null, null, false);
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

	void setButtonDeactive() {
		int _childrenCount = 0;
		for (int i = root.size() - 1; i >= 0; i--) {
			_childrenCount = root.get(i).getChildrenCount();
		}
		if (root != null && exlistview_standard != null) {
			for (int i = 0; i < root.size(); i++) {
				if (root.get(i).getChildrenCount() <= 0) {
					exlistview_standard.collapseGroup(i);
				}
			}
		}
	}

	public void startWaveCleaner() {
		final Handler mHandler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				fragmentActivity.runOnUiThread(new Runnable() {
					@SuppressLint("NewApi")
					public void run() {

						waveViewCleaner.setProgress(counterWaterLavelThread);
						progress.setProgress(counterWaterLavelThread);
						// The completion block is meant to run once, when the counter equals the
						// target. Later ticks do not match because the counter only grows.
						if (counterWaterLavelThread == waterLevelThread) {
							progress.setProgress(_constants.mStoragePercentage);
							rootView.findViewById(R.id.txtCleanerStistics)
									.setVisibility(View.VISIBLE);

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

							// Loading is marked complete one second after the wave finishes. The
							// external-storage rescan starts only on the first load after
							// onCreateView and only when read permission is already granted.
							new Handler().postDelayed(
									new Runnable() {

										@Override
										public void run() {
											_constants.isStorageLoadingComplete = true;
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
												if(isOnCreateViewCalled_LoadData && !_constants.isSdcardScan){
													int permissionCheck = _constants.mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
													if (permissionCheck == PackageManager.PERMISSION_GRANTED){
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
														cleanerData_Instance.getExternalCache(cleanerData_Instance.fragmentMainActivity);
														_constants.isSdcardScan = true;

														adapter1.notifyDataSetChanged();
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
											// This flag is cleared so a later wave run does not
											// trigger the rescan again.
											isOnCreateViewCalled_LoadData = false;
										}
									}, 1000);
						}
						counterWaterLavelThread++;

					}
				});

			}
		};
		new Thread() {
			@Override
			public void run() {

				counterWaterLavelThread = 0;
				// The water level is capped at 96 and the loop stops once the UI-side counter
				// passes it. For example, 60% gives 61 ticks of about 25 ms, roughly 1.5 s.
				if (_constants.mStoragePercentage < 97) {
					waterLevelThread = _constants.mStoragePercentage;
				} else {
					waterLevelThread = 96;
				}
				_constants.isStorageLoadingComplete = false;
				// The counter is incremented inside the posted runnable on the UI thread, so this
				// loop keeps posting until the UI has caught up. A few extra posts may queue after
				// the target is reached.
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

	@SuppressLint("UseValueOf")
	void startWaveProgressBottom() {
		final Handler mHandler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				fragmentActivity.runOnUiThread(new Runnable() {
					public void run() {

						progressBarBottom.setProgress(progressLevelBottom);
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
				// The delay per step scales with storage use. At 60%, time is 15 ms, so the 100
				// steps take about 1.5 s. Below 4%, time is 0 and the bar fills almost at once.
				time = (_constants.mStoragePercentage * 25) / 100;
				progressLevelBottom = 0;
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

	public void animationTemp() {
		// This changes the wave delay once the circle has moved into the header.
		waveViewCleaner.setDelay(2000);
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

		// The circle shrinks to 46% and moves up and left, on 480- and 320-pixel baselines.
		ObjectAnimator translateY = ObjectAnimator.ofFloat(
				relativeAnimationCircle, "translationY", 0, -(_constants.screenHeight*120)/480);
		ObjectAnimator translateX = ObjectAnimator.ofFloat(
				relativeAnimationCircle, "translationX", 0, -(_constants.screenWidth*100)/320);

		ObjectAnimator moveY = ObjectAnimator.ofFloat(relativeStorageBody,
				"y", 0);
		set.playTogether(scaleX, scaleY, translateX, translateY, moveY);
		set.setDuration(600);
		set.start();
		// Back navigation is allowed as soon as the shrink begins and set again when it ends.
		_constants.allowBack = true;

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

				// Freeable is recomputed from the group sizes after the intro, not carried over.
				totalFreeable = 0;

				if (root != null) {
					for (int i = 0; i < root.size(); i++) {
						totalFreeable = totalFreeable + root.get(i).getSize();
					}
				}
				setFreeableMemory();
				setCleanupMemory();
				_constants.allowBack = true;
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

		txtCleanup.setTypeface(_constants.robotoRegular);
		txtCleanup.setText(""
				+ _constants.resources.getStringArray(R.array.cleanup)[0]);
		txtCleanup.setTextSize(Integer
				.parseInt(_constants.resources.getStringArray(R.array.cleanup)[1])
				* _constants.provision1 / (float) 100);

		TextView txtCleanupSize = (TextView) rootView
				.findViewById(R.id.txtCleanupSize);

		txtCleanupSize.setTypeface(_constants.robotoRegular);
		txtCleanupSize.setTextSize(Integer
				.parseInt(_constants.resources.getStringArray(R.array.cleanup)[2])
				* _constants.provision1 / (float) 100);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume returns early when another screen is current, so listeners and visibility are
		// not re-applied under that screen.
		if (!_constants.currentScreen.equals("trash_f")) {
			return;
		}
		if (!_constants.isSdcardDataExecuting) {
			rootView.findViewById(R.id.exlistview_standard).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.relativeCleanupBackground).setVisibility(View.VISIBLE);
		}
		_constants.setOnTrashDataLoadingListener_Storage(this);
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnTouchListener(new View.OnTouchListener() {

			// All touches on the root are consumed so they never reach the views behind this
			// fragment.
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Back is handled only on key down and only while allowBack is set, so back is
				// ignored during animations and cleaning.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& _constants.allowBack) {
					FragmentManager manager = fragmentActivity
							.getSupportFragmentManager();
					manager.d();

					int backStackCount = manager.e();
					// Guards against an empty stack; the index of the top entry is count − 1.
					if ((backStackCount - 1) >= 0) {
						String tag = manager.a(backStackCount - 1).g();
						Fragment currentFragment = manager.a(tag);
						_constants.currentScreen = currentFragment.getTag();
						currentFragment.onResume();
					}
					return true;
				}
				return false;
			}
		});

		waveViewCleaner.setWillNotDraw(false);
		progress.setWillNotDraw(false);
		waveViewCleaner.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);

		if (isonPausedCalled) {
			// The action bar colour is restored only after a pause.
			if (getActivity().getActionBar() != null) {
				getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(1, 110, 179)));
			}
		}
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if(!_constants.preference.getBoolean("RemoveAds", false)){
			showads();
		}else {
			RelativeLayout adslayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
			LayoutParams relativeLayoutadslayout = (LayoutParams) adslayout.getLayoutParams();
			relativeLayoutadslayout.height = 0;
			adslayout.setLayoutParams(relativeLayoutadslayout);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		_constants.allowBack = false;
		setLayout();
		// The storage body starts just below the screen. animationTemp later moves it to y = 0.
		ObjectAnimator move = ObjectAnimator.ofFloat(
				(RelativeLayout) rootView
						.findViewById(R.id.relativeStorageBody), "y",
				_constants.screenHeight + 0);
		move.setDuration(10);
		move.start();
	}

	protected static final PorterDuff.Mode defaultMode = null;

	public void stopWave() {
		if (waveViewCleaner != null) {
			waveViewCleaner.setWillNotDraw(true);

			waveViewCleaner.setVisibility(View.GONE);
		}

	}

	@SuppressWarnings("deprecation")
	public void boostAnimation(float cachesize) {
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
		imgAnimCenterImage.setRotation(0);

		RelativeLayout imgInnerBar = (RelativeLayout) rootView
				.findViewById(R.id.imgInnerBar);
		imgInnerBar.setRotationY(0);

		// Eleven 87 ms rotations alternate ±7° and end at 0, about 0.96 s in total.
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
				// Timeline after the shake: the icon flips at 500 ms, the next screen loads 1500
				// ms after that, and the toolbar and back are restored at 2000 ms.
				handler.postDelayed(runnable, 500);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if(!_constants.preference.getBoolean("RemoveAds", false)){
							if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							}
						}
						rootView.findViewById(R.id.reletive_storageaction)
								.setVisibility(View.VISIBLE);
						_constants.allowBack = true;

					}
				}, 2000);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

	}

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
	final Runnable runnableNewScreenLoad = new Runnable() {
		public void run() {
			Bundle bundle = new Bundle();
			// The amount sent is captured before cleanupMemory is reset in boostButtonClick.
			bundle.putFloat("message", cleanupMemoryToSent);
			FragmentManager fragmentManager = getFragmentManager();
			if (fragmentManager == null) {
				return;
			}
			FragmentTransaction fragmentTransaction = fragmentManager
					.a();
			Fragment frg;
			Random random = new Random();
			int key = random.nextInt(2);
			// The result screen alternates between the two clean screens, using a stored flag that
			// flips between 0 and 1 on each run.
			if(_constants.preference.getInt("countStorageClean", 0) == 0){
				frg = FragmentStorageClean.getInstance();
				_constants.editor.putInt("countStorageClean", 1);
				_constants.editor.apply();
			}else {
				frg = FragmentStorageClean2.getInstance();
				_constants.editor.putInt("countStorageClean", 0);
				_constants.editor.apply();
			}
			frg.setArguments(bundle);
			fragmentTransaction.a(R.id.containerMainScreen, frg,
					"trash_cleanscreen_f");
			fragmentTransaction.a("trash_cleanscreen_f");
			// A commit after the activity state is saved throws IllegalStateException. It is
			// caught so the view reset below still runs.
			try {
				fragmentTransaction.d();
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
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The fragment instance is kept across configuration changes, and the orientation is also
		// locked to portrait in onResume.
		setRetainInstance(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBackButton:
			// Back needs both allowBack and the touch throttle.
			if ((!_constants.allowBack) || ((!_constants.allowTouch()))) {
				return;
			}
			if (dialogSettingsStorageLoading != null)
				dialogSettingsStorageLoading.dismiss();

			FragmentManager manager = fragmentActivity
					.getSupportFragmentManager();
			manager.d();
			int backStackCount = manager.e();
			if ((backStackCount - 1) >= 0) {
				String tag = manager.a(backStackCount - 1).g();
				Fragment currentFragment = manager.a(tag);
				_constants.currentScreen = currentFragment.getTag();
				currentFragment.onResume();
			}
			break;
		case R.id.relativeMenu:
			if (!_constants.allowBack) {
				return;
			}
			// Back is blocked while the menu is open. Cancelling the dialog lifts the block.
			_constants.allowBack = false;
			setDialogSettings();

			dialogSettingsStorageLoading
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							_constants.allowBack = true;
						}
					});

			if (dialogSettingsStorageLoading != null
					&& _constants.allowTouch()) {
				dialogSettingsStorageLoading.show();
			}
			break;
		case R.id.relativeCleanup:
			if (!_constants.allowTouch()) {
				return;
			}
			_constants.allowBack = false;
			// Cleaning needs at least one group. Otherwise back is re-enabled and nothing happens.
			if (root != null && root.size() > 0) {
				boostButtonClick();
			} else {
				_constants.allowBack = true;
				return;
			}

			break;
		case R.id.relativeDownloads:
			// These menu entries use a longer 1200 ms touch throttle than the default.
			if (!_constants.allowTouch(1200)) {
				return;
			}
			if (dialogSettingsStorageLoading != null)
				dialogSettingsStorageLoading.dismiss();
			isonPausedCalled = true;
			stopWave();
			FragmentTransaction fragmentTransactionContactBackup = getFragmentManager()
					.a()
					.a(R.anim.leftin, R.anim.leftout);
			Fragment downloadFragment = Download_Fragment.getInstance();
			// A fragment already in the manager cannot be added again, so the singleton is reset
			// to get a new instance.
			if (downloadFragment.isAdded()) {
				Download_Fragment._instance = null;
				downloadFragment = Download_Fragment.getInstance();
			}
			fragmentTransactionContactBackup.a(R.id.containerMainScreen,
					downloadFragment, "trash_download_f");
			fragmentTransactionContactBackup
					.a("trash_download_f");
			fragmentTransactionContactBackup.c();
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
					.a()
					.a(R.anim.leftin, R.anim.leftout);
			Fragment AdvancedFragment = Advance.getInstance();
			if (AdvancedFragment.isAdded()) {
				Advance._instance = null;
				AdvancedFragment = Advance.getInstance();
			}
			fragmentTransactionContactBackup1.a(R.id.containerMainScreen,
					AdvancedFragment, "trash_advance_f");
			fragmentTransactionContactBackup1
					.a("trash_advance_f");
			fragmentTransactionContactBackup1.c();
			break;
		}
	}

	void cleanCheckedData() {
		int mchildrenCount = 0;
		boolean _anyItemIsSelected = false;
		for (int i = root.size() - 1; i >= 0; i--) {
			mchildrenCount = root.get(i).getChildrenCount();
			if (mchildrenCount > 0) {
				// Group indices are fixed by the order prepareData adds them: 0 is cache, 1 is
				// other, 2 is leftover installers. Reordering the groups there breaks this
				// dispatch and the *Side handlers.
				if (i == 0) { // cache
					cleanCacheData(root.get(i).getChildrenCount());
				} else if (i == 1) { // other
					cleanOtherData(root.get(i).getChildrenCount(), root.get(i));
				} else if (i == 2) { // useless installer data
					cleanUselessInstallerData(root.get(i).getChildrenCount(),
							root.get(i));
				}

			}
			// A group left with no children is zeroed and unchecked so its header shows as empty.
			// If every group ends up empty, nothing is freeable.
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

	void cleanCacheData(int mCount) {
		// Group row i and list entry i refer to the same item only when both have the same length.
		// In that case files are deleted. Otherwise only the checked rows are dropped from the
		// view and nothing on disk is touched.
		if (cleanerData_Instance.listExternalCachedAppInfo.size() == mCount) {
			// Walk from the last index down so that removing entry i never shifts an index the
			// loop has yet to visit. The same descending order is used in every clean loop below.
			for (int i = mCount - 1; i >= 0; i--) {
				if (root.get(0).getChildItem(i).getChecked()) {
					ExternalCachedAppInfo information = cleanerData_Instance.listExternalCachedAppInfo
							.get(i);
					// System cache is matched by its localized label, which prepareData wrote into
					// appName. It is cleared through CleanerData rather than by deleting paths.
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

						cleanerData_Instance.externalCacheSize = cleanerData_Instance.externalCacheSize
								- root.get(0).getChildItem(i).getSize();
					} else {
						cleanerData_Instance.cleanSystemCache(false);
					}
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
							cleanerData_Instance.cleanThumbnail(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("logfile")) {
							cleanerData_Instance.cleanLogFile(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("tempfile")) {
							cleanerData_Instance.cleanTempFile(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("emptyfolder")) {
							cleanerData_Instance.cleanEmptyFolder(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						}
						else if (otherInfo.label.equals("applifier")) {
							cleanerData_Instance.cleanApplifier(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("scoreloop")) {
							cleanerData_Instance.cleanScoreloop(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("cb")) {
							cleanerData_Instance.cleanCb(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("youmicache")) {
							cleanerData_Instance.cleanYoumiCache(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("adhub")) {
							cleanerData_Instance.cleanAdHub(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("tapjoy")) {
							cleanerData_Instance.cleanTapJoy(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("adc")) {
							cleanerData_Instance.cleanAdc(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("ftgame")) {
							cleanerData_Instance.cleanFtGame(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("burstly")) {
							cleanerData_Instance.cleanBurstly(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("vungle")) {
							cleanerData_Instance.cleanVungle(i);
							root.get(1).setSize(
									root.get(1).getSize()
											- root.get(1).getChildItem(i)
													.getSize());
							root.get(1).removeChildrenItem(i);
						} else if (otherInfo.label.equals("millenial")) {
							cleanerData_Instance.cleanMillenial(i);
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
								FileUtils.a(file);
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
						cleanerData_Instance.cleanThumbnail(i);
						root.get(1).setSize(
								root.get(1).getSize()
										- root.get(1).getChildItem(i).getSize());
						adapter1.notifyDataSetChanged();
					} else if (otherInfo.label.equals("logfile")) {
						cleanerData_Instance.cleanLogFile(i);
						root.get(1).setSize(
								root.get(1).getSize()
										- root.get(1).getChildItem(i).getSize());
						adapter1.notifyDataSetChanged();
					} else if (otherInfo.label.equals("tempfile")) {
						cleanerData_Instance.cleanTempFile(i);
						root.get(1).setSize(
								root.get(1).getSize()
										- root.get(1).getChildItem(i).getSize());
						adapter1.notifyDataSetChanged();
					} else if (otherInfo.label.equals("emptyfolder")) {
						cleanerData_Instance.cleanEmptyFolder(i);
						root.get(1).setSize(
								root.get(1).getSize()
										- root.get(1).getChildItem(i).getSize());
						adapter1.notifyDataSetChanged();
					} 
					else if (otherInfo.label.equals("applifier")) {
				        cleanerData_Instance.cleanApplifier(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("scoreloop"))
				    {
				        cleanerData_Instance.cleanScoreloop(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("cb")){
				        cleanerData_Instance.cleanCb(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("youmicache")){
				        cleanerData_Instance.cleanYoumiCache(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("adhub")) {
				        cleanerData_Instance.cleanAdHub(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("tapjoy")){
				        cleanerData_Instance.cleanTapJoy(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("adc")){
				        cleanerData_Instance.cleanAdc(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if(otherInfo.label.equals("ftgame")){
				        cleanerData_Instance.cleanFtGame(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("burstly")) {
				        cleanerData_Instance.cleanBurstly(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("vungle")) {
				        cleanerData_Instance.cleanVungle(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    } else if (otherInfo.label.equals("millenial")) {
				        cleanerData_Instance.cleanMillenial(i);
				        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
				        adapter1.notifyDataSetChanged();
				    }
				    else if (otherInfo.label.equals("obsoleteapk")) {
						cleanerData_Instance.cleanObsoleteApk(i);
						root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(i).getSize());
						adapter1.notifyDataSetChanged();
					}

				}
			}
		}
	}

	void cleanCacheDataSide(int groupPosition, int childPosition) {

		// The shared list entry is removed only if the index is in range. The row and its size are
		// removed from the view in either case.
		if (childPosition < cleanerData_Instance.listExternalCachedAppInfo
				.size()) {
			ExternalCachedAppInfo information = cleanerData_Instance.listExternalCachedAppInfo
					.get(childPosition);
			if (information.appName.equals(systemCache)) {
				cleanerData_Instance.cleanSystemCache(false);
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

		// Freeable always drops by the row size. The cleanup total drops only if the row was
		// checked, since only checked rows are part of it.
		totalFreeable = totalFreeable
				- root.get(0).getChildItem(childPosition).getSize();
		if (root.get(0).getChildItem(childPosition).getChecked()) {
			cleanupMemory = cleanupMemory
					- root.get(0).getChildItem(childPosition).getSize();
			_constants.storeJunkCleanData(cleanupMemory);
		}
		root.get(0).setSize(
				root.get(0).getSize()
						- root.get(0).getChildItem(childPosition).getSize());
		root.get(0).removeChildrenItem(childPosition);
		adapter1.notifyDataSetChanged();
		if (root != null) {
			// The bold total covers cache and other only, not installers.
			SpannableString s = new SpannableString(
					_constants.bytesToHuman(root.get(0).getSize()
							+ root.get(1).getSize()));
			s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
					s.length(), 0);
			((TextView) rootView.findViewById(R.id.txtCleanupSize))
					.setText(s);
		}

	}

	void cleanOtherDataSide(int groupPosition, int childPosition) {

		if (childPosition < cleanerData_Instance.listOtherInfo.size()) {
			OtherInfo otherInfo = cleanerData_Instance.listOtherInfo
					.get(childPosition);

			if (otherInfo.path != null) {
				if (otherInfo.label.equals("thumbnail")) {
					cleanerData_Instance.cleanThumbnail(childPosition);
				} else if (otherInfo.label.equals("logfile")) {
					cleanerData_Instance.cleanLogFile(childPosition);
				} else if (otherInfo.label.equals("tempfile")) {
					cleanerData_Instance.cleanTempFile(childPosition);
				} else if (otherInfo.label.equals("emptyfolder")) {
					cleanerData_Instance.cleanEmptyFolder(childPosition);
				} 
				else if (otherInfo.label.equals("applifier")){
		            cleanerData_Instance.cleanApplifier(childPosition);
		        }
		        else if (otherInfo.label.equals("scoreloop")) {
		            cleanerData_Instance.cleanScoreloop(childPosition);
		        }
		        else if(otherInfo.label.equals("cb")){
		            cleanerData_Instance.cleanCb(childPosition);
		        }
		        else if(otherInfo.label.equals("youmicache")){
		            cleanerData_Instance.cleanYoumiCache(childPosition);
		        }
		        else if(otherInfo.label.equals("adhub")){
		            cleanerData_Instance.cleanAdHub(childPosition);
		        }
		        else if(otherInfo.label.equals("tapjoy")){
		            cleanerData_Instance.cleanTapJoy(childPosition);
		        }
		        else if(otherInfo.label.equals("adc")){
		            cleanerData_Instance.cleanAdc(childPosition);
		        }
		        else if(otherInfo.label.equals("ftgame")){
		            cleanerData_Instance.cleanFtGame(childPosition);
		        }
		        else if (otherInfo.label.equals("burstly")) {
		            cleanerData_Instance.cleanBurstly(childPosition);
		        }
		        else if (otherInfo.label.equals("vungle")) {
		            cleanerData_Instance.cleanVungle(childPosition);
		        } else if (otherInfo.label.equals("millenial")) {
		            cleanerData_Instance.cleanMillenial(childPosition);
		        }
				else if (otherInfo.label.equals("obsoleteapk")) {
					cleanerData_Instance.cleanObsoleteApk(childPosition);
				}

			}

			cleanerData_Instance.listOtherInfo.remove(childPosition);

		}
		totalFreeable = totalFreeable
				- root.get(1).getChildItem(childPosition).getSize();
		if (root.get(groupPosition).getChildItem(childPosition).getChecked()) {
			cleanupMemory = cleanupMemory
					- root.get(1).getChildItem(childPosition).getSize();
			_constants.storeJunkCleanData(cleanupMemory);
		}
		root.get(1).setSize(
				root.get(1).getSize()
						- root.get(1).getChildItem(childPosition).getSize());
		root.get(1).removeChildrenItem(childPosition);
		adapter1.notifyDataSetChanged();

	}

	void cleanUselessInstallerDataSide(int groupPosition, int childPosition) {
		if (childPosition < cleanerData_Instance.listLeftOverApk.size()) {
			LeftOverApk information = cleanerData_Instance.listLeftOverApk
					.get(childPosition);

			if (information.apkPath != null) {
				File file = new File(information.apkPath);
				if (file.isDirectory()) {
					try {
						FileUtils.a(file);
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
			_constants.storeJunkCleanData(cleanupMemory);
		}
		root.get(groupPosition).setSize(
				root.get(groupPosition).getSize()
						- root.get(groupPosition).getChildItem(childPosition)
								.getSize());
		root.get(groupPosition).removeChildrenItem(childPosition);
		adapter1.notifyDataSetChanged();
	}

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
		// The menu is anchored to the top end corner, with offsets on 320×480 baselines.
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

	void setDialogTemp() {
		dialogTemp = new Dialog(_constants.mContext,
				R.style.DialogCustomTheme);
		dialogTemp.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogTemp.setContentView(R.layout.trash_settings_background);
		// Unlike the settings dialog, this one cannot be dismissed by touching outside or by back.
		dialogTemp.setCanceledOnTouchOutside(false);
		dialogTemp.getWindow().setBackgroundDrawable(
				_constants.resources
						.getDrawable(R.drawable.whitebackground_settings));
		setDialog3DotMenuTemp(dialogTemp);
		dialogTemp.setCancelable(false);
	}

	void setDialog3DotMenu(Dialog d) {
		TextView txtAdvance = (TextView) d.findViewById(R.id.txtAdvance);
		txtAdvance
				.setTextSize(Integer.parseInt(_constants.resources
						.getStringArray(R.array.advance)[1])
						* _constants.provision1 / (float) 100);
		String str = _constants.resources.getStringArray(R.array.advance)[0]
				.toLowerCase();
		txtAdvance.setText(Character.toUpperCase(str.charAt(0))
				+ str.substring(1));

		TextView txtdownload = (TextView) d.findViewById(R.id.txtDownloads);
		txtdownload.setText(_constants.resources.getStringArray(R.array.download)[0]);
		txtdownload
				.setTextSize(Integer.parseInt(_constants.resources
						.getStringArray(R.array.download)[1])
						* _constants.provision1 / (float) 100);

		d.findViewById(R.id.relativeAdvance).setOnClickListener(this);
		d.findViewById(R.id.relativeDownloads).setOnClickListener(this);
	}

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

	@SuppressLint("NewApi")
	void setStatusBarColor(int color) {
		// The status bar colour can be set only from Lollipop on, and needs
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = fragmentActivity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}

	void boostButtonClick() {
		isDataBeingDelete = true;
		boolean anyItemToClean = false;
		// Cleaning goes ahead if any group is checked, or if any child of an unchecked group is
		// checked.
		for (int i = root.size() - 1; i >= 0; i--) {
			if (root.get(i).getChecked()) {
				anyItemToClean = true;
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
			// The amount is stored and captured before cleanupMemory is reset below.
			_constants.storeJunkCleanData(cleanupMemory);
			cleanupMemoryToSent = cleanupMemory;
			((NotificationManager) _constants.mContext
					.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(4);
			boostAnimation(cleanupMemory);
			// File deletion runs off the main thread. The shake animation starts first, so it
			// plays while deletion runs.
			new cleanCheckedDataAsyncTask().execute();
			new SharedPreferenceApplication()
					.setShowLikeusforHappyMoment(
							fragmentActivity, true);
			cleanupMemory = 0;
			setCleanupMemory();
		} else {
			// With nothing selected, back is re-enabled because onClick cleared it, and an alert
			// is shown.
			_constants.allowBack = true;
			_constants.showCustomAlert(_constants.mContext,
					_constants.resources.getString(R.string.noItemSelectedCleaner),
					"#016EB3");
		}
	}

	public void setAdapterData() {
		if (rootView == null || root == null) {
			return;
		}
		exlistview_standard = (AnimatedExpandableListView) rootView
				.findViewById(R.id.exlistview_standard);
		if (exlistview_standard == null) {
			return;
		}
		exlistview_standard.setAdapter(adapter1);
		exlistview_standard.setDividerHeight(1);
		// This sets the expand and collapse animation length, in milliseconds.
		exlistview_standard.ANIMATION_DURATION = 600;
		setButtonDeactive();
		totalFreeable = 0;
		if (root != null) {
			for (int i = 0; i < root.size(); i++) {
				totalFreeable = totalFreeable + root.get(i).getSize();
			}
		}
		setFreeableMemory();
		setCleanupMemory();

		exlistview_standard.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// A group with size 0 or less swallows the click, so it cannot expand.
				if (root != null) {
					if (root.get(groupPosition).getSize() <= 0) {
						return true;
					}
				} else {
					if (exlistview_standard.isGroupExpanded(groupPosition)) {
						exlistview_standard.collapseGroupWithAnimation(groupPosition);
					} else {
						exlistview_standard.expandGroupWithAnimation(groupPosition);
					}
					return true;
				}
				return false;
			}
		});

		if (root != null) {
			for (int i = 0; i < root.size(); i++) {
				// All groups start expanded.
				exlistview_standard.expandGroup(i);
			}
		}
	}

	public class ExpandableListAdapterTemp extends
			AnimatedExpandableListView.AnimatedExpandableListAdapter {

		ViewHolder_Header_Standard holderHeader;
		ViewHolder_Child_Standard holderChild;

		// for group

		public Object getChild(int groupPosition, int childPosition) {

			return root.get(groupPosition).getChildItem(childPosition);

		}

		// for group
		public Object getGroup(int groupPosition) {

			return root.get(groupPosition);
		}

		// for group
		public int getGroupCount() {
			return root.size();
		}

		// for child
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		void setLayoutHeader(View convertView, final int groupPosition,
				float val) {

			holderHeader.relativeRoot = (RelativeLayout) convertView
					.findViewById(R.id.linearMain);
			holderHeader.view = convertView.findViewById(R.id.view);
			holderHeader.view.getLayoutParams().height = 1;

			holderHeader.imgIndicator = (ImageView) convertView
					.findViewById(R.id.imgGroupIndicator);
			holderHeader.txtSectionName = (TextView) convertView
					.findViewById(R.id.txtAppName);
			holderHeader.txtSectionName.setText(root.get(groupPosition).getTitle());
			holderHeader.txtSectionName.setTypeface(_constants.robotoRegular);
			holderHeader.txtSectionName
					.setTextSize(Integer.parseInt(_constants.resources.getString(R.string.txtStorageHeaderDataSize))
							* _constants.provision1
							/ (float) 100);

			holderHeader.chkBox = (CheckBox) convertView
					.findViewById(R.id.chkBox);

			holderHeader.txtSize = (TextView) convertView
					.findViewById(R.id.txtSize);
			holderHeader.txtSize.setTypeface(_constants.robotoRegular);
			holderHeader.txtSize
					.setTextSize(Integer.parseInt(_constants.resources.getString(R.string.txtStorageHeaderDataSize))
							* _constants.provision1
							/ (float) 100);
			holderHeader.relativeChkbox = (RelativeLayout) convertView
					.findViewById(R.id.relativeChkbox);
		}

		void setDataHeader(Group_AdvancedCleaner group, final int position) {

			holderHeader.txtSectionName.setText(group.getTitle());
			holderHeader.txtSectionName.setText(group.getTitle());
			_constants.formatSize(group.getSize());
			holderHeader.txtSize.setText(String.format("%.02f", _constants.size1) + _constants.suffix);
			holderHeader.chkBox.setChecked(group.getChecked());
			holderHeader.relativeChkbox.setOnClickListener(new ClickHeader(position));
			// A header with no children is dimmed and its checkbox made unclickable.
			if (root.get(position).getChildrenCount() <= 0) {
				holderHeader.relativeChkbox.setClickable(false);
				holderHeader.relativeRoot.setAlpha(0.3f);
			} else {
				holderHeader.relativeChkbox.setClickable(true);
				holderHeader.relativeRoot.setAlpha(1f);
			}

		}

		// group View
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			Group_AdvancedCleaner group = (Group_AdvancedCleaner) getGroup(groupPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) (_constants.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
						.inflate(R.layout.header_standard, null);
				holderHeader = new ViewHolder_Header_Standard();
				setLayoutHeader(convertView, groupPosition, 12);
				convertView.setTag(holderHeader);
			} else {
				holderHeader = (ViewHolder_Header_Standard) convertView.getTag();
			}
			// Views on API 16 and above use setBackground; older ones use the deprecated setter.
			if (_constants.checkOsVersion(16)) {
				if (isExpanded) {
					holderHeader.imgIndicator.setBackground(_constants.resources
							.getDrawable(R.drawable.right_arrow));
				} else {
					holderHeader.imgIndicator.setBackground(_constants.resources
							.getDrawable(R.drawable.down_arrow));
				}
			} else {
				if (isExpanded) {
					holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources
							.getDrawable(R.drawable.right_arrow));
				} else {
					holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources
							.getDrawable(R.drawable.down_arrow));
				}
			}
			setDataHeader(group, groupPosition);
			return convertView;
		}

		// child View
		public View getRealChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			final Child_AdvancedCleaner child = (Child_AdvancedCleaner) getChild(
					groupPosition, childPosition);
			if (convertView == null) {
				convertView = ((LayoutInflater) (_constants.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
						.inflate(R.layout.child_standard, null);
				holderChild = new ViewHolder_Child_Standard();
				setLayoutChild(convertView, groupPosition, childPosition, child);
				convertView.setTag(holderChild);
				Animation anim = AnimationUtils.loadAnimation(
						_constants.mContext,
						R.anim.anim_list5);
				// Child animations are staggered by 80 ms per position, so child 3 starts at 240
				// ms. Only newly inflated rows animate.
				anim.setStartOffset(childPosition * 80);
				convertView.startAnimation(anim);
			} else {
				holderChild = (ViewHolder_Child_Standard) convertView.getTag();
			}
			// Listeners are re-created on every bind because recycled rows change position.
			holderChild.relativeChkbox.setOnClickListener(new ClickChild(groupPosition, childPosition, child));
			holderChild.txtClean.setOnClickListener(new ClickChildSide(groupPosition, childPosition));
			setDataChild(child, groupPosition, childPosition);
			return convertView;

		}

		void setLayoutChild(View convertView, int groupPosition,
				int childPosition, Child_AdvancedCleaner mchild) {

			holderChild.imgIcon = (ImageView) convertView
					.findViewById(R.id.imgIcon);
			holderChild.txtAppName = (TextView) convertView
					.findViewById(R.id.txtAppName);
			holderChild.txtAppName.setTypeface(_constants.robotoRegular);

			holderChild.txtSize = (TextView) convertView
					.findViewById(R.id.txtSize);
			holderChild.txtSize.setTypeface(_constants.robotoRegular);

			holderChild.chkBox = (CheckBox) convertView
					.findViewById(R.id.chkBox);

			holderChild.txtClean = (TextView) convertView
					.findViewById(R.id.txtClean);

			holderChild.txtClean
					.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
			holderChild.txtClean
					.setTextSize(Integer
							.parseInt(_constants.resources.getStringArray(R.array.cleanup)[2])
							* _constants.provision1 / (float) 100);
			holderChild.relativeChkbox = (RelativeLayout) convertView
					.findViewById(R.id.relativeChkbox);
			holderChild.relativeFront = (RelativeLayout) convertView.findViewById(R.id.front);
		}

		void setDataChild(Child_AdvancedCleaner mChild, int groupPosition,
				int childPosition) {
			holderChild.txtAppName.setText(mChild.getFullname());
			if (mChild.getIcon() == null) {
				holderChild.imgIcon
						.setBackgroundResource(R.drawable.ic_launcher);
			} else {
				if (_constants.checkOsVersion(16)){
					holderChild.imgIcon.setBackground(mChild.getIcon());
				} else {
					holderChild.imgIcon.setBackgroundDrawable(mChild.getIcon());
				}
			}
			_constants.formatSize(mChild.getSize());
			holderChild.txtSize.setText(String.format("%.02f", _constants.size1)
					+ _constants.suffix);
			holderChild.chkBox.setChecked(mChild.getChecked());

		}

		// child size
		public int getRealChildrenCount(int groupPosition) {

			return root.get(groupPosition).getChildrenCount();
		}

		class ViewHolder_Header_Standard {
			RelativeLayout relativeRoot;
			TextView txtSectionName;
			TextView txtSize;
			CheckBox chkBox;
			RelativeLayout relativeChkbox;
			View view;
			ImageView imgIndicator;
		}

		class ViewHolder_Child_Standard {
			RelativeLayout relativeChkbox, relativeFront;
			CheckBox chkBox;
			TextView txtAppName;
			TextView txtSize;
			TextView txtClean;
			ImageView imgIcon;
			View view;


		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ClickChild implements View.OnClickListener {
			int groupPosition;
			int childPosition;
			Child_AdvancedCleaner mChild;

			public ClickChild(int go, int co, Child_AdvancedCleaner mChild) {
				groupPosition = go;
				childPosition = co;
				this.mChild = mChild;
			}

			@Override
			public void onClick(View v) {
				_constants.mTouchStopTime = 200;
				if (!_constants.allowTouch()) {
					return;
				}
				mChild.toggle();
				if (mChild.getChecked()) {
					// The total is adjusted incrementally here, while ClickHeader recomputes it
					// from every checked child.
					cleanupMemory = cleanupMemory + mChild.getSize();
				} else {
					cleanupMemory = cleanupMemory - mChild.getSize();
				}
				boolean notChecked = false;
				for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++) {
					// A group counts as checked only if every child is checked. A group with no
					// children therefore ends up checked.
					if (root.get(groupPosition).getChildItem(i).getChecked()) {

					} else {
						notChecked = true;
						break;
					}
				}
				if (notChecked) {
					root.get(groupPosition).setChecked(false);
				} else {
					root.get(groupPosition).setChecked(true);
				}
				setCleanupMemory();
				adapter1.notifyDataSetChanged();
			}
		}

		class ClickHeader implements View.OnClickListener {
			int groupPosition;

			public ClickHeader(int groupPosition) {
				this.groupPosition = groupPosition;
			}

			@Override
			public void onClick(View v) {
				boolean checked = !root.get(groupPosition).getChecked();
				root.get(groupPosition).setChecked(checked);
				// The header toggle sets every child to the group's new state.
				for (int l = 0; l < root.get(groupPosition).getChildrenCount(); l++) {
					root.get(groupPosition).getChildItem(l).setChecked(checked);
				}
				cleanupMemory = 0;
				for (int j = 0; j < root.size(); j++) {
					for (int k = 0; k < root.get(j).getChildrenCount(); k++) {
						if (root.get(j).getChildItem(k).getChecked()) {
							cleanupMemory = cleanupMemory
									+ root.get(j).getChildItem(k).getSize();
						}
					}
				}
				adapter1.notifyDataSetChanged();
				setCleanupMemory();
			}
		}

	}

	class ClickChildSide implements View.OnClickListener {
		int groupPosition;
		int childPosition;
		OtherInfo otherInfo;

		public ClickChildSide(int go, int co) {
			groupPosition = go;
			childPosition = co;
		}

		@Override
		public void onClick(View v) {
			try {
				if (!_constants.allowTouch(300)) {
					return;
				}
				// Group index selects the handler, with the same 0/1/2 order as prepareData.
				if (groupPosition == 0) {
					cleanCacheDataSide(groupPosition, childPosition);
				} else if (groupPosition == 1) {
					cleanOtherDataSide(groupPosition, childPosition);
				} else if (groupPosition == 2) {
					cleanUselessInstallerDataSide(groupPosition,
							childPosition);
				}
				setCleanupMemory();
				setFreeableMemory();

				if (root.get(groupPosition).getChildrenCount() <= 0) {
					adapter1.holderHeader.relativeRoot.setAlpha(0.3f);
					root.get(groupPosition).setSize(0);
					root.get(groupPosition).setChecked(false);
				} else {
					adapter1.holderHeader.relativeRoot.setAlpha(1f);
					adapter1.holderHeader.relativeChkbox.setClickable(true);

				}
			} catch (Exception e) {
			}
		}
	}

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
		if(_constants.preference.getBoolean("RemoveAds", false)){
			return;
		}
		mInterstitialAd = new InterstitialAd(mContext);
		if(_constants.isadlive){
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
		}else {
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_testad));
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// A new interstitial is requested after each close, so one is ready for the next
				// clean.
				InterstatitialAdsLoad(mContext);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
	}

	public void showads() {
		// The rotating ad index is wrapped back into range before it is used.
		if (_constants.adCurrentCount == _constants.listAd.size()) {
			_constants.adCurrentCount = 0;
		}
		if (_constants.adCurrentCount >= _constants.listAd.size()) {
			_constants.adCurrentCount = 0;
		}
		if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
			_constants.currentAd = "applock";
		} else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
			_constants.currentAd = "flashalert";
		} else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
			_constants.currentAd = "flashlight";
		}
		else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
			_constants.currentAd = "magnifying";
		}
		rootView.findViewById(R.id.relativeNativeAd).setVisibility(
				View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(
				View.VISIBLE);
		// The static ad shows first and the banner is tried 500 ms later. It replaces the static
		// one only once it loads.
		loadStaticAd();
		Handler _handler = new Handler();
		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadNativeAd();
			}
		}, 500);

	}

	private AdSize getAdSize(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// The banner width is converted to dp. A 1080 px screen at density 3 gives 360.
		int adWidth = (int) (widthPixels / density);
		return AdSize
				.getCurrentOrientationBannerAdSizeWithWidth(activity,
						adWidth);
	}

	protected void loadNativeAd() {
		if (ads_controller.checkAddviewNull()
				&& _constants.checkInternetConnection()) {
			ads_controller.add_init(fragmentActivity, true);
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
					});
		} else {
			if (_constants.checkInternetConnection()) {
				if (ads_controller.isAdsshowingornot()) {

					rootView.findViewById(R.id.relativeNativeAd)
							.setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.ad).setVisibility(
							View.INVISIBLE);

					((RelativeLayout) rootView
							.findViewById(R.id.relativeNativeAd)).removeAllViews();
					// The shared ad view is detached from its previous parent before being added
					// here, since a view can have only one parent.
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
					ads_controller.add_init(fragmentActivity, true);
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
							});
				}

			} else {

				rootView.findViewById(R.id.relativeNativeAd).setVisibility(
						View.GONE);
				rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
			}
		}
	}
	void loadStaticAd() {
		RelativeLayout adslayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
		LayoutParams relativeLayoutadslayout = (LayoutParams) adslayout.getLayoutParams();
		relativeLayoutadslayout.width = LayoutParams.MATCH_PARENT;
		if(_constants.screenHeight<=1920) {
			if(_constants.resources.getBoolean(R.bool.isTablet)){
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
		_constants.listHouseAd = new ArrayList<>();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			_constants.listHouseAd.add("com.briletia.child.lock.kids.parental.control.free");
			_constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
			_constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
			_constants.listHouseAd.add("com.briletia.flashlight");
			_constants.listHouseAd.add("com.briletia.magnifyingglass");
			_constants.listHouseAd.add("com.briletia.mirror");
		}else {
			_constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
			_constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
			_constants.listHouseAd.add("com.briletia.flashlight");
			_constants.listHouseAd.add("com.briletia.magnifyingglass");
			_constants.listHouseAd.add("com.briletia.mirror");
		}
		// Installed apps are removed, walking backwards so removal does not skip entries.
		for (int i = _constants.listHouseAd.size()-1; i >= 0 ; i--) {
			if(_constants.appInstalledOrNot(_constants.listHouseAd.get(i),_constants.mContext)){
				_constants.listHouseAd.remove(i);
			}
		}
		// The list is never left empty, so the get() below always has an entry.
		if (_constants.listHouseAd.size() == 0) {
			_constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
		}
		if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size()) {
			_constants.adHouseBannerAdCount = 0;
		}
		((RelativeLayout) rootView
				.findViewById(R.id.relativeStaticAd)).removeAllViews();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
				// When the entry matches the ad already shown at the top, the next one in the
				// cycle is shown instead.
				if (_constants.currentAd.equals("happylock")) {
					_constants.houseAd_Happylock("com.briletia.child.lock.kids.parental.control.free", rootView);
				} else {
					_constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
				if (_constants.currentAd.equals("applock")) {
					_constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
				} else {
					_constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				if (_constants.currentAd.equals("flashalert")) {
					_constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
				} else {
					_constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
				if (_constants.currentAd.equals("flashlight")) {
					_constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
				} else {
					_constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
				if (_constants.currentAd.equals("magnifying")) {
					_constants.houseAd_Mirror("com.briletia.mirror", rootView);
				} else {
					_constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
				_constants.houseAd_Mirror("com.briletia.mirror", rootView);
			}
		}else {
			if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
				if (_constants.currentAd.equals("applock")) {
					_constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
				} else {
					_constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
				if (_constants.currentAd.equals("flashalert")) {
					_constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
				} else {
					_constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
				if (_constants.currentAd.equals("flashlight")) {
					_constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
				} else {
					_constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
				if (_constants.currentAd.equals("magnifying")) {
					_constants.houseAd_Mirror("com.briletia.mirror", rootView);
				} else {
					_constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
				}
			} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
				_constants.houseAd_Mirror("com.briletia.mirror", rootView);
			} else {
				_constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
			}

		}
		// The house-ad index advances after each show and wraps at the list size.
		_constants.adHouseBannerAdCount = _constants.adHouseBannerAdCount + 1;
		if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size()) {
			_constants.adHouseBannerAdCount = 0;
		}
	}
	class cleanCheckedDataAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * cleanCheckedData runs on a background thread. onPostExecute runs on the main thread, so
		 * the list refresh happens there.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			cleanCheckedData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setButtonDeactive();
			if (adapter1 != null) {
				adapter1.notifyDataSetChanged();
			}
		}
	}

}
