/*
 * Runs the CPU cooler screen as a fragment. It shows a live temperature read from battery
 * broadcasts, plays a scan animation and lists cached-app entries. When the clean button is
 * pressed, it deletes the cache paths of checked entries and plays a cool-down animation before
 * opening the completion screen. Control starts when the enter transition ends: animationEnd
 * drives startWaveProgressBottom up to 100, then animationAfterCircle shrinks and moves the circle
 * and slides the result panel up from the offscreen position set in onViewCreated. The clean
 * button runs boostButtonClick, which may call cleancache before boostRAM; boostRAM starts the
 * circleanimforSeekbar and animateSeekbar loop, which ends in checkmarkanimation. State is shared
 * through the Constants, CleanerData and SharedPreferenceApplication singletons and the static
 * isAnimaON flag, and navigation uses the shared fragment manager with back-stack names such as
 * main_f and clean.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.CPU_dataAdapter;
import com.briletia.speedboosternewdesign.template.AdShowCode;
import com.briletia.speedboosternewdesign.template.BillingManager;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.LoadindData_Task;
import com.briletia.speedboosternewdesign.util.SnowFlakesLayout;

import app.callbacks.CpuScanStopRunnable;
import app.shared.ui.callbacks.SeekbarStepRunnable;
import app.callbacks.CpuScanClickListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

/**
 * Fragment whose remove-ads and back-button clicks are routed through onClick; getInstance hands
 * out a shared instance that is held only weakly.
 */
public class Cpu_Scan_Fragment extends Fragment implements View.OnClickListener {
    /**
     * A WeakReference to the singleton instance of this fragment
     */
    public static WeakReference<Cpu_Scan_Fragment> _instance;
    /**
     * Global Context
     */
    private Context mContext;
    /**
     * Global View
     */
    private View rootView;
    /**
     * Shared app state and helpers
     */
    private final Constants _constants = Constants.getInstance();
    /**
     * For a counter in animations
     */
    private int counterProgressLevel = 0;

    /**
     * Preference store for the selected language, the temperature display mode, the saved
     * temperature and the native ad counter.
     */
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();

    /**
     * Temperature text written by broadcastreceiver; it is assigned in onCreateView before the
     * receiver is registered, because the sticky battery broadcast is delivered right after
     * registration.
     */
    public TextView cleantxtdata;
    /**
     * Rows offered for cleaning, one per shared cached-app entry; setList builds them from
     * CleanerData and cleancache removes checked rows. In remove-ad mode this same list object is
     * handed to CPU_dataAdapter.
     */
    private final List<Child_AdvancedCleaner> cpu_list = new ArrayList<>();
    /**
     * Shared scan results: the per-app cache list, the external cache size total and the system
     * cache size.
     */
    private final CleanerData cleanerData_Instance = CleanerData.getInstance();

    /**
     * True between onPause or onStop and the next onStart; circleanim reads it to open the
     * completion screen at once instead of showing an interstitial while the screen is not in the
     * foreground.
     */
    private boolean ispauseCalled = false;

    /**
     * Cool-down seekbar, looked up only in boostRAM, so animateSeekbar needs boostRAM to have run
     * first.
     */
    private CircularSeekBar circularSeekBar;

    /**
     * Rocket and checkmark image, looked up in boostRAM and then animated by checkmarkanimation
     * and circleanim.
     */
    private ImageView imageview;
    /**
     * This is static variable but these are defined to enable and disable one-touch
     * while animation is in progress
     */
    public static boolean isAnimaON = false;

    /**
     * Snowflake layers shown during the cool-down animation
     */
    public SnowFlakesLayout snowFlakesLayout, snowFlakesLayout2;

    /**
     * Scan progress ring, looked up in onCreateView and filled by startWaveProgressBottom.
     */
    private CircularSeekBar progress;

