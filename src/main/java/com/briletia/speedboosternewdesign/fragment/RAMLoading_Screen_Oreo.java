/*
 * Drives the RAM boost screen. After the fragment's enter transition, a worker thread counts a
 * circular gauge up to the occupied-RAM percentage. The gauge then shrinks into the header, a
 * detail panel slides up, and a list is filled from the shared CleanerData cache list. Pressing
 * clean with entries checked can delete their cache paths, when the junk-file preference is 1, and
 * removes them from both lists. A rocket frame animation, a flip, an image-level countdown and a
 * seekbar sweep follow, ending in the completion fragment. State is shared through the Constants
 * singleton, and main-looper postDelayed timings set the order of the steps.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.PhoneBoosterAdapter_Oreo;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.template.Staticbanner_Controler;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.LoadindData_Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class RAMLoading_Screen_Oreo extends Fragment implements View.OnClickListener, Constants.BoostServiceListener, Constants.RamDataListener {
	/**
	 * Shared singleton holding the fragment manager, screen size, current screen tag, ad flags,
	 * formatting results (size1, suffix) and RAM figures read throughout this fragment.
	 */
	public final Constants _constants 								= Constants.getInstance();
	/**
	 * Static, so every instance sees it. It is set true in onAttach and false when the
	 * gauge-shrink animation ends. The back-key listener only handles the key while it is false.
	 */
	public static boolean isAnimaON;
	private boolean isOnStopCall 								= false;
	private Context mContext;
	private String temp;
	private View rootView;
	private boolean inCompleteAnimation							= false;
	private final CleanerData cleanerData_Instance 				= CleanerData.getInstance();
	private final SharedPreferenceApplication sharedPrefs 		= SharedPreferenceApplication.getInstance();
	/**
	 * Current level passed to the rocket ImageView by circleanim. boostRAM resets it to 8000
	 * before each countdown, so the 7500 start value is replaced before it is read there.
	 */
	private int imageLevel 										= 7500;
	public ImageView imageview;
	/**
	 * Progress for the boost seekbar, stepped by 2 from 0 to 100 by circleanimforSeekbar.
	 */
	private int  seekbarProgress 								= 0;
	private AnimationDrawable animationDrawable;
	private CircularSeekBar circularSeekBar;
	private boolean isOnPausedCalled;
	/**
	 * Running total of the sizes of entries removed by cleancache, reset to 0 on each attach.
	 */
	public float cacheCleanSizeOreo 							= 0;
	private CircularSeekBar progress;
	/**
	 * The three counters are written by the worker thread in startWaveProgressBottom.
	 * counterProgressLevel is also read by a runnable on the main thread.
	 */
	private int counterProgressLevel 							= 0;
	private int counterWaterLevel 								= 0;
	private int waterLevel 										= 0;
	public static WeakReference<RAMLoading_Screen_Oreo> _instance;
    /**
     * Set false when the gauge count starts and true when the shrink animation has ended.
     */
    public boolean isAnimationFinished 							= false;
	private Dialog mDialog;
    private Admobe_Banner_controller ads_controller;
	/**
	 * When true, the completion screen is opened with "allclean" instead of "ram_oreo". It is set
	 * whenever the boost runs with no cache entries to show or select.
	 */
	private boolean listnull = false;
	private RecyclerView recycler_view;
	/**
	 * Backing list for the adapter. The adapter is built over this same list object, so every add
	 * or remove must be followed by notifyDataSetChanged.
	 */
	private final List<Child_AdvancedCleaner> ramlistOreo 		= new ArrayList<>();
	private PhoneBoosterAdapter_Oreo adapter;
	private TextView txtRunningAppCount;
	/**
	 * Sum of the sizes of entries put in the list, by setdataforRAM (assigned) or showlist11
	 * (added to).
	 */
	private float totolsize 									= 0;


	/**
	 * This hands out a single instance held by a weak reference. Once that fragment is collected,
	 * get() returns null and a new instance is made.
	 */
	public static RAMLoading_Screen_Oreo getInstance()
	{
		// Both a never-set reference and a cleared one lead to a new fragment. The strong local
		// inside the constructor call keeps it alive until the return reads it back.
		if (_instance == null || _instance.get() == null)
		{
			_instance = new WeakReference<>(new RAMLoading_Screen_Oreo());
		}
		return _instance.get();
	}

	/**
	 * Handles the hardware back key once isAnimaON is false. It pops this fragment, resumes the
	 * main screen fragment when entries remain and detaches the boost service listener.
	 */
	private void backpress()
	{
		// The analytics event is logged at most once. It only fires on the first app launch and
		// then clears its own preference flag.
		if (sharedPrefs.getNewLounchAppcount(mContext) == 1 && sharedPrefs.getPhoneBoosterBackEventShow(mContext))
		{
			sharedPrefs.setPhoneBoosterBackEventShow(mContext,false);
			FirebaseAnalytics mFireBaseAnalytics = FirebaseAnalytics.getInstance(mContext);
			mFireBaseAnalytics.logEvent("Phone_Booster_Back_Clk_ft", null);
		}
		FragmentManager fman = _constants.fragmentManager;
		// popBackStackImmediate runs synchronously, so the count read on the next line already
		// excludes this fragment.
		fman.popBackStackImmediate();
		if (fman.getBackStackEntryCount() - 1 >= 0)
		{
			fman.getBackStackEntryAt(fman.getBackStackEntryCount() - 1).getName();

			MainScreen_Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
			if (mainScreen_Fragment != null)
			{
				_constants.currentScreen = mainScreen_Fragment.getTag();
				mainScreen_Fragment.onResume();
			}

		}
		// Both calls clear the boost listener registered in onCreateView, so boost callbacks stop
		// reaching this fragment.
		_constants.setOnBoostServiceListener(null);
		_constants.boostServiceListener = null;

	}

	private void animationEnd()
	{
		isAnimationFinished = false;
		// Entry point from onCreateAnimation once the enter transition has ended. It starts the
		// gauge count, which later calls animationAfterCircle.
		startWaveProgressBottom();
	}

	/**
	 * Runs on the UI thread after the gauge count. It fills the header figures and animates the
	 * gauge circle into a small corner badge while the storage body slides from off-screen to y 0.
	 * When that animation ends, it loads the cache list and sets up the ads.
	 */
	public final void animationAfterCircle()
	{
		setAppCount();
		setRamStatistics();
		setFreeableRamSize();
		RelativeLayout relativeStorageBody 			= rootView.findViewById(R.id.relativeStorageBody);
		relativeStorageBody.setVisibility(View.VISIBLE);
		// The clean button and its click listener only appear 600 ms later, the same length as the
		// shrink animation below, so the button cannot be pressed mid-animation.
		new Handler(Looper.getMainLooper()).postDelayed(() ->
		{
			if (_constants.isRemoveAd)
			{
				rootView.findViewById(R.id.adslayout).setVisibility(View.GONE);
				RelativeLayout relativeLayout = rootView.findViewById(R.id.rel_cleandata);
				RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
				// With ads removed, the clean-data panel is pinned to the parent's bottom to take
				// the space the ad strip would use.
				rel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				relativeLayout.setLayoutParams(rel);
			}
			else
			{
				rootView.findViewById(R.id.adslayout).setVisibility(View.VISIBLE);
			}
			rootView.findViewById(R.id.rel_cleandata).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.appcompt_clean).setOnClickListener(this);
		}, 600);
		rootView.findViewById(R.id.relativeMenu).setOnClickListener(this);
		RelativeLayout relativeAnimationCircle 		= rootView.findViewById(R.id.relativeAnimationCircle);
		rootView.findViewById(R.id.relativeHeader11).setVisibility(View.VISIBLE);
		AnimatorSet animatorSet 					= new AnimatorSet();
		ObjectAnimator scaleY;
		ObjectAnimator scaleX;
		ObjectAnimator translationY;
		ObjectAnimator translationX;
		// The four language codes are the right-to-left ones. For them the circle moves right
		// (positive translationX) instead of left.
		if (!sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ar") &&
			!sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("iw") &&
			!sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("fa") &&
			!sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ur"))
		{
			if (Constants.istablet)
			{
				scaleY 								= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.32f);
				scaleX 								= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.32f);
				// Tablets with a height/width ratio under 1.3 lift the circle by 130/410 of the
				// height, others by 135/410. For example, 1600x2560 gives 1.6, so translationY =
				// -(2560*135)/410 ≈ -842.9 px.
				if ((float) _constants.screenHeight / _constants.screenWidth < 1.3)
				{
					translationY 					= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0f, -(float) (_constants.screenHeight * 130) / 410f);
				}
				else
				{
					translationY 					= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0f, -(float) (_constants.screenHeight * 135) / 410f);
				}
				translationX 						= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0f, -(float) (_constants.screenWidth * 120) / 320f);
			}
			else
			{
				// Phones taller than 1.85 times their width use the 355 divisor. For example,
				// 1080x2340 exceeds 1998, so translationY = -(2340*132)/355 ≈ -870.1 px and
				// translationX = -(1080*95)/320 ≈ -320.6 px, both at scale 0.52.
				if (_constants.screenHeight > _constants.screenWidth * 1.85)
				{
					scaleY 							= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
					scaleX 							= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
					translationY 					= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0f, -(float) (_constants.screenHeight * 132) / 355f);
				}
				else
				{
					scaleY 							= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
					scaleX 							= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
					translationY 					= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0f, -(float) (_constants.screenHeight * 132) / 410f);
				}
				translationX 						= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0f, -(float) (_constants.screenWidth * 95) / 320f);
			}
		}
		else if (Constants.istablet)
		{
			scaleY 									= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.32f);
			scaleX 									= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.32f);
			if ((float) _constants.screenHeight / _constants.screenWidth < 1.3)
			{
				translationY 						= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0f, -(float) (_constants.screenHeight * 130) / 410f);
			}
			else
			{
				translationY 						= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0f, -(float) (_constants.screenHeight * 135) / 410f);
			}
			// This product is taken in int before dividing by a float. For 1080 px width: 129600 /
			// 320f = 405 px to the right.
			translationX 							= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0f, _constants.screenWidth * 120 / 320f);
		}
		else
		{
			if (_constants.screenHeight > _constants.screenWidth * 1.85)
			{
				scaleY 								= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
				scaleX 								= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
				translationY 						= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0f, -(float) (_constants.screenHeight * 132) / 355f);
			}
			else
			{
				scaleY 								= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
				scaleX 								= ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
				translationY 						= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0f, -(float) (_constants.screenHeight * 132) / 410f);
			}
			translationX 							= ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0f, _constants.screenWidth * 95 / 320f);
		}
		// The last animator takes relativeStorageBody from the off-screen y set in onViewCreated
		// up to y 0, alongside the circle's move.
		animatorSet.playTogether(scaleX, scaleY, translationX, translationY, ObjectAnimator.ofFloat(relativeStorageBody, "y", 0f));
		animatorSet.setDuration(600);
		animatorSet.start();
		new Handler(Looper.getMainLooper()).postDelayed(() -> rootView.findViewById(R.id.txtScanningLabel).setVisibility(View.GONE), 300);
		// The listener is added after start() but still receives onAnimationEnd, because the 600
		// ms set ends on a later frame.
		animatorSet.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				rootView.findViewById(R.id.cleanImagetext).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.relativePercentageInner).setVisibility(View.GONE);
				rootView.findViewById(R.id.txtUsedLabel).setVisibility(View.GONE);
				rootView.findViewById(R.id.img_clean).setVisibility(View.VISIBLE);
				// While SD-card data is still loading, the list is left for the showlist
				// callbacks. Otherwise, a non-null but empty shared list asks CleanerData to fetch
				// external cache. Any other case, including a null list, goes to setdataforRAM,
				// which boosts at once when the list is null.
				if (!_constants.isSdcardDataExecuting)
				{
					if (cleanerData_Instance.listExternalCachedAppInfo != null && cleanerData_Instance.listExternalCachedAppInfo.size() <= 0)
					{
						cleanerData_Instance.getExternalCache();
					}
					else
					{
						setdataforRAM();
					}
				}
				// formatSize stores its result in _constants.size1 and suffix, which the next line
				// reads.
				_constants.formatSize(_constants.getTotalStorageSize());
				temp 								= _constants.mContext.getResources().getString(R.string.total_found) + ": " + String.format(Locale.US, "%.02f", _constants.size1) + _constants.suffix;
				((TextView) rootView.findViewById(R.id.totaltext)).setText(temp);
				// setLayoutAtAnimation writes the used/total memory string to the same totaltext
				// view, so that string is what remains shown.
				setLayoutAtAnimation();
				isAnimationFinished 				= true;
				// From here the back key is handled by backpress.
				isAnimaON 							= false;
				if (_constants.isSdcardDataExecuting)
				{
					rootView.findViewById(R.id.relativeProgressBar).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.relativeLoading).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate));
				}
				if (_constants.isRemoveAd)
				{
					rootView.findViewById(R.id.adslayout).setVisibility(View.GONE);
					RelativeLayout relativeLayout = rootView.findViewById(R.id.rel_cleandata);
					RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
					rel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					relativeLayout.setLayoutParams(rel);
				}
				else
				{
					setheightofAD();
					// Both branches show the static ad. Online devices also try a banner 500 ms
					// later, which replaces the static ad if it loads.
					if (!_constants.checkInternetConnection())
					{
						loadStaticAd();
					}
					else
					{
						loadStaticAd();
						new Handler().postDelayed(() -> loadbannerAd(), 500);
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{
			}
		});
	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		mContext = context;
		// Blocks back-key handling for the whole scan-and-shrink sequence that follows.
		RAMLoading_Screen_Oreo.isAnimaON = true;
		cacheCleanSizeOreo 								= 0;

	}

	/**
	 * Requires the list to be non-empty, and at least one entry checked unless the shared list is
	 * empty. An empty shared list with nothing checked skips straight to the boost and marks the
	 * result as all clean.
	 */
	private void boostButtonClick()
	{
		if (ramlistOreo.size() == 0)
		{
			FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_CleanButton_ListEmpty");
			_constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.emptylist), "#037932");
			return;
		}
		boolean isAnythingChecked = false;
		// Stops at the first checked entry found from the end. Only presence matters, not which
		// one.
		for (int i = ramlistOreo.size() - 1; i >= 0; i--)
		{
			if (ramlistOreo.get(i).getChecked())
			{
				isAnythingChecked = true;
				break;
			}
		}
		if (isAnythingChecked)
		{
			sharedPrefs.setShowLikeusforHappyMoment(mContext, true);
			if (sharedPrefs.getNewLounchAppcount(mContext) == 1 && sharedPrefs.getPhnBsterBoostBtnEventShow(mContext))
			{
				sharedPrefs.setPhnBsterBoostBtnEventShow(mContext, false);
				FirebaseAnalytics mFireBaseAnalytics = FirebaseAnalytics.getInstance(mContext);
				mFireBaseAnalytics.logEvent("Phone_Booster_Btn_Clk_ft", null);
			}
			// Files are only deleted when the junk-file preference is 1. Otherwise only the boost
			// animation runs.
			if (sharedPrefs.getJunkFileDelete(mContext) == 1)
			{
				FirebaseUtils.developmentCrashlyticsLog("DEV_RamCleanScreen_CleanCache");
				cleancache();
				FirebaseUtils.developmentCrashlyticsLog("DEV_RamCleanScreen_boostRAM");
				boostRAM();
			}
			else
			{
				FirebaseUtils.developmentCrashlyticsLog("DEV_RamCleanScreen_BoostRAM");
				boostRAM();
			}
		}
		else
		{
			if (cleanerData_Instance.listExternalCachedAppInfo !=  null && cleanerData_Instance.listExternalCachedAppInfo.size() > 0)
			{
				_constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.noItemSelectedRam), "#037932");
			}
			else
			{
				listnull = true;
				FirebaseUtils.developmentCrashlyticsLog("DEV_RamCleanScreen_BoostRamElse");
				boostRAM();
			}
		}
	}

	/**
	 * This runs on the calling thread and changes ramlistOreo and the shared cache list, then
	 * refreshes the adapter so it matches the list.
	 */
	private void cleancache()
	{
		try
		{
			Runnable removeChecked = () ->
			{
				// Walks backwards so removing index i never shifts entries not yet visited. For
				// [A,B,C] with B checked: C is skipped, B is removed giving [A,C], then A is
				// skipped.
				for (int i = ramlistOreo.size() - 1; i >= 0; i--)
				{
					if (!ramlistOreo.isEmpty() && ramlistOreo.get(i).getChecked())
					{
						// Index i is used in both ramlistOreo and the shared list. This relies on
						// ramlistOreo being built in the shared list's order, as setdataforRAM
						// does. Entries beyond the shared list's length are left untouched.
						if (i < cleanerData_Instance.listExternalCachedAppInfo.size())
						{
							// Entries named like the first systemcache string have no paths
							// deleted and no external size subtracted, but are still removed from
							// both lists below.
							if (!cleanerData_Instance.listExternalCachedAppInfo.get(i).appName.equals(_constants.resources.getStringArray(R.array.systemcache)[0]))
							{
								if (cleanerData_Instance.listExternalCachedAppInfo.get(i).cacheFilePath != null)
								{
									for (int j = 0; j < cleanerData_Instance.listExternalCachedAppInfo.get(i).cacheFilePath.size(); j++)
									{
										try
										{
											// Runs a separate rm -r process per cache path. An
											// IOException from starting the process is printed and
											// the loop continues with the next path.
											Runtime.getRuntime().exec(new String[]{"rm", "-r", (String) cleanerData_Instance.listExternalCachedAppInfo.get(i).cacheFilePath.get(j)});
										}
										catch (IOException e)
										{
											e.printStackTrace();
										}
									}
								}

								try
								{
									cleanerData_Instance.externalCacheSize = cleanerData_Instance.externalCacheSize - ramlistOreo.get(i).getSize();
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}

							// Finds the shared entry by case-insensitive name rather than index.
							// Only the first match is removed and its size taken off
							// phoneBoosterSize.
							for (int k = 0; k < cleanerData_Instance.listExternalCachedAppInfo.size(); k++)
							{
								if (ramlistOreo.get(i).fullname != null && ramlistOreo.get(i).fullname.equalsIgnoreCase(cleanerData_Instance.listExternalCachedAppInfo.get(k).appName))
								{
									cleanerData_Instance.phoneBoosterSize = cleanerData_Instance.phoneBoosterSize - (cleanerData_Instance.listExternalCachedAppInfo.get(k).size);
									cleanerData_Instance.listExternalCachedAppInfo.remove(k);
									break;
								}
							}
							if (!ramlistOreo.isEmpty())
							{
								float v = cacheCleanSizeOreo;
								float v1 = ramlistOreo.get(i).getSize();
								cacheCleanSizeOreo = (v + v1);
								ramlistOreo.remove(i);
							}

						}
					}
				}
			};
			removeChecked.run();
			// Refreshes the adapter once after all removals instead of per item.
			adapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Starts two timelines at once on the main looper: the rocket frame animation leading to the
	 * flip and circleanim, and the seekbar sweep.
	 */
	private void boostRAM()
	{
		seekbarProgress 							= 0;
		imageLevel 									= 8000;
		rootView.findViewById(R.id.relanim).setVisibility(View.VISIBLE);
		imageview 									= rootView.findViewById(R.id.img_rocket);
		imageview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		try
		{
			if (mContext != null)
			{
				imageview.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rocket_anim));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The cast needs the view's background to be an AnimationDrawable. If mContext was null
		// above, that is whatever background the view already had.
		animationDrawable 							= (AnimationDrawable) imageview.getBackground();
		int duration 								= 0;
		// Total play time is the sum of all frame durations. For example, 10 frames of 50 ms give
		// 500 ms, so the stop below fires at 350 ms.
		for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++)
		{
			duration += animationDrawable.getDuration(i);
		}
		circularSeekBar 							= rootView.findViewById(R.id.ramSeekbar);
		circularSeekBar.setProgress(0);
		circularSeekBar.setIsTouchEnabled(false);
		circularSeekBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		animationDrawable.start();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					animationDrawable.stop();
					imageview.setBackground(ContextCompat.getDrawable(mContext,R.drawable.rocket_9));

					// The two animators form a horizontal flip: scaleX shrinks to 0 in 250 ms, the
					// image is swapped at the midpoint and scaleX grows back in 250 ms.
					final ObjectAnimator animationscale1 = ObjectAnimator.ofFloat(imageview, "scaleX", 1f, 0f);
					final ObjectAnimator animationscale2 = ObjectAnimator.ofFloat(imageview, "scaleX", 0f, 1f);
					animationscale1.setInterpolator(new DecelerateInterpolator());
					animationscale1.setDuration(250);
					animationscale2.setDuration(250);
					animationscale2.setInterpolator(new AccelerateDecelerateInterpolator());
					animationscale1.addListener(new AnimatorListenerAdapter()
					{
						@Override
						public void onAnimationEnd(Animator animation)
						{
							super.onAnimationEnd(animation);
							imageview.setImageResource(R.drawable.r0);
							animationscale2.start();
						}
					});
					animationscale1.start();

					animationscale2.addListener(new Animator.AnimatorListener()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{

						}

						@Override
						public void onAnimationEnd(Animator animation)
						{
							imageview.setImageResource(R.drawable.r0);
							// After a 500 ms pause, circleanim counts the image level down and
							// then leaves for the completion screen.
							new Handler(Looper.getMainLooper()).postDelayed(() -> circleanim(), 500);
						}

						@Override
						public void onAnimationCancel(Animator animation)
						{

						}

						@Override
						public void onAnimationRepeat(Animator animation)
						{

						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}, duration - 150);
		seekbarProgress = 0;
		circleanimforSeekbar();

	}

	/**
	 * Recurses through 5 ms posts, lowering the level by 450 each time while it is above 100. From
	 * 8000 the levels set are 8000, 7550 … 350, -100, which is 19 steps. After the -100 step it
	 * marks the animation complete and opens the next screen.
	 */
	public final void circleanim()
	{
		new Handler(Looper.getMainLooper()).postDelayed(() ->
		{
			imageview.setImageLevel(imageLevel);
			if (imageLevel > 100)
			{
				imageLevel -= 450;
				circleanim();
			}
			else
			{
				// onResume reads this flag to show the completion screen again if the fragment was
				// stopped around this point.
				inCompleteAnimation = true;
				showADandCleanerscreen();
			}

		}, 5);
	}

	/**
	 * Opens the completion fragment tagged "clean", passing the screen kind through a static
	 * field. It does nothing unless allowTouch() is true.
	 */
	private void call_CleanCompletescreen(String screen)
	{
		String tag;
		if (_constants.allowTouch())
		{
			try
			{
				FragmentTransaction ftrans = _constants.fragmentManager.beginTransaction();
				Fragment fragment = CleaneCompletescreen.getInstance();
				// The static screen field is set before the transaction, so the fragment reads the
				// new value when it starts.
				CleaneCompletescreen.screen = screen;
				if (fragment != null)
				{
					// A completion fragment not yet added is added over the container and pushed
					// on the back stack as "clean".
					if (!fragment.isAdded())
					{
						ftrans.add(R.id.containerMainScreen, fragment, "clean");
						ftrans.addToBackStack("clean");
						ftrans.commitAllowingStateLoss();
					}
					else
					{
						FragmentManager fman = _constants.fragmentManager;
						// When the fragment is already added, the top entry is popped first. An
						// empty stack then gets a fresh completion fragment by replace, without a
						// back stack entry.
						fman.popBackStackImmediate();
						if (fman.getBackStackEntryCount() == 0)
						{
							ftrans.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
							ftrans.disallowAddToBackStack();
							ftrans.commitAllowingStateLoss();
						}
						else
						{
							// Runs once per entry present at the start, and each pass reads the
							// current top entry. A "clean" top is resumed and left in place. With
							// one entry left, the "clean" fragment is resumed or a new one is
							// committed. Any other top is popped.
							for (int i = fman.getBackStackEntryCount(); i >= 1; i--)
							{
								tag = fman.getBackStackEntryAt(fman.getBackStackEntryCount() - 1).getName();
								if (tag != null && tag.equalsIgnoreCase("clean"))
								{
									Fragment fragment1 = fman.findFragmentByTag(tag);
									if (fragment1 != null)
									{
										_constants.currentScreen = fragment1.getTag();
										fragment1.onResume();
									}
									continue;

								}
								if (fman.getBackStackEntryCount() == 1)
								{

									Fragment fragment2 = fman.findFragmentByTag("clean");
									if (fragment2 != null)
									{
										_constants.currentScreen = fragment2.getTag();
										fragment2.onResume();
										continue;
									}
									ftrans.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
									ftrans.disallowAddToBackStack();
									ftrans.commitAllowingStateLoss();
									continue;
								}
								try
								{
									fman.popBackStackImmediate();
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}

							}

						}
					}
				}
				else
				{

					// Same stack handling as above, for when getInstance() returned null.
					FragmentManager fman = _constants.fragmentManager;
					fman.popBackStackImmediate();
					if (fman.getBackStackEntryCount() == 0)
					{
						ftrans.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
						ftrans.disallowAddToBackStack();
						ftrans.commitAllowingStateLoss();
					}
					else
					{
						for (int i = fman.getBackStackEntryCount(); i >= 1; i--)
						{
							tag = fman.getBackStackEntryAt(fman.getBackStackEntryCount() - 1).getName();

							if (tag != null && tag.equalsIgnoreCase("clean"))
							{
								Fragment fragment2 = fman.findFragmentByTag(tag);
								if (fragment2 != null)
								{
									_constants.currentScreen = fragment2.getTag();
									fragment2.onResume();
								}
								continue;

							}
							if (fman.getBackStackEntryCount() == 1)
							{
								Fragment fragment3 = fman.findFragmentByTag("clean");
								if (fragment3 != null)
								{
									_constants.currentScreen = fragment3.getTag();
									fragment3.onResume();
									continue;
								}
								ftrans.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
								ftrans.disallowAddToBackStack();
								ftrans.commitAllowingStateLoss();
								continue;
							}

							try
							{
								fman.popBackStackImmediate();
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}

					}
				}
			}
			catch (IllegalArgumentException ignored_0) {}
		}
	}

	/**
	 * Shows the static ad slot and rotates which static ad is shown. adscount wraps back to 0 when
	 * it reaches the list size and is then incremented, so with 3 ads it cycles 1, 2, 3, 1.
	 */
	private void loadStaticAd()
	{
		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		Staticbanner_Controler instance 		= Staticbanner_Controler.getInstance();
		instance.init(mContext);
		if (_constants.adscount == instance.GetListSize())
		{
			_constants.adscount = 0;
		}
		_constants.adscount++;
		instance.ShowStaticads(mContext, rootView.findViewById(R.id.relativeStaticAd), _constants.adscount);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The inflated view is kept across view recreations and reused instead of inflated again.
		if (rootView == null)
		{
			rootView 							= inflater.inflate(R.layout.ram_screen, container, false);
		}
		_constants.getResources();
		_constants.isOneTouchAnim 				= true;
		_constants.setfontscale(mContext);
		_constants.setLocale(mContext);
		setHasOptionsMenu(true);
		_constants.setOnBoostServiceListener(this);
		// onResume and the zero-length enter transition only run their main work while
		// currentScreen is "ram_f".
		_constants.currentScreen 				= "ram_f";
		txtRunningAppCount						= rootView.findViewById(R.id.txt_apps);
		isOnPausedCalled 						= false;
		progress 								= rootView.findViewById(R.id.progress);
		progress.setProgress(0);
		rootView.findViewById(R.id.txtScanningLabel).setVisibility(View.GONE);
		rootView.findViewById(R.id.relativeScanning).setVisibility(View.VISIBLE);
		ActionBar supportActionBar 				= ((AppCompatActivity) getActivity()).getSupportActionBar();
		// requireNonNull throws if the activity has no support action bar.
		Objects.requireNonNull(supportActionBar).hide();

		_constants.addScreenEvent("RamCleanScreen");
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		_constants.isOneTouchAnim = false;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Clears the listeners set on the kept rootView, since the view outlives detachment.
		rootView.setOnTouchListener(null);
		rootView.setOnKeyListener(null);
		LoadindData_Task loadingDataTask = _constants.loadingDataTask;
		// A loading task still running when the fragment detaches is stopped and cleared, and
		// execution is marked finished.
		if (loadingDataTask != null && loadingDataTask.asyncRunning)
		{
			loadingDataTask.terminateService();
			_constants.loadingDataTask.asyncRunning = false;
			_constants.isExecutionFinished 		= true;
			_constants.loadingDataTask 			= null;
		}

	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View view)
	{
		int idMenuItem = view.getId();
		switch (idMenuItem)
		{
			// Unlike backpress, this pops and then resumes whatever fragment is tagged as the new
			// top entry, not only the main screen.
			case R.id.btnBack:
			{
				if (_constants.allowTouch())
				{
					if (sharedPrefs.getNewLounchAppcount(mContext) == 1 && sharedPrefs.getPhoneBoosterBackEventShow(mContext))
					{
						sharedPrefs.setPhoneBoosterBackEventShow(mContext,false);
						FirebaseAnalytics mFireBaseAnalytics = FirebaseAnalytics.getInstance(mContext);
						mFireBaseAnalytics.logEvent("Phone_Booster_Back_Clk_ft", null);
					}
					FragmentManager fragmentManager = _constants.fragmentManager;
					fragmentManager.popBackStackImmediate();
					if (fragmentManager.getBackStackEntryCount() - 1 >= 0)
					{
						String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
						Fragment fragment = fragmentManager.findFragmentByTag(tag);
						if (fragment != null)
						{
							_constants.currentScreen = fragment.getTag();
							fragment.onResume();
						}
					}
				}
			}
			break;
			case R.id.relativeMenu:
			{
				if (_constants.allowTouch()) setDialogSettings();
			}
			break;
			case R.id.relativeAdvance:
			{
				FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_AdvanceMenu_Clk");
				if (_constants.allowTouch())
				{
					// The menu dialog is dismissed and dropped before opening the next fragment,
					// so it does not stay over it.
					if (mDialog != null)
					{
						if (mDialog.isShowing())
						{
							mDialog.dismiss();
						}
						mDialog = null;
					}

					FragmentManager fm = getParentFragmentManager();
					try
					{
						FragmentTransaction ftrans = fm.beginTransaction();
						String tag = "ram_ignore_f";
						// Clearing the static instance makes getInstance build a new fragment for
						// each open.
						IgnoreRamScreen_Fragment._instance = null;
						Fragment fragment = IgnoreRamScreen_Fragment.getInstance();
						ftrans.add(R.id.containerMainScreen, fragment, tag);
						ftrans.addToBackStack(tag);
						ftrans.commitAllowingStateLoss();
					}
					catch (IllegalStateException e)
					{
						e.printStackTrace();
					}

				}
			}
			break;
			case R.id.relativeDownloads:
			{
				FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_DownloadButton_Clk");
				if (_constants.allowTouch())
				{
					if (mDialog != null)
					{
						if (mDialog.isShowing())
						{
							mDialog.dismiss();
						}
						mDialog = null;
					}

					FragmentManager fm = getParentFragmentManager();
					try
					{
						FragmentTransaction ftrans = fm.beginTransaction();
						String tag = "ram_startup_f";
						StartupFragment._instance = null;
						Fragment fragment = StartupFragment.getInstance();
						ftrans.add(R.id.containerMainScreen, fragment, tag);
						ftrans.addToBackStack(tag);
						ftrans.commitAllowingStateLoss();
					}
					catch (IllegalStateException e)
					{
						e.printStackTrace();
					}
				}
			}
			break;
			case R.id.appcompt_clean:
			{
				FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_CleanButton_Clk");
				if (_constants.allowTouch())  boostButtonClick();
			}
			break;
		}
	}

	@Override
	public void onBoostServiceCalled()
	{
		// Resets the boost size before recomputing RAM statistics into the shared Constants
		// fields.
		_constants.mBoostRamSize 					= 0;
		_constants.getRamStatistics();
	}

	@Override
	public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim)
	{
		// The clean-data panel is hidden at every transition and is shown again only by the
		// delayed step in animationAfterCircle.
		rootView.findViewById(R.id.rel_cleandata).setVisibility(View.GONE);
		// With fragment animations disabled, a zero-length animation is returned and animationEnd
		// is not called, so the gauge count does not start from here.
		if (_constants.sDisableFragmentAnimations)
		{
			Animation a 						= new Animation()
			{
			};
			a.setDuration(0);
			return a;
		}
		else if (_constants.isAnimationToCall)
		{
			Animation a 						= new Animation()
			{
			};
			a.setDuration(0);
			a.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// The zero-length path starts the count only when entering and only while this
					// screen is current.
					if (enter && _constants.currentScreen.equals("ram_f"))
					{
						animationEnd();
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}
			});
			return a;
		}
		int anim_id;
		if (enter)
			anim_id = R.anim.leftin;
		else
			anim_id = R.anim.leftout;
		Animation a = AnimationUtils.loadAnimation(getActivity(), anim_id);
		a.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The normal slide-in starts the gauge count when it finishes.
				if (enter)
				{
					animationEnd();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

		});
		return a;
	}

	/**
	 * Posts itself every 8 ms, adding 2 each time until 100 is shown. That is 51 updates, about
	 * 408 ms plus scheduling.
	 */
	private void circleanimforSeekbar()
	{
		new Handler(Looper.getMainLooper()).postDelayed(() ->
		{
			circularSeekBar.setProgress(seekbarProgress);
			if (seekbarProgress < 100)
			{
				seekbarProgress += 2;
				circleanimforSeekbar();
			}

		}, 8);
	}

	@Override
	public void onResume()
	{
		super.onResume();


		FirebaseUtils.crashlyticsCurrentScreen("RAMLoading_Screen_Oreo");
		// The ad strip is set up on every resume, before the current-screen check, so it also
		// happens when another screen is on top.
		if (_constants.isRemoveAd)
		{
			rootView.findViewById(R.id.adslayout).setVisibility(View.GONE);
			RelativeLayout relativeLayout = rootView.findViewById(R.id.rel_cleandata);
			RelativeLayout.LayoutParams rel = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
			rel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			relativeLayout.setLayoutParams(rel);
		}
		else
		{
			rootView.findViewById(R.id.adslayout).setVisibility(View.VISIBLE);
			setheightofAD();
			if (!_constants.checkInternetConnection())
			{
				loadStaticAd();
			}
			else
			{
				loadStaticAd();
				new Handler(Looper.getMainLooper()).postDelayed(this::loadbannerAd, 500);
			}
		}
		CircularSeekBar progress1 = rootView.findViewById(R.id.progress);
		progress1.setIsTouchEnabled(false);
		// Everything below, including back-key handling and the RAM data listener, is set only
		// while this fragment is the current screen.
		if (!_constants.currentScreen.equals("ram_f")) return;
		_constants.setOnRamDataLoadingListener(this);

		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener((v, keyCode, event) ->
		{
			boolean isKeyConsumed 						= false;
			// Only key-down events are acted on, so a single press runs backpress once. Before the
			// shrink animation ends, the key is not consumed and passes on.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isAnimaON)
			{
				backpress();
				isKeyConsumed 							= true;
			}
			return isKeyConsumed;
		});
		progress.setWillNotDraw(false);
		progress.setVisibility(View.VISIBLE);
		if (isOnPausedCalled)
		{
			if (getActivity() != null && getActivity().getActionBar() != null)
			{
				getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(1, 110, 179)));
			}
		}
		if (_constants.activity != null && ((AppCompatActivity) _constants.activity).getSupportActionBar() != null)
		{
			ActionBar supportActionBar 				= ((AppCompatActivity) _constants.activity).getSupportActionBar();
			Objects.requireNonNull(supportActionBar).hide();
		}
		setStatusBarColor();
		((TextView) rootView.findViewById(R.id.txtTitle)).setText(_constants.resources.getString(R.string.txtMainScreenRamLabel));
		_constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		// Returning after a pause reloads RAM data with this fragment's context and activity
		// before the flag is cleared.
		if (_constants.isOnPausedCalledRam)
		{
			_constants.mContext 					= getContext();
			_constants.activity 					= getActivity();
			_constants.loadRamData();
		}
		_constants.isOnPausedCalledRam 				= false;
		setBoostRamSize();
		ads_controller 								= Admobe_Banner_controller.getInstance();
		// The boost sequence reached the completion step and the fragment has been stopped since,
		// so the completion screen is opened again 800 ms after resuming.
		if (inCompleteAnimation && isOnStopCall)
		{
			inCompleteAnimation 					= false;
			new Handler(Looper.getMainLooper()).postDelayed(this::showADandCleanerscreen, 800);
		}
		isOnStopCall 								= false;
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Read and reset by onResume.
		isOnStopCall 								= true;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		rootView.findViewById(R.id.rel_cleandata).setVisibility(View.GONE);
		setLayout();
		rootView.findViewById(R.id.relativeHeader11).setVisibility(View.INVISIBLE);
		rootView.findViewById(R.id.adslayout).setVisibility(View.GONE);
		rootView.findViewById(R.id.btnBack).setOnClickListener(this);
		RelativeLayout relativeStorageBody 			= rootView.findViewById(R.id.relativeStorageBody);
		// Moves the storage body to the bottom edge of the screen, off view, in 10 ms.
		// animationAfterCircle later animates it up to y 0.
		ObjectAnimator.ofFloat(relativeStorageBody, "y", _constants.screenHeight).setDuration(10).start();
		_constants.formatSize(_constants.getTotalStorageSize());
		String mTotalStorageString 					= String.format(Locale.US, "%.02f", _constants.size1) + _constants.suffix;
		_constants.formatSize(_constants.getUsedStorageSize());
		String mUsedStorageString 					= String.format(Locale.US, "%.02f", _constants.size1) + _constants.suffix;
		String mStorageString 						= mUsedStorageString + "/" + mTotalStorageString;
		// setLayout already wrote the storage percentage into this view. This line replaces it
		// with the occupied-RAM percentage, which is what the scan shows.
		temp 										= _constants.mTask_OccupiedRamPercentage + "\u200B";
		((TextView) rootView.findViewById(R.id.txtCleanerPercentageStatsLoading)).setText(temp);
	}

	/**
	 * Picks the completion screen kind from listnull. An interstitial is only attempted when ads
	 * are not removed, the device is online and one is loaded. In that case navigation happens 500
	 * ms after the show call rather than on close.
	 */
	private void showADandCleanerscreen()
	{
		if (_constants.isRemoveAd || !_constants.checkInternetConnection())
		{
			if (listnull)
			{
				call_CleanCompletescreen("allclean");
			}
			else
			{
				call_CleanCompletescreen("ram_oreo");
			}
		}
		else
		{
			InterstitialAD_plugin interstitialAD_plugin = InterstitialAD_plugin.getInstance();
			if (interstitialAD_plugin.mInterstitialAd != null)
			{
				interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner()
				{
					@Override
					public void onAdClosed()
					{
						FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_Interstitial_Closed");
					}

					@Override
					public void onAdFailedToLoad()
					{

					}

					@Override
					public void onAdLoaded()
					{
						FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_Interstitial_Loaded");
					}
				});
				interstitialAD_plugin.showInterstitialAd();
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (listnull)
						{
							call_CleanCompletescreen("allclean");
						}
						else
						{
							call_CleanCompletescreen("ram_oreo");
						}
					}
				}, 500);
			}
			else
			{
				if (listnull)
				{
					call_CleanCompletescreen("allclean");
				}
				else
				{
					call_CleanCompletescreen("ram_oreo");
				}
			}
		}
	}

	/**
	 * Fills the two menu rows and routes their clicks to onClick.
	 */
	private void setDialog3DotMenu(Dialog dialog)
	{
		((TextView) dialog.findViewById(R.id.txtAdvance)).setText(getString(R.string.ignorelist));
		((TextView) dialog.findViewById(R.id.txtDownloads)).setText(getString(R.string.txtSettingsStartupList));
		(((ImageView) dialog.findViewById(R.id.imgAdvanceIcon))).setImageResource(R.drawable.ignorelist);
		(((ImageView) dialog.findViewById(R.id.imgDownloadsIcon))).setImageResource(R.drawable.startupmgr);
		dialog.findViewById(R.id.relativeAdvance).setOnClickListener(this);
		dialog.findViewById(R.id.relativeDownloads).setOnClickListener(this);
	}

	/**
	 * Rebuilds the dialog on each open, so at most one menu dialog is referenced by mDialog.
	 */
	private void setDialogSettings()
	{
		WindowManager.LayoutParams lp;
		_constants.setLocale(_constants.mContext);
		if (mDialog != null)
		{
			if (mDialog.isShowing())
			{
				mDialog.dismiss();
			}
			mDialog = null;
		}
		_constants.setLocale(_constants.mContext);
		mDialog = new Dialog(mContext, R.style.DialogCustomTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.trash_settings_background);
		mDialog.setCanceledOnTouchOutside(true);
		if (mDialog.getWindow() != null)
		{
			mDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(_constants.mContext, R.drawable.whitebackground_settings));
		}
		setDialog3DotMenu(mDialog);
		mDialog.setCancelable(true);
		lp = mDialog.getWindow().getAttributes();
		// Right-to-left languages anchor the menu at the top start corner, others at the top end.
		if (sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ar") ||
			sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("iw") ||
			sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("fa") ||
			sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ur"))
		{
			lp.gravity 								= Gravity.TOP | Gravity.START;
		}

		else
		{
			lp.gravity 								= Gravity.TOP | Gravity.END;
		}
		// Offsets scale from a 320x480 reference. For 1080x2340 this gives x = 20 px and y = 39
		// px.
		lp.x 										= _constants.screenWidth * 6 / 320;
		lp.y 										= _constants.screenHeight * 8 / 480;
		mDialog.setOnDismissListener(dialog -> { });
		mDialog.show();
	}

	/**
	 * Shows the freeable RAM from Constants divided by 1048576 (2^20). The text size shrinks when
	 * the figure has four or more digits before the point, and the unit label is always the mb
	 * string.
	 */
	private void setFreeableRamSize()
	{

		if (rootView != null)
		{
			TextView txt = rootView.findViewById(R.id.cleantxtdata);
			_constants.formatSize(_constants.mFreeableRamSize / 1048576);
			txt.setText(String.valueOf(_constants.size1));

			// Values over 1000 get size 37 and over 100 get size 40. Smaller values keep the
			// layout's defaults. Tablets always keep the defaults.
			if (!Constants.istablet && _constants.size1 > 1000)
			{
				txt.setTextSize(37f);

				RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) txt.getLayoutParams();
				textParams.bottomMargin = (int) getResources().getDimension(R.dimen._10sdp);

				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.cleanImagetext).getLayoutParams();
				imageParams.topMargin = 0;

				RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.lin_clean).getLayoutParams();
				lineParams.topMargin = (int) getResources().getDimension(R.dimen._1sdp);

				((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(15f);
				((TextView) rootView.findViewById(R.id.freeable)).setTextSize(10f);


			}
			else if ((!Constants.istablet) && (_constants.size1 > 100))
			{

				txt.setTextSize(40f);

				RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) txt.getLayoutParams();
				textParams.bottomMargin = (int) getResources().getDimension(R.dimen._10sdp);

				RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.cleanImagetext).getLayoutParams();
				imageParams.topMargin = 0;

				RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.lin_clean).getLayoutParams();
				lineParams.topMargin = (int) getResources().getDimension(R.dimen._1sdp);

				((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(15f);
				((TextView) rootView.findViewById(R.id.freeable)).setTextSize(10f);
			}

			TextView txtGB = rootView.findViewById(R.id.txtGB);
			txtGB.setText(mContext.getResources().getString(R.string.mb));
			txtGB.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Formats a size with two decimals and picks text sizes by magnitude. For example, size1 =
	 * 1234.5 shows "1234.50" at size 37 on a phone, and 250.0 shows "250.00" at size 42. The unit
	 * comes from formatSize's suffix.
	 */
	private void setFreeableMemory(double memory)
	{
		try
		{
			// Negative input is clamped to 0 before formatting.
			memory 									= memory < 0 ? 0 : memory;
			_constants.formatSize(memory);
			String formattedSizeInGB = String.format(Locale.US, "%.02f", _constants.size1);
			TextView txt = rootView.findViewById(R.id.cleantxtdata);
			if (_constants.size1 >  1000)
			{
				((TextView) rootView.findViewById(R.id.cleantxtdata)).setText(formattedSizeInGB);

				if (!Constants.istablet && _constants.size1 > 1000)
				{
					txt.setTextSize(37f);

					RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) txt.getLayoutParams();
					textParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen._10sdp);

					RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.cleanImagetext).getLayoutParams();
					imageParams.topMargin = 0;

					RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.lin_clean).getLayoutParams();
					lineParams.topMargin = (int) getResources().getDimension(R.dimen._1sdp);

					((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(15f);
					((TextView) rootView.findViewById(R.id.freeable)).setTextSize(10f);

				}

				((TextView) rootView.findViewById(R.id.txtGB)).setText(_constants.suffix);

			}
			else if (_constants.size1 > 100)
			{
				if (!Constants.istablet && (_constants.size1 > 100))
				{
					txt.setTextSize(42f);

					RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) txt.getLayoutParams();
					textParams.bottomMargin = (int) mContext.getResources().getDimension(R.dimen._10sdp);

					RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.cleanImagetext).getLayoutParams();
					imageParams.topMargin = 0;

					RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.lin_clean).getLayoutParams();
					lineParams.topMargin = (int) getResources().getDimension(R.dimen._1sdp);

					((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(15f);
					((TextView) rootView.findViewById(R.id.freeable)).setTextSize(10f);

				}
				((TextView) rootView.findViewById(R.id.cleantxtdata)).setText(formattedSizeInGB);
				((TextView) rootView.findViewById(R.id.txtGB)).setText(_constants.suffix);

			}
			else
			{
				((TextView) rootView.findViewById(R.id.cleantxtdata)).setText(formattedSizeInGB);
				((TextView) rootView.findViewById(R.id.txtGB)).setText(_constants.suffix);
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a missing view, is printed and leaves the previous text shown.
			e.printStackTrace();
		}
	}

	private void setAppCount()
	{
		if (txtRunningAppCount != null)
		{
			// An empty list leaves the previous count on screen.
			if (ramlistOreo.size() > 0)
			{
				txtRunningAppCount.setText(String.valueOf(ramlistOreo.size()));
			}
		}

	}

	/**
	 * The button label is the fixed boost string, whatever the size value.
	 */
	private void setBoostRamSize()
	{
		if (rootView != null)
		{
			_constants.formatSize(_constants.mBoostRamSize);
			((TextView) rootView.findViewById(R.id.appcompt_clean)).setText(getResources().getString(R.string.boost));
		}
	}

	private void setCleanerStatistics()
	{
		_constants.formatSize(_constants.getTotalStorageSize());
		temp 								= _constants.mStoragePercentage + "\u200B";
		((TextView) rootView.findViewById(R.id.txtCleanerPercentageStatsLoading)).setText(temp);
	}

	/**
	 * Lays out the gauge against a 1136 px reference height. For a 1920 px screen, the top margin
	 * is 1920*100/1136 = 169 px. For 2340 px it is 2340*65/1136 = 133 px, and the header is
	 * 2340*235/1136 = 484 px tall.
	 */
	private void setLayout()
	{

		setCleanerStatistics();
		RelativeLayout relativePercentage 	= rootView.findViewById(R.id.relativePercentage);
		if (_constants.screenHeight <= 1920)
		{
			(((RelativeLayout.LayoutParams) relativePercentage.getLayoutParams())).setMargins(0, _constants.screenHeight * 100 / 1136, 0, 0);
		}
		else
		{
			(((RelativeLayout.LayoutParams) relativePercentage.getLayoutParams())).setMargins(0, _constants.screenHeight * 65 / 1136, 0, 0);
		}

		TextView txtCleanerPercentageSign 	= rootView.findViewById(R.id.txtCleanerPercentageSignloading);
		txtCleanerPercentageSign.setText("%");
		// A zero-width space is appended after the visible text, as in the other gauge labels.
		txtCleanerPercentageSign.append("\u200B");
		RelativeLayout.LayoutParams paramsPercentageSign = (RelativeLayout.LayoutParams) txtCleanerPercentageSign.getLayoutParams();
		paramsPercentageSign.setMargins(0, 0, 0, _constants.screenHeight * 17 / 1136);
		txtCleanerPercentageSign.setLayoutParams(paramsPercentageSign);

		TextView UsedLabel = rootView.findViewById(R.id.txtUsedLabel);
		UsedLabel.setText(_constants.resources.getString(R.string.used_label));
		UsedLabel.append("\u200B");
		if (_constants.screenHeight <= 1920)
		{
			(((RelativeLayout.LayoutParams) UsedLabel.getLayoutParams())).setMargins(0, _constants.screenHeight * 5 / 480, 0, 0);
		}
		RelativeLayout relativeHeaderStorage 			= rootView.findViewById(R.id.relativeHeaderStorage);
		relativeHeaderStorage.getLayoutParams().height 	= _constants.screenHeight * 235 / 1136;
		rootView.findViewById(R.id.relativeMenu).setOnClickListener(this);

	}

	/**
	 * Sets the text shadow offset to screenWidth*2/640 px (3.375 px at 1080 wide), sizes the data
	 * area to 896/1136 of the screen height, and writes used/total memory without brackets.
	 */
	@SuppressLint("SetTextI18n")
	private void setLayoutAtAnimation()
	{
		TextView txtCleanerPercentageStats 			= rootView.findViewById(R.id.txtCleanerPercentageStatsLoading);
		txtCleanerPercentageStats.setShadowLayer(2, _constants.screenWidth * 2 / 640f, _constants.screenWidth * 2 / 640f, Color.rgb(0, 0, 0));

		TextView txtCleanerPercentageSign 			= rootView.findViewById(R.id.txtCleanerPercentageSignloading);
		txtCleanerPercentageSign.setShadowLayer(2, _constants.screenWidth * 2 / 640f, _constants.screenWidth * 2 / 640f, Color.rgb(0, 0, 0));

		RelativeLayout relativeBody 				= rootView.findViewById(R.id.relativeData);
		relativeBody.getLayoutParams().height 		= _constants.screenHeight * 896 / 1136;

		TextView txtRamData 						= rootView.findViewById(R.id.totaltext);
		String mStorageString 						= _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString;
		txtRamData.setText(mStorageString);
	}

	private void setRamStatistics()
	{
		TextView txtRamData 			= rootView.findViewById(R.id.totaltext);
		if (txtRamData != null)
		{
			// Bracketed form of the used/total memory string, later replaced by
			// setLayoutAtAnimation once the shrink animation ends.
			String mStorageString 		= "(" + _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString + ")";
			txtRamData.setText(mStorageString);
		}
	}

	private void setStatusBarColor()
	{
		// setStatusBarColor needs API level 21 or higher.
		if (Build.VERSION.SDK_INT >= 21)
		{
			Window window 				= _constants.activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.rgb(23, 96, 199));
		}
	}

	/**
	 * Sizes the static ad slot and its container from screen width. For a phone 1080 wide and at
	 * most 1920 tall: 1080*50/320 = 168 px and 1080*60/320 = 202 px. Screens taller than 1920 use
	 * 45 and 55 on every device type.
	 */
	private void setheightofAD()
	{
		RelativeLayout relativeStaticAd 													= rootView.findViewById(R.id.relativeStaticAd);
		RelativeLayout.LayoutParams relativeStaticAd_params 								= (RelativeLayout.LayoutParams) relativeStaticAd.getLayoutParams();
		relativeStaticAd_params.width 														= ViewGroup.LayoutParams.MATCH_PARENT;
		if (_constants.screenHeight <= 1920)
		{
			if (Constants.istablet)
			{
				relativeStaticAd_params.height = _constants.screenWidth * 34 / 320;
			}
			else
			{
				relativeStaticAd_params.height 												= _constants.screenWidth * 50 / 320;
			}
		}
		else
		{
			relativeStaticAd_params.height 													= _constants.screenWidth * 45 / 320;
		}
		relativeStaticAd.setLayoutParams(relativeStaticAd_params);

		RelativeLayout rel_AdsLayout 														= rootView.findViewById(R.id.adslayout);
		RelativeLayout.LayoutParams rel_AdsLayout_params 									= (RelativeLayout.LayoutParams) rel_AdsLayout.getLayoutParams();
		rel_AdsLayout_params.width 															= ViewGroup.LayoutParams.MATCH_PARENT;
		if (_constants.screenHeight <= 1920)
		{
			if (Constants.istablet)
			{
				rel_AdsLayout_params.height 												= _constants.screenWidth * 44 / 320;
			}
			else
			{

				rel_AdsLayout_params.height 												= _constants.screenWidth * 60 / 320;
			}
		}
		else
		{
			rel_AdsLayout_params.height 													= _constants.screenWidth * 55 / 320;
		}
		rel_AdsLayout.setLayoutParams(rel_AdsLayout_params);

	}

	private void startWaveProgressBottom()
	{
		TextView txtScanningLabel 							= rootView.findViewById(R.id.txtScanningLabel);
		Handler handler 									= new Handler(Looper.getMainLooper());
		// Posted from the worker thread to the main looper. It reads counterProgressLevel when it
		// runs, not when it was posted, so quick steps may show the same value twice.
		Runnable usedMemorySeekbar 							= () -> _constants.activity.runOnUiThread(() -> progress.setProgress(counterProgressLevel));
		new Thread()
		{
			@Override
			public void run()
			{
				counterProgressLevel = 0;
				counterWaterLevel 	 = 0;
				// The first loop stops at 95 at most. For 98%, it runs 95 steps of 15 ms (about
				// 1.4 s), then the second loop adds 3 more to reach 98.
				if (_constants.mTask_OccupiedRamPercentage < 96)
				{
					waterLevel 		 = _constants.mTask_OccupiedRamPercentage;
				}
				else
				{
					waterLevel 		 = 95;
				}

				// Both counters start at 0 and rise together, so after this loop counterWaterLevel
				// equals waterLevel whenever waterLevel is 0 or more.
				while (counterProgressLevel < waterLevel)
				{
					counterWaterLevel++;
					counterProgressLevel++;
					SystemClock.sleep(15);
					handler.post(usedMemorySeekbar);
				}
				while (counterProgressLevel < _constants.mTask_OccupiedRamPercentage)
				{
					counterProgressLevel++;
					SystemClock.sleep(15);
					handler.post(usedMemorySeekbar);
				}
				// A percentage of 0 skips both loops and continues at once. A negative percentage
				// leaves counterWaterLevel at 0, so the follow-up runs only when isOnPausedCalled
				// is set.
				if (counterWaterLevel == waterLevel || isOnPausedCalled)
				{
					_constants.activity.runOnUiThread(() ->
					{
						txtScanningLabel.setVisibility(View.VISIBLE);
						animationAfterCircle();
					});
				}
			}
		}.start();
	}

	/**
	 * Copies every shared cache entry into the list, checked by default, then attaches a new
	 * adapter. An empty or null shared list skips the list and goes straight to the boost as all
	 * clean.
	 */
	private void setdataforRAM()
	{
		if (cleanerData_Instance.listExternalCachedAppInfo !=  null && cleanerData_Instance.listExternalCachedAppInfo.size() > 0)
		{
			double srssize = 0;
			for (int i = 0; i < cleanerData_Instance.listExternalCachedAppInfo.size(); i++)
			{
				Child_AdvancedCleaner child_advances = new Child_AdvancedCleaner(cleanerData_Instance.listExternalCachedAppInfo.get(i).appName, cleanerData_Instance.listExternalCachedAppInfo.get(i).icon, cleanerData_Instance.listExternalCachedAppInfo.get(i).size, null, true);
				double mSize 						 = child_advances.getSize();
				// The total uses each entry's original size, taken before a system-cache entry's
				// size is replaced below.
				srssize 							+= mSize;
				if (cleanerData_Instance.listExternalCachedAppInfo.get(i).isSystemCache)
				{
					// System-cache entries show the separate systemCacheSize and the first
					// systemcache string as their name.
					child_advances.setSize(cleanerData_Instance.systemCacheSize);
					child_advances.fullname 		 = _constants.resources.getStringArray(R.array.systemcache)[0];
				}
				child_advances.setChecked(true);
				ramlistOreo.add(child_advances);
			}
			RecyclerView recyclerView 				 = rootView.findViewById(R.id.recycler_view);
			recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
			// Removes entries that are equal under Child_AdvancedCleaner's equals, keeping
			// first-seen order, so indices still follow the shared list's order for cleancache.
			Set<Child_AdvancedCleaner> s 			 = new LinkedHashSet<>(ramlistOreo);
			ramlistOreo.clear();
			ramlistOreo.addAll(s);
			adapter 								 = new PhoneBoosterAdapter_Oreo(mContext, ramlistOreo);
			recyclerView.setAdapter(adapter);
			totolsize 								 =  (float) srssize;
			setFreeableMemory(srssize);
			((TextView) rootView.findViewById(R.id.txt_apps)).setText(String.valueOf(ramlistOreo.size()));
		}
		else
		{
			listnull = true;
			boostRAM();
		}

	}

	/**
	 * Callback that adds one scanned app as the results arrive and hides the loading spinner. The
	 * first call creates the recycler and adapter. Later calls skip labels already listed,
	 * compared case-insensitively.
	 */
	public void showlist11(String label1, Drawable icon, float receivedSize, String packagename)
	{
		rootView.findViewById(R.id.relativeProgressBar).setVisibility(View.GONE);
		Child_AdvancedCleaner child_advances = new Child_AdvancedCleaner(label1, icon, receivedSize, null, true);
		child_advances.setPackagename(packagename);
		if (recycler_view 							== null)
		{

			ramlistOreo.add(child_advances);
			recycler_view 							 = rootView.findViewById(R.id.recycler_view);
			recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
			adapter 								 = new PhoneBoosterAdapter_Oreo(mContext, ramlistOreo);
			recycler_view.setAdapter(adapter);
			totolsize 								+= receivedSize;
			if (txtRunningAppCount != null)
			{
				if (ramlistOreo.size() > 0)
				{
					txtRunningAppCount.setText(String.valueOf(ramlistOreo.size()));
				}
			}

		}
		else
		{

			boolean alreadyAdded = false;
			// Scans the whole list and does not stop at the first match. A match anywhere skips
			// the add and leaves totolsize unchanged.
			for (int i = ramlistOreo.size() - 1; i >= 0; i--)
			{
				if (ramlistOreo.get(i).getFullname().equalsIgnoreCase(label1))
				{
					alreadyAdded = true;
				}
			}
			if (!alreadyAdded)
			{
				totolsize 							+= receivedSize;
				ramlistOreo.add(child_advances);
				adapter.notifyDataSetChanged();
				if (txtRunningAppCount != null)
				{
					if (ramlistOreo.size() > 0)
					{
						txtRunningAppCount.setText(String.valueOf(ramlistOreo.size()));
					}
				}
			}

		}

	}

	/**
	 * Callback for when loading ends. An empty or null shared list means nothing to clean, so the
	 * boost runs at once as all clean.
	 */
	public void showlist()
	{
		rootView.findViewById(R.id.relativeProgressBar).setVisibility(View.GONE);
		if (cleanerData_Instance.listExternalCachedAppInfo ==  null || (cleanerData_Instance.listExternalCachedAppInfo.size() <= 0))
		{
			listnull = true;
			boostRAM();
		}

	}

	@Override
	public void onRamDataLoaded(final double received)
	{
		try
		{
			if (getActivity() != null)
			{
				// The callback may arrive off the main thread, so view and adapter updates are
				// posted to the UI thread. Errors are swallowed.
				getActivity().runOnUiThread(() ->
				{
					if (rootView != null)
					{
						if (adapter != null)
						{
							adapter.notifyDataSetChanged();
						}
						if (ramlistOreo.size() > 0)
						{
							txtRunningAppCount.setText(String.valueOf(ramlistOreo.size()));
						}
					}
				});
			}
		}
		catch (Exception ignored) { }
	}

	public final void loadbannerAd()
	{

		// checkAddviewNull() being false leads to creating and loading a banner. On success the
		// banner replaces the static ad, and on failure the static ad stays visible.
		if (!ads_controller.checkAddviewNull())
		{
			if (_constants.checkInternetConnection())
			{
				ads_controller.add_init(getActivity());
				ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner()
				{
					@Override
					public void onAdLoaded()
					{
						FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_Banner_Loaded");
						((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
						((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
						rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAdClick()
					{
						FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_Banner_Click");
					}

					@Override
					public void onAdFailedToLoad(int error)
					{
						FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_Banner_FailtoLoad");
						rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
						rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
					}
				});
			}
			else
			{
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
				rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
			}
		}
		else
		{
			if (_constants.checkInternetConnection())
			{
				// Re-checks the same call. When true, the existing banner view is reused.
				if (ads_controller.checkAddviewNull())
				{
					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
					((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();

					// A View can have only one parent, and addView throws IllegalStateException
					// otherwise, so the banner is detached from any earlier container first.
					if (ads_controller.mAdView.getParent() != null)
					{
						((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
					}
					((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
					((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
				}
				else
				{
					// Reached when checkAddviewNull() now returns false, and loads a new banner as
					// in the first branch.
					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
					ads_controller.add_init(getActivity());
					ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner()
					{
						@Override
						public void onAdLoaded()
						{
							FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_Banner_Loaded");
							rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
							((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
							((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
						}

						@Override
						public void onAdClick()
						{
							FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_Banner_Click");
						}

						@Override
						public void onAdFailedToLoad(int error)
						{
							FirebaseUtils.crashlyticsLog("RamCleanScreenOreo_Banner_FailtoLoad");
							rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
							rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
						}
					});
				}
			}
			else
			{
				// Offline devices keep the static ad and hide the banner slot.
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
				rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
			}
		}

	}

}