    /**
     * Runs once the scan ring reaches 100. Over 600 ms it shrinks the circle, moves it up toward a
     * top corner and moves relativeStorageBody from its offscreen y back to 0, then shows the
     * clean controls. The circle moves left for most languages and right for the four
     * right-to-left codes checked below.
     */
    private void animationAfterCircle() {
        RelativeLayout relativeStorageBody = rootView.findViewById(R.id.relativeStorageBody);
        relativeStorageBody.setVisibility(View.VISIBLE);


        RelativeLayout relativeAnimationCircle = rootView.findViewById(R.id.relativeAnimationCircle);

        rootView.findViewById(R.id.relativeHeader11).setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX;
        ObjectAnimator objectAnimatorY;
        ObjectAnimator objectAnimator4;
        ObjectAnimator objectAnimator3;
        // Language codes ar, iw, fa and ur take the else branch, where the horizontal move is
        // positive, so the circle ends on the opposite side.
        if (!sh.getSelLanguage(mContext).equalsIgnoreCase("ar")
                && !sh.getSelLanguage(mContext).equalsIgnoreCase("iw")
                && !sh.getSelLanguage(mContext).equalsIgnoreCase("fa")
                && !sh.getSelLanguage(mContext).equalsIgnoreCase("ur")) {

            // Tablets shrink the circle to 32 percent; phones shrink it to 52 percent.
            if (Constants.istablet) {
                objectAnimatorX = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.32f);
                objectAnimator3 = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.32f);
                // A height-to-width ratio below 1.3 picks the smaller upward factor. For example,
                // a 1600 by 2560 tablet has a ratio of 1.6, so the circle moves up 2560 * 135 /
                // 410, about 843 pixels, and left 1600 * 120 / 320 = 600 pixels.
                if (((float) _constants.screenHeight / (float) _constants.screenWidth) < 1.3) {
                    objectAnimatorY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -(float) _constants.screenHeight * 130 / 410);
                } else {
                    objectAnimatorY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -(float) _constants.screenHeight * 135 / 410);
                }
                objectAnimator4 = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, -(float) _constants.screenWidth * 120 / 320);

            } else if ((double) _constants.screenHeight > (double) _constants.screenWidth * 1.85) {
                // Tall phones are those whose height is more than 1.85 times their width. For 1080
                // by 2340, 2340 > 1998, so the circle moves up 2340 * 116 / 343, about 791 pixels,
                // and left 1080 * 95 / 320, about 321 pixels.
                objectAnimatorX = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
                objectAnimator3 = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
                objectAnimatorY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -(float) _constants.screenHeight * 116 / 343);
                objectAnimator4 = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, -(float) _constants.screenWidth * 95 / 320);
            } else {
                // Other phones, for example 1080 by 1920, move up 1920 * 132 / 410, about 618
                // pixels.
                objectAnimatorX = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
                objectAnimator3 = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
                objectAnimatorY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -(float) _constants.screenHeight * 132 / 410);
                objectAnimator4 = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, -(float) _constants.screenWidth * 95 / 320);
            }
        } else {
            if (Constants.istablet) {
                objectAnimatorX = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.32f);
                objectAnimator3 = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.32f);
                if (((float) _constants.screenHeight / (float) _constants.screenWidth) < 1.3) {
                    objectAnimatorY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -(float) _constants.screenHeight * 130 / 410);
                } else {
                    objectAnimatorY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -(float) _constants.screenHeight * 135 / 410);
                }
                // For right-to-left tablets the move is to the right, for example 600 pixels on a
                // 1600-wide screen.
                objectAnimator4 = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, _constants.screenWidth * 120 / 320.0f);
            } else {
                if ((double) _constants.screenHeight > (double) _constants.screenWidth * 1.85) {
                    objectAnimatorX = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
                    objectAnimator3 = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
                    objectAnimatorY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -(float) _constants.screenHeight * 116 / 343);
                } else {
                    objectAnimatorX = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
                    objectAnimator3 = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
                    objectAnimatorY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -(float) _constants.screenHeight * 132 / 410);
                }
                // Right-to-left phones move right by width * 95 / 320 whatever their height, about
                // 321 pixels on a 1080-wide screen.
                objectAnimator4 = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, _constants.screenWidth * 95 / 320.0f);
            }
        }
        // Brings the result panel from the y set in onViewCreated, which is the screen height, up
        // to the top.
        ObjectAnimator objectAnimator4_new = ObjectAnimator.ofFloat(relativeStorageBody, "y",
                0);

        animatorSet.playTogether(objectAnimator3, objectAnimatorX, objectAnimator4, objectAnimatorY, objectAnimator4_new);


        animatorSet.setDuration(600);
        animatorSet.start();

        // The scanning label is hidden halfway through the 600 ms animation.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(() -> rootView.findViewById(R.id.txtScanningLabel).setVisibility(View.GONE), 300);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator arg0) {
                // Swaps the CPU image for the clean image, shows the clean controls and sizes
                // relativeData; clearing isAnimaON lets the hardware back key work again.
                rootView.findViewById(R.id.cleanImagetext).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.img_clean).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.img_cpu_show).setVisibility(View.GONE);
                rootView.findViewById(R.id.rel_cleandata).setVisibility(View.VISIBLE);
                setLayoutAtAnimation();
                isAnimaON = false;
                // In remove-ad mode the ad views are hidden here too, as they are in setAdLayout
                // and onResume.
                if (_constants.isRemoveAd) {
                    rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);
                    rootView.findViewById(R.id.rel_removed_Ads).setVisibility(View.GONE);
                    rootView.findViewById(R.id.cpu_scrollview).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator arg0) {

            }

            @Override
            public void onAnimationStart(@NonNull Animator arg0) {

            }
        });
    }

    /**
     * Called from the enter-transition listeners in onCreateAnimation to start the scan progress.
     */
    private void animationEnd() {
        startWaveProgressBottom();
    }

    /**
     * Method to backpress from current fragment
     */

    private void backpress() {
        // Resets the shared touch and animation flags so that other screens take input again.
        _constants.isEventAddedMainFrag = false;
        _constants.isClickableView = true;
        _constants.isOneTouchAnim = false;
        try {
            final FragmentManager fm = _constants.fragmentManager;
            // The transaction is begun before the pop and is committed only when the main screen
            // has to be put back in the container.
            FragmentTransaction ft = fm.beginTransaction();
            fm.popBackStackImmediate();
            // After the pop, the code looks up the new top entry by its back-stack name.
            if (fm.getBackStackEntryCount() - 1 >= 0) {
                Fragment fr = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
                if (fr != null) {
                    // When the top entry is main_f but the shared MainScreen_Fragment is not
                    // added, that fragment replaces the container content with this fragment's
                    // arguments and a main_f back-stack entry.
                    if (fr.getTag() != null && fr.getTag().equalsIgnoreCase("main_f")) {
                        final Fragment fragment = MainScreen_Fragment.getInstance();
                        if (fragment != null && !fragment.isAdded()) {
                            final Fragment fragment1 = MainScreen_Fragment.getInstance();
                            fragment1.setArguments(getArguments());
                            ft.replace(R.id.containerMainScreen, fragment1, "main_f");
                            ft.addToBackStack("main_f");
                            ft.commitAllowingStateLoss();
                        }
                    } else {
                        // Otherwise the stack is walked once per entry counted at the start. A
                        // main_f entry is re-added or resumed, a single remaining entry resumes
                        // the main_f fragment, and anything else is popped so the next pass sees
                        // the entry below. The loop index only bounds the number of passes; each
                        // pass reads the current top.
                        for (int fragback = fm.getBackStackEntryCount(); fragback >= 1; fragback--) {
                            String tag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                            if (tag != null && tag.equalsIgnoreCase("main_f")) {
                                Fragment fragment = fm.findFragmentByTag(tag);
                                if (fragment != null) {
                                    if (!fragment.isAdded()) {
                                        final Fragment frag = MainScreen_Fragment.getInstance();
                                        frag.setArguments(getArguments());
                                        ft.replace(R.id.containerMainScreen, frag, "main_f");
                                        ft.addToBackStack("main_f");
                                        ft.commitAllowingStateLoss();
                                    } else {
                                        _constants.currentScreen = fragment.getTag();
                                        fragment.onResume();
                                    }
                                }
                            } else if (fm.getBackStackEntryCount() == 1) {
                                Fragment fragment = fm.findFragmentByTag("main_f");
                                if (fragment != null) {
                                    _constants.currentScreen = fragment.getTag();
                                    fragment.onResume();
                                }
                            } else {
                                fm.popBackStackImmediate();
                            }
                        }
                    }
                }
            }
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }
        // This runs even when the navigation above threw, since the IllegalStateException is
        // caught and only logged.
        _constants.setOnBoostServiceListener(null);
        _constants.boostServiceListener = null;
    }

    /**
     * Decides whether to delete cache before the cool-down. An empty list, or at least one checked
     * row, runs cleancache and then boostRAM. With rows present but none checked, remove-ad mode
     * shows a message and stops, while ad mode runs the cool-down without deleting anything.
     */
    private void boostButtonClick() {
        if (cpu_list.size() == 0) {
            cleancache();
            boostRAM();
        } else {
            boolean ischecked = false;
            // Stops at the first checked row found when scanning from the end.
            for (int j = cpu_list.size() - 1; j >= 0; j--) {
                if (cpu_list.get(j).getChecked()) {
                    ischecked = true;
                    break;
                }
            }
            if (ischecked) {
                cleancache();
                boostRAM();
            } else {
                if (_constants.isRemoveAd) {
                    _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.noItemSelectedRam), "#037932");

                } else {
                    boostRAM();

                }
            }

        }

    }

    /**
     * *****************************
     *  Boost the RAM When Clean Button is clicked
     * ****************************
     */
    private void boostRAM() {
        // Starts the cool-down: hides the scan and result layouts, shows relanim, resets the
        // counters that circleanim and animateSeekbar count from, and starts the snowfall and the
        // seekbar loop. isAnimaON stays true until circleanim or call_CleanCompletescreen clears
        // it.
        _constants.isOneTouchAnim = true;
        _constants.addScreenEvent("CPU_cooldownAnimationScreen");
        isAnimaON = true;
        rootView.findViewById(R.id.relativeScanning).setVisibility(View.GONE);
        rootView.findViewById(R.id.relativeHeader11).setVisibility(View.GONE);
        // Both counters are reset so a second boost starts from the full image level and an empty
        // seekbar.
        imagelevel = 7000;
        seekbarprogress = 0;

        rootView.findViewById(R.id.relanim).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.relativeData).setVisibility(View.GONE);
        rootView.findViewById(R.id.relativeHeaderStorage).setVisibility(View.GONE);
        rootView.findViewById(R.id.relativeAnimationCircle).setVisibility(View.GONE);

        // imageview and circularSeekBar are assigned only here, so checkmarkanimation, circleanim
        // and animateSeekbar depend on this method having run.
        imageview = rootView.findViewById(R.id.img_rocket);
        circularSeekBar = rootView.findViewById(R.id.ramSeekbar);

        // Touch is turned off so the seekbar only displays progress.
        circularSeekBar.setIsTouchEnabled(false);
        circularSeekBar.setProgress(0);
        circularSeekBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        seekbarprogress = 0;
        snowFlakesLayout = (SnowFlakesLayout) rootView.findViewById(R.id.snowflakelayout);
        snowFlakesLayout.init();
        snowFlakesLayout.setAnimateDuration(7800);
        snowFlakesLayout.enableAlphaFade = true;
        snowFlakesLayout.startSnowing();
        Handler handler = new Handler(Looper.getMainLooper());
        // After 200 ms, the second field is pointed at the same snowflakelayout view, and that
        // view is initialised and started again; circleanim later hides it through both fields.
        handler.postDelayed(() -> {
            snowFlakesLayout2 = (SnowFlakesLayout) rootView.findViewById(R.id.snowflakelayout);
            snowFlakesLayout2.init();
            snowFlakesLayout2.setAnimateDuration(7800);
            snowFlakesLayout2.enableAlphaFade = true;
            snowFlakesLayout2.startSnowing();
        }, 200);
        // Starts the seekbar loop, which ends in checkmarkanimation once progress reaches 100.
        circleanimforSeekbar();


    }

    /**
     * **********************
     * Opens the clean complete screen after the cool-down animation
     * **********************
     */
    final void call_CleanCompletescreen() {
        // isAnimaON is cleared first, so the back key works again even if allowTouch below refuses
        // and nothing opens.
        isAnimaON = false;
        try {
            // allowTouch is the shared gate that onClick also uses; when it returns false, the
            // completion screen is not opened.
            if (!_constants.allowTouch())
                return;
            final FragmentTransaction ft = _constants.fragmentManager.beginTransaction();
            final Fragment fragment = CleaneCompletescreen.getInstance();
            // The static screen value is set before any branch below shows a completion screen,
            // whether that is the shared instance or a new one.
            CleaneCompletescreen.screen = "cpucooler";
            if (fragment != null) {
                // Usual case: the shared completion fragment is not yet added, so it is added on
                // top with the tag and back-stack name clean. Using add rather than replace keeps
                // this fragment in the container underneath.
                if (!fragment.isAdded()) {
                    ft.add(R.id.containerMainScreen, fragment, "clean");
                    ft.addToBackStack("clean");
                    ft.commitAllowingStateLoss();
                } else {

                    FragmentManager fm = _constants.fragmentManager;
                    // The shared instance is already added. One entry is popped, and if that
                    // empties the stack, a new CleaneCompletescreen replaces the container content
                    // without a back-stack entry.
                    fm.popBackStackImmediate();
                    if (fm.getBackStackEntryCount() == 0) {
                        ft.replace(R.id.containerMainScreen,
                                new CleaneCompletescreen(),
                                "clean");
                        ft.disallowAddToBackStack();
                        ft.commitAllowingStateLoss();
                    } else {
                        // Otherwise the stack is walked from the top as in backpress. A clean
                        // entry is resumed, a single remaining entry is replaced by a new
                        // completion screen, and any other top entry is popped, with pop failures
                        // only logged.
                        for (int fragback = fm
                                .getBackStackEntryCount(); fragback >= 1; fragback--) {
                            String tag = fm
                                    .getBackStackEntryAt(
                                            fm.getBackStackEntryCount() - 1)
                                    .getName();
                            if (tag != null && tag.equalsIgnoreCase("clean")) {
                                Fragment fragment22 = fm.findFragmentByTag(tag);
                                if (fragment22 != null) {
                                    _constants.currentScreen = fragment22
                                            .getTag();
                                    fragment22.onResume();
                                }
                            } else {
                                if (fm.getBackStackEntryCount() == 1) {
                                    ft.replace(R.id.containerMainScreen,
                                            new CleaneCompletescreen(),
                                            "clean");
                                    ft.disallowAddToBackStack();
                                    ft.commitAllowingStateLoss();
                                } else {
                                    try {
                                        fm.popBackStackImmediate();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // getInstance returned null, so the same pop-and-walk steps as above run.
                FragmentManager fm = _constants.fragmentManager;
                fm.popBackStackImmediate();
                if (fm.getBackStackEntryCount() == 0) {
                    ft.replace(R.id.containerMainScreen,
                            new CleaneCompletescreen(),
                            "clean");
                    ft.disallowAddToBackStack();
                    ft.commitAllowingStateLoss();
                } else {
                    for (int fragback = fm
                            .getBackStackEntryCount(); fragback >= 1; fragback--) {
                        String tag = fm
                                .getBackStackEntryAt(
                                        fm.getBackStackEntryCount() - 1)
                                .getName();
                        if (tag != null && tag.equalsIgnoreCase("clean")) {
                            Fragment fragment2 = fm.findFragmentByTag(tag);
                            if (fragment2 != null) {
                                _constants.currentScreen = fragment2
                                        .getTag();
                                fragment2.onResume();
                            }
                        } else {
                            if (fm.getBackStackEntryCount() == 1) {
                                ft.replace(R.id.containerMainScreen,
                                        new CleaneCompletescreen(),
                                        "clean");
                                ft.disallowAddToBackStack();
                                ft.commitAllowingStateLoss();
                            } else {
                                try {
                                    fm.popBackStackImmediate();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        } catch (IllegalStateException e2) {
        }
    }

    /**
     * TO MOVE THE CHECKMARK OUT IN ANIMATION
     */

    private void checkmarkanimation() {
        // Runs when the seekbar reaches 100. Two chained 250 ms scaleX animations flip the image
        // from 1 to 0 and then from 0 to 1, and the end of the second hands control to
        // CpuScanStopRunnable.
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(imageview,
                "scaleX", 1f, 0f);

        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageview,
                "scaleX", 0, 1f);

        objectAnimator1.setInterpolator(new DecelerateInterpolator());
        objectAnimator1.setDuration(250);

        objectAnimator2.setDuration(250);
        objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());

        // The image is swapped only at scale 0, so the flip hides the change.
        objectAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                imageview.setImageResource(R.drawable.r0);
                objectAnimator2.start();
            }
        });
        objectAnimator1.start();
        // At 125 ms, midway through the shrink, the view is resized to 100sdp on tablets or 150sdp
        // otherwise and gets the rocket_9 background, so the new size appears as it grows back.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(() -> {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageview.getLayoutParams();
            if (Constants.istablet) {
                layoutParams.width = (int) mContext.getResources().getDimension(R.dimen._100sdp);
                layoutParams.height = (int) mContext.getResources().getDimension(R.dimen._100sdp);
            } else {
                layoutParams.width = (int) mContext.getResources().getDimension(R.dimen._150sdp);
                layoutParams.height = (int) mContext.getResources().getDimension(R.dimen._150sdp);
            }
            imageview.setLayoutParams(layoutParams);
            imageview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rocket_9));
        }, 125);

        objectAnimator2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                imageview.setImageResource(R.drawable.r0);

                Handler handler = new Handler(Looper.getMainLooper());
                // Posting with zero delay runs the runnable on a later pass of the main loop,
                // after this listener has returned.
                handler.postDelayed(new CpuScanStopRunnable(Cpu_Scan_Fragment.this), 0);

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }
        });
    }

    /**
     * *******************
     *  To give animation to the circle
     * ******************
     */
    private int imagelevel = 7000;

    /**
     * Steps the image level down by 500 every 5 ms, then finishes the cool-down. Starting from
     * 7000, it sets 7000, 6500, and so on down to 500 and then 0: fifteen levels, since 500 is
     * still above 300 and 0 is not. isCheckmark affects only the first step, because the recursive
     * calls pass false.
     */
    public final void circleanim(final boolean isCheckmark) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {

            if (isCheckmark) {
                imageview.setImageResource(R.drawable.checkmark_1);

            }
            imageview.setImageLevel(imagelevel);

            if (imagelevel > 300) {
                imagelevel -= 500;
                circleanim(false);
            } else {
                // Finishing step: both snow fields are hidden and the touch block is lifted, then
                // the completion screen opens, either directly or around an interstitial ad.
                snowFlakesLayout.setVisibility(View.GONE);
                snowFlakesLayout2.setVisibility(View.GONE);
                isAnimaON = false;

                // The ad path is taken only when ads are not removed, a connection exists and the
                // interstitial is not null; every other case opens the completion screen at once.
                if (!_constants.isRemoveAd) {
                    if (_constants.checkInternetConnection()) {
                        final InterstitialAD_plugin iapp = InterstitialAD_plugin.getInstance();
                        if (iapp.mInterstitialAd != null) {
                            // A one-element array lets the lambda and the anonymous classes below
                            // share one flag, so this path calls call_CleanCompletescreen at most
                            // once.
                            final boolean[] completeOpened = {false};
                            // While the screen is paused or stopped, no ad is shown; the
                            // completion screen opens now, and the flag stops the failure callback
                            // from opening it again.
                            if (ispauseCalled) {
                                _constants.isOneTouchAnim = true;
                                completeOpened[0] = true;
                                call_CleanCompletescreen();
                                isAnimaON = false;
                            } else {
                                iapp.showInterstitialAd();
                                // A Handler built with no looper binds to the calling thread's
                                // looper, which here is the main looper running this lambda.
                                Handler delayHandler = new Handler();
                                // The completion screen opens 500 ms after the ad is requested,
                                // whether or not the ad shows, unless a load failure has already
                                // opened it. The listener below does not open it again when the
                                // ad closes.
                                delayHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (!completeOpened[0]) {
                                            completeOpened[0] = true;
                                            call_CleanCompletescreen();
                                        }
                                    }
                                }, 500);
                            }
                            // The listener is set after the show call. onAdClosed only logs,
                            // removes the listener and clears isAnimaON, because the timer or the
                            // failure callback opens the completion screen.
                            iapp.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                                @Override
                                public void onAdClosed() {
                                    FirebaseUtils.crashlyticsLog("CpuCoolScreen_Interstitial_Closed");
                                    iapp.setOnAdsShowingListner(null);
                                    isAnimaON = false;
                                }

                                @Override
                                public void onAdFailedToLoad() {
                                    // If the ad fails, the completion screen opens here unless it
                                    // has already been opened.
                                    if (!completeOpened[0]) {
                                        completeOpened[0] = true;
                                        call_CleanCompletescreen();
                                    }
                                    isAnimaON = false;
                                }

                                @Override
                                public void onAdLoaded() {
                                    FirebaseUtils.crashlyticsLog("CpuCoolScreen_Interstitial_Loaded");
                                }
                            });
                        } else {
                            // No interstitial is available, so the completion screen opens without
                            // an ad.
                            call_CleanCompletescreen();
                            isAnimaON = false;
                        }
                    } else {
                        // No internet connection
                        call_CleanCompletescreen();
                        isAnimaON = false;
                    }
                } else {
                    call_CleanCompletescreen();
                    isAnimaON = false;
                }
            }
        }, 5);

    }


    /**
     * Cool-down seekbar position, running from 0 to 100 in steps of 4 and reset by boostRAM.
     */
    private int seekbarprogress = 0;

    /**
     * Schedules the next seekbar step on the activity's UI thread through a SeekbarStepRunnable
     * built on this fragment; if the shared activity is null, nothing is scheduled and the loop
     * stops.
     */
    private void circleanimforSeekbar() {
        if (_constants != null) {
            Activity activity = _constants.activity;
            if (activity != null) {
                activity.runOnUiThread(new SeekbarStepRunnable(this));
            }
        }
    }

    /*Clean cache function*/

    private void cleancache() {
        // Removes checked rows from cpu_list and from the shared cache list, lowers the shared
        // external cache total by each removed row's size, and collects cache paths. The collected
        // paths are deleted on a background thread after the lists are updated.
        final List<String> pathsToDelete = new ArrayList<>();
        // Walks backward so that removing row i1 does not shift rows not yet visited. Row i1 is
        // matched to listExternalCachedAppInfo by position, and rows at or beyond that list's size
        // are left in place.
        for (int i1 = cpu_list.size() - 1; i1 >= 0; i1--) {
            if (cpu_list.get(i1).getChecked()) {
                if(i1 < cleanerData_Instance.listExternalCachedAppInfo.size()) {
                    ExternalCachedAppInfo info = cleanerData_Instance.listExternalCachedAppInfo.get(i1);
                    // The system cache entry, recognised by the first systemcache string, adds no
                    // paths and no size change, but it is still removed from both lists below.
                    if (!info.appName
                            .equals(_constants.resources.getStringArray(R.array.systemcache)[0])) {
                        if (info.cacheFilePath != null) {
                            for (int j1 = 0; j1 < info.cacheFilePath.size(); j1++) {
                                pathsToDelete.add((String) info.cacheFilePath.get(j1));
                            }
                        }
                        try {
                            // Any exception here is logged and the loop goes on, so one failing
                            // row does not stop the others.
                            cleanerData_Instance.externalCacheSize -= cpu_list
                                    .get(i1).getSize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Removes the first shared entry whose appName matches this row's fullname,
                    // ignoring case; when names are duplicated, only one entry is removed.
                    for (int k1 = 0; k1 < cleanerData_Instance.listExternalCachedAppInfo
                            .size(); k1++) {
                        if (cpu_list.get(i1).fullname
                                .equalsIgnoreCase(cleanerData_Instance.listExternalCachedAppInfo
                                        .get(k1).appName)) {
                            cleanerData_Instance.listExternalCachedAppInfo
                                    .remove(k1);
                            break;
                        }
                    }

                    cpu_list.remove(i1);

                }
            }
        }
        // Each path goes to its own rm -r process. exec returns once the process has started and
        // exit codes are not read, so deletions may finish after this thread ends, and failures to
        // start are only logged.
        new Thread(() -> {
            for (String path : pathsToDelete) {
                try {
                    // Pass the path as a single argument so it is never split or reinterpreted
                    Runtime.getRuntime().exec(new String[]{
                            "rm", "-r", path});
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Returns the singleton instance of this fragment
     */

    public static Cpu_Scan_Fragment getInstance() {
        // Creates a new fragment when none exists yet or the previous one has been collected; the
        // weak reference alone does not keep it alive.
        if (_instance == null || _instance.get() == null)
            _instance = new WeakReference<Cpu_Scan_Fragment>(new Cpu_Scan_Fragment());
        return _instance.get();
    }

    /**
     * To set layout params (at creation only)
     */

    private void setLayout() {

        // Wires the remove-ads button, hides the support action bar, and sizes two views as
        // fractions of the screen height using integer math.
        AppCompatButton btn_install_rm = (AppCompatButton) rootView.findViewById(R.id.btn_install_rm);
        btn_install_rm.setOnClickListener(this);

        RelativeLayout relativePercentage = rootView
                .findViewById(R.id.relativePercentage);
        if (getActivity() != null) {
            if ((((AppCompatActivity) getActivity()).getSupportActionBar() != null)) {
                ActionBar actionBar_abc = (((AppCompatActivity) getActivity()).getSupportActionBar());
                Objects.requireNonNull(actionBar_abc);
                actionBar_abc.hide();
            }
        }

        // Screens up to 1920 pixels high get a top margin of height * 100 / 1136, and taller ones
        // height * 65 / 1136. After truncation that is 169 pixels at 1920 and 137 at 2400.
        if (_constants.screenHeight <= 1920) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relativePercentage
                    .getLayoutParams();
            lp.setMargins(0, _constants.screenHeight * 100 / 1136, 0, 0);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relativePercentage
                    .getLayoutParams();
            lp.setMargins(0, _constants.screenHeight * 65 / 1136, 0, 0);
        }

        RelativeLayout relativeHeaderStorage = rootView.findViewById(R.id.relativeHeaderStorage);
        ViewGroup.LayoutParams layoutParam = relativeHeaderStorage.getLayoutParams();

        // The header height is changed in place on the existing params; for example, 1920 * 240 /
        // 1136 gives 405 pixels.
        layoutParam.height = _constants.screenHeight * 240 / 1136;
    }

    /**
     * Called when the result animation ends; it sets relativeData's height to height * 896 / 1136,
     * for example 1514 pixels on a 1920-high screen.
     */
    private void setLayoutAtAnimation() {
        View relativeData = rootView.findViewById(R.id.relativeData);
        ViewGroup.LayoutParams layoutParam = relativeData.getLayoutParams();
        layoutParam.height = _constants.screenHeight * 896 / 1136;
    }

    /**
     * Rebuilds cpu_list from the shared cache list, with one checked row per entry. A null or
     * empty shared list leaves cpu_list as it was, so boostButtonClick then sees any rows left
     * from before.
     */
    private void setList() {
        if (cleanerData_Instance.listExternalCachedAppInfo != null && cleanerData_Instance.listExternalCachedAppInfo.size() > 0) {
            cpu_list.clear();
            for (int position = 0; position < cleanerData_Instance.listExternalCachedAppInfo.size(); position++) {
                Child_AdvancedCleaner advanced_cleaner = new Child_AdvancedCleaner(
                        cleanerData_Instance.listExternalCachedAppInfo.get(position).appName,
                        cleanerData_Instance.listExternalCachedAppInfo.get(position).icon,
                        cleanerData_Instance.listExternalCachedAppInfo.get(position).size, null, true);
                // System cache entries show the shared systemCacheSize instead of their own size
                // and take the first systemcache string as fullname, which cleancache uses to
                // match rows to shared entries by name.
                if (cleanerData_Instance.listExternalCachedAppInfo.get(position).isSystemCache) {
                    advanced_cleaner.setSize(cleanerData_Instance.systemCacheSize);
                    advanced_cleaner.fullname = _constants.resources.getStringArray(R.array.systemcache)[0];
                }
                advanced_cleaner.setChecked(true);
                cpu_list.add(advanced_cleaner);
            }

            // Deduplicates through a LinkedHashSet, which keeps first-seen order and uses
            // Child_AdvancedCleaner's equals and hashCode to decide what counts as a duplicate.
            Set<Child_AdvancedCleaner> set = new LinkedHashSet<>(cpu_list);

            cpu_list.clear();

            cpu_list.addAll(set);



            // The adapter is attached only in remove-ad mode, the only mode in which setAdLayout
            // makes the list visible.
            if(_constants.isRemoveAd) {
                RecyclerView recycle_data = rootView.findViewById(R.id.recycler_view);
                recycle_data.setLayoutManager(new LinearLayoutManager(mContext));
                recycle_data.setAdapter(new CPU_dataAdapter(mContext, cpu_list));
            }
        }
    }

    /**
     * The status bar color setter exists only from Lollipop onward, hence the version check.
     */
    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = _constants.activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(23, 96, 199));
        }
    }

    /**
     * *****************************
     *  Advances the scan progress and runs the circle animation once it reaches 100
     * ****************************
     */
    private void startWaveProgressBottom() {
        // Fills the scan ring by 2 every 8 ms on the main looper, starting at
        // counterProgressLevel. From 0 that is 51 setProgress calls, from 0 to 100, taking at
        // least about 408 ms before animationAfterCircle runs. The value is drawn before the
        // check, so 100 itself is shown.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {

            progress.setProgress(counterProgressLevel);
            if (counterProgressLevel < 100) {

                counterProgressLevel += 2;
                startWaveProgressBottom();
            } else {
                animationAfterCircle();
            }
        }, 8);

    }


    /**
     * One step of the cool-down seekbar: it draws seekbarprogress and, while below 100, adds 4 and
     * schedules the next step. From 0 that is 26 draws, 0, 4 and so on up to 100, before
     * checkmarkanimation runs.
     */
    public void animateSeekbar() {
        circularSeekBar.setProgress(seekbarprogress);
        if (seekbarprogress < 100) {
            seekbarprogress += 4;
            circleanimforSeekbar();
        } else {
            checkmarkanimation();
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Keeps the attach context, which is used for resources, receiver registration,
        // preferences and dialogs.
        this.mContext = activity;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Remove-ads button: with a connection, it marks the purchase as started from this screen
        // and asks the shared BillingManager, if present, to start the flow; without a connection,
        // it shows a no-internet dialog.
        if (id == R.id.btn_install_rm) {
            if (!_constants.allowTouch())
                return;


            FirebaseUtils.crashlyticsLog("CpuCoolScreen_RemoveAds_Clk");

            if (_constants.checkInternetConnection()) {
                _constants.clicktoPurchase = true;
                _constants.whenToCallInApp = "CPU_COOL";
                List<String> skuList = new ArrayList<>();
                skuList.add("com.briletia.speed_booster_junk_cleaner.removeads");

                BillingManager billingManager = _constants.billingManager;
                if (billingManager != null) {
                    billingManager.initiateInAppPurchaseFlow();
                }
            } else {
                final Dialog dialogInte = new Dialog(mContext, R.style.subscription);
                dialogInte.setContentView(R.layout.dialog_nointernet);
                dialogInte.setCancelable(true);
                dialogInte.setCanceledOnTouchOutside(true);
                // The last call, setCancelable(false), leaves the dialog not cancelable, so back
                // presses and outside touches do not close it and the OK button is the way out.
                dialogInte.setCancelable(false);
                View btnOk = dialogInte.findViewById(R.id.allow_accesss);
                // The OK handler also goes through allowTouch, so a refused touch leaves the
                // dialog open.
                btnOk.setOnClickListener(v1 -> {
                    if (!_constants.allowTouch())
                        return;

                    dialogInte.dismiss();
                });
                dialogInte.show();
            }
        } else if(id == R.id.relativeBackButton) {
            // The on-screen back button is gated by allowTouch, while the hardware back key in
            // onResume is gated by isAnimaON instead.
            if (!_constants.allowTouch())
                return;
            backpress();
        }
    }

    /**
     * Supplies the fragment transition animation and starts the scan animation once entered
     */

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // rel_cleandata is hidden on every transition, so the clean controls appear only after
        // animationAfterCircle.
        rootView.findViewById(R.id.rel_cleandata).setVisibility(View.GONE);
        // With animations disabled, a zero-length animation is returned without a listener, so
        // animationEnd, and with it the scan, is not started from here.
        if (_constants.sDisableFragmentAnimations) {
            Animation a = new Animation() {
            };
            a.setDuration(0);
            return a;
        }
        // isAnimationToCall gives a zero-length animation whose end still starts the scan when the
        // fragment is entering.
        if (_constants.isAnimationToCall) {
            final Animation slideAnimation = new Animation() {
            };
            slideAnimation.setDuration(0);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    if (enter) {
                        animationEnd();
                    }
                    // The listener detaches itself after the first end.
                    slideAnimation.setAnimationListener(null);
                }
            });
            return slideAnimation;
        }

        // Otherwise the leftin or leftout resource animates the transition, and its end starts the
        // scan when the fragment is entering.
        int animationId = enter ? R.anim.leftin : R.anim.leftout;
        final Animation anim1 = AnimationUtils.loadAnimation(getActivity(),
                animationId);

        // When the animation ends, start the scan animation if entering and release the listener
        anim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (enter) {
                    animationEnd();
                }
                anim1.setAnimationListener(null);
            }
        });

        return anim1;
    }

    /**
     * To create the view of this fragment
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bdl) {

        /*Set up the font scale*/
        _constants.setfontscale(mContext);

        /*Set the locale for single language in app*/
        _constants.setLocale(mContext);

        // The view is inflated without attaching it, leaving the fragment manager to add it to
        // container.
        rootView = inflater.inflate(R.layout.fragment_cpu_scan, container,
                false);
        _constants.getResources();
        _constants.isOneTouchAnim = true;

        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.txtCPUCooloer));
        // For language code ur, the title is aligned to the end.
        if (sh.getSelLanguage(mContext).equalsIgnoreCase("ur")) {
            txtTitle.setGravity(Gravity.END);
        }
        // onResume compares currentScreen with this value and skips most of its setup once another
        // screen has replaced it.
        _constants.currentScreen = "cpu_cooler_scan";

        progress = rootView.findViewById(R.id.progress);

        progress.setIsTouchEnabled(false);
        progress.setProgress(0);

        cleantxtdata = rootView.findViewById(R.id.cleantxtdata);
        // Battery-changed is a sticky broadcast, so registering delivers the latest battery state
        // right away and fills the temperature without waiting for a change; onDetach unregisters
        // the receiver with the same context.
        IntentFilter intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(broadcastreceiver, intentfilter);
        return rootView;

    }



    /**
     * EXTRA_TEMPERATURE is in tenths of a degree Celsius, hence the division by 10, and a missing
     * extra gives 0. In one mode a random 0.00 to 0.09 is subtracted and the result is shown with
     * two decimals; in the other mode the value is shown as read. In both modes the value is saved
     * through setCpuTemprature.
     */
    private final BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (sh.getShowCpucount(mContext)) {
                Random r = new Random();
                // nextInt(10) / 100 as a float yields 0.00 to 0.09; for example, with temp 312 and
                // 0.05 drawn, 31.2 minus 0.05 is shown as 31.15.
                float ran = (float) r.nextInt(10) / 100;
                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                float cel = (float) temp / 10;

                cel = cel - ran;
                // Locale.ENGLISH keeps a dot as the decimal separator, so Float.parseFloat can
                // read the formatted text back and the saved value matches the shown one.
                cleantxtdata.setText(String.format(Locale.ENGLISH, "%.2f", cel));
                sh.setCpuTemprature(mContext, Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", cel)));
            } else {
                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                float cel = (float) temp / 10;
                // String.valueOf prints the float as it is, for example 31.2 from a raw 312.
                cleantxtdata.setText(String.valueOf(cel));
                sh.setCpuTemprature(mContext, cel);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreateView, which used the same attach context.
        mContext.unregisterReceiver(broadcastreceiver);
        // remove listener
        rootView.setOnKeyListener(null);
        rootView.setOnTouchListener(null);
        rootView.findViewById(R.id.appcompt_clean).setOnClickListener(null);
        // A running loading task is terminated, marked finished and dropped from Constants; a task
        // that is not running is left in place.
        LoadindData_Task loadingDataTask = _constants.loadingDataTask;
        if (loadingDataTask != null) {
            if (loadingDataTask.asyncRunning) {
                loadingDataTask.terminateService();
                _constants.loadingDataTask.asyncRunning = false;
                _constants.isExecutionFinished = true;
                _constants.loadingDataTask = null;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the screen as out of the foreground for circleanim's ad decision; onStart clears
        // the flag.
        ispauseCalled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.getInstance().addScreenEvent("CPU_ScanScreen");
        FirebaseUtils.crashlyticsCurrentScreen("Cpu_Scan_Fragment");
        // Click listeners are set on each resume: rel_cleandata uses the shared
        // CpuScanClickListener instance, and appcompt_clean runs boostButtonClick, which onDetach
        // clears.
        rootView.findViewById(R.id.rel_cleandata).setOnClickListener(CpuScanClickListener.instance);
        setStatusBarColor();
        CircularSeekBar progress = rootView.findViewById(R.id.progress);
        progress.setIsTouchEnabled(false);
        // Once another screen has become current, the back key, ad views, action bar, drawer lock,
        // RAM reload and clean-button listener below are skipped.
        if (!_constants.currentScreen.equals("cpu_cooler_scan")) {
            return;
        }
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // The back key navigates back only on key down and only while no animation runs; while
        // isAnimaON is true, the key is not consumed here.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && (!isAnimaON)) {
                backpress();
                return true;
            }

            return false;
        });
        if (_constants.isRemoveAd) {
            rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);
            rootView.findViewById(R.id.rel_removed_Ads).setVisibility(View.GONE);
            rootView.findViewById(R.id.cpu_scrollview).setVisibility(View.GONE);
        }
        progress.setWillNotDraw(false);
        progress.setVisibility(View.VISIBLE);


        if (getActivity() != null) {
            if ((getActivity().getActionBar() != null)) {
                getActivity().getActionBar().setBackgroundDrawable(
                        new ColorDrawable(Color.rgb(1, 110, 179)));
            }
        }
        if (_constants.activity != null) {
            if ((((AppCompatActivity) _constants.activity).getSupportActionBar() != null)) {
                ((AppCompatActivity) _constants.activity).getSupportActionBar().hide();
            }
        }
/*Change to lock  */
        _constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // When the shared flag says the RAM screen was paused, Constants gets this fragment's
        // context and activity before reloading RAM data; the flag is then cleared in either case.
        if (_constants.isOnPausedCalledRam) {
            _constants.mContext = getContext();
            _constants.activity = getActivity();
            _constants.loadRamData();
        }

        _constants.isOnPausedCalledRam = false;

        rootView.findViewById(R.id.appcompt_clean).setOnClickListener(v -> {
            FirebaseUtils.crashlyticsLog("CpuCoolScreen_CleanButton_Clk");
            boostButtonClick();
        });

    }

    /**
     * Shows the native ad
     */
    @Override
    public void onStart() {
        super.onStart();
        AppCompatButton installtapButton = (AppCompatButton) rootView.findViewById(R.id.btn_install);
        ImageView appicon = (ImageView) rootView.findViewById(R.id.app_icon);
        TextView txt_app_nam = (TextView) rootView.findViewById(R.id.txt_app_nam);
        TextView txt_str = (TextView) rootView.findViewById(R.id.txt_str);

        ImageView img_full = rootView.findViewById(R.id.img_full);
        // The screen is back in the foreground, so circleanim may show an interstitial again.
        ispauseCalled = false;

        // The native ad counter grows by one on every start, and the new count is passed to
        // Nativaadsshow.
        long addsCount = sh.getAdsCountNativeaAds(mContext);
        addsCount++;
        sh.setAdsCountNativeaAds(mContext, addsCount);

        AdShowCode adShowCode = new AdShowCode(mContext, appicon, txt_app_nam, txt_str, installtapButton, null, img_full);
        adShowCode.Nativaadsshow(addsCount);
    }


    @Override
    public void onStop() {
        super.onStop();
        ispauseCalled = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the clean controls and the header until the scan ends, then moves
        // relativeStorageBody to a y equal to the screen height, below the visible area, so that
        // animationAfterCircle can slide it up to 0.
        rootView.findViewById(R.id.rel_cleandata).setVisibility(View.GONE);
        setLayout();
        rootView.findViewById(R.id.relativeHeader11).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.relativeBackButton).setOnClickListener(this);

        RelativeLayout relativeStorageBody = rootView.findViewById(R.id.relativeStorageBody);
        int translationY = _constants.screenHeight;
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(relativeStorageBody, "y",
                translationY);

        objectAnimatorY.setDuration(10);
        objectAnimatorY.start();

        setAdLayout();

    }

    /**
     * Shows either the ad views or the cleanup list: remove-ad mode hides the ads and shows
     * recycler_view, while ad mode hides the list. setList then fills cpu_list in both modes, so
     * boostButtonClick has rows to clean even when they are not shown.
     */
    public void setAdLayout() {
        if (_constants.isRemoveAd) {
            rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);
            rootView.findViewById(R.id.rel_removed_Ads).setVisibility(View.GONE);
            rootView.findViewById(R.id.cpu_scrollview).setVisibility(View.GONE);

            rootView.findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        }else {
            rootView.findViewById(R.id.recycler_view).setVisibility(View.GONE);
        }
        setList();
    }

}
