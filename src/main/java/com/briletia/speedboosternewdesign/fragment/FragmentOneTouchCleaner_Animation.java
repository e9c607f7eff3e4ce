/*
 * Runs the one-touch cleaning screen. onViewCreated starts a frame-by-frame rocket animation;
 * after 1850 ms it gives way to a two-step scaleX flip whose end may schedule the junk clean,
 * while a circular seek bar fills at the same time. When the bar reaches 100, the image becomes a
 * checkmark whose drawable level steps down to 0. An interstitial ad may then be shown before the
 * completion fragment replaces the container. The isOnStopcall and inCompleteAnimation flags make
 * a completion reached while stopped wait for the next onResume, and static fields such as
 * isAnimaON and _instance are reset in the lifecycle callbacks.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.CleanTrashData_AsyncTask;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.FasterAnimationsContainer;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.callbacks.CleanTrashTask;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class FragmentOneTouchCleaner_Animation extends Fragment {
    /**
     * When true, backpress also detaches the boost service listener; onDetach sets it back to
     * true.
     */
    public static boolean cleancache = true;
    /**
     * Static, so it is shared by every instance. While true, this fragment's key listener does not
     * consume the back key. It is set in onAttach and cleared when the checkmark reveal ends, and
     * also in onStop, onDestroyView and onDetach.
     */
    public static boolean isAnimaON;
    /**
     * Compared case-insensitively in call_CleanCompletescreen: "onetouch" labels the completion
     * screen as one-touch, and any other value labels it "ram".
     */
    public static String currentfor = "onetouch";
    /**
     * Held weakly, so this static field alone does not keep a finished fragment in memory.
     */
    private static WeakReference<FragmentOneTouchCleaner_Animation> _instance;
    private final Constants constants = Constants.getInstance();
    private View rootview;
    private Context mContext;
    private ImageView imageview;
    private CircularSeekBar circularSeekBar;
    public FasterAnimationsContainer mFasterAnimationsContainer;
    /**
     * Only read here: onPause terminates it when it is set.
     */
    public CleanTrashData_AsyncTask cleanTrashData;
    /**
     * Set by onStop and cleared at the end of onResume.
     */
    private boolean isOnStopcall = false;
    /**
     * Marks that the checkmark reveal finished while the fragment was stopped, so onResume has to
     * post the completion itself.
     */
    private boolean inCompleteAnimation = false;
    /**
     * showAnimation resets imageLevel to 7500 before use, and circleanim counts it down;
     * seekbarProgress is the next value the seek bar shows.
     */
    private int imageLevel = 7000, seekbarProgress = 0;
    /**
     * Twenty-nine frames played in order: idle 0 to 9, idle 1 to 9 again, then rocket 0 to 9, so
     * the idle loop shows twice before the launch frames.
     */
    private static final int[] IMAGE_RESOURCES = {R.drawable.rock_idle_0, R.drawable.rock_idle_1, R.drawable.rock_idle_2, R.drawable.rock_idle_3, R.drawable.rock_idle_4, R.drawable.rock_idle_5, R.drawable.rock_idle_6, R.drawable.rock_idle_7, R.drawable.rock_idle_8, R.drawable.rock_idle_9, R.drawable.rock_idle_1, R.drawable.rock_idle_2, R.drawable.rock_idle_3, R.drawable.rock_idle_4, R.drawable.rock_idle_5, R.drawable.rock_idle_6, R.drawable.rock_idle_7, R.drawable.rock_idle_8, R.drawable.rock_idle_9, R.drawable.rocket_0,
            R.drawable.rocket_1, R.drawable.rocket_2, R.drawable.rocket_3, R.drawable.rocket_4, R.drawable.rocket_5, R.drawable.rocket_6, R.drawable.rocket_7, R.drawable.rocket_8,
            R.drawable.rocket_9};

    /**
     * Pops the top back-stack entry, then treats the fragment tagged with the new top entry's name
     * as current. It records that tag in constants.currentScreen and calls the fragment's onResume
     * directly, because popping does not update that shared field. Any exception is only printed.
     */
    private void backpress() {
        try {
            constants.fragmentManager.popBackStackImmediate();
            // Count minus one is the index of the new top entry; it is negative when the stack is
            // now empty, and then nothing is resumed.
            if ((constants.fragmentManager.getBackStackEntryCount() - 1) >= 0) {
                Fragment frag = constants.fragmentManager.findFragmentByTag(constants.fragmentManager.getBackStackEntryAt(constants.fragmentManager.getBackStackEntryCount() - 1).getName());
                if (frag != null) {
                    constants.currentScreen = frag.getTag();
                    frag.onResume();
                }
            }

            if (cleancache) {
                // Both the setter and the field are cleared.
                constants.setOnBoostServiceListener(null);
                constants.boostServiceListener = null;
            }
        } catch (Exception fe) {
            fe.printStackTrace();
        }
    }

    private void showAnimation() {
        imageLevel = 7500;
        seekbarProgress = 0;

        imageview = rootview.findViewById(R.id.img_rocket);

        // Hardware layers on the image and the seek bar keep the frequent redraws below on a GPU
        // texture.
        imageview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        circularSeekBar = rootview.findViewById(R.id.ramSeekbar);
        circularSeekBar.setProgress(0);
        // The bar only displays progress; the user cannot drag it.
        circularSeekBar.setIsTouchEnabled(false);
        circularSeekBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mFasterAnimationsContainer = FasterAnimationsContainer.getInstance(imageview);
        // All 29 frames are queued and play until the stop posted below cuts them off at 1850 ms.
        mFasterAnimationsContainer.addAllFrames(IMAGE_RESOURCES, 40);
        mFasterAnimationsContainer.start();

        // At 1850 ms the image flips. oa1 shrinks scaleX to 0 over 250 ms, its end swaps the image
        // to r0 and starts oa2, and oa2 grows it back over 250 ms, so the flip ends near 2350 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                mFasterAnimationsContainer.stop();

                imageview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rocket_9));
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(imageview, "scaleX", 1f, 0f);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(imageview, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa1.setDuration(250);
                oa2.setDuration(250);
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imageview.setImageResource(R.drawable.r0);

                        oa2.start();

                    }
                });
                oa1.start();
                // Attached after oa1.start() but still 250 ms before oa2 starts, so
                // CleanAnimatorListener does see oa2's end.
                oa2.addListener(new CleanAnimatorListener());
            }
        }, 1850);


        seekbarProgress = 0;
        // Starts at once, in parallel with the frame animation; the seek bar timing never waits
        // for the flip.
        circleanimforSeekbar();

    }

    /**
     * Listens to the second half of the flip; at its end the rocket image stays and the junk clean
     * is scheduled.
     */
    public class CleanAnimatorListener implements Animator.AnimatorListener {
        /**
         * Exposes the enclosing fragment to whoever holds this listener; onAnimationEnd hands the
         * listener itself to CleanTrashTask.
         */
        public final FragmentOneTouchCleaner_Animation outer = FragmentOneTouchCleaner_Animation.this;

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            imageview.setImageResource(R.drawable.r0);
            // Resets the shared one-touch boost counter once the flip is over.
            constants.boostforonetouch = 0;

            // The clean runs only when the stored setting is 1; otherwise the screen just plays on
            // to completion.
            if (SharedPreferenceApplication.getInstance().getJunkFileDelete(mContext) == 1) {

                // Posted 500 ms after the flip ends, which is about 2850 ms after showAnimation.
                new Handler(Looper.getMainLooper()).postDelayed(new CleanTrashTask(this), 500);
            }

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Reschedules itself on the main looper: each post shows one value and posts the next, so no
     * loop blocks the UI thread.
     */
    private void circleanimforSeekbar() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override

            public void run() {

                circularSeekBar.setProgress(seekbarProgress);
                // Progress goes 0, 2, 4, ... 100 in steps of 2, so 51 posts 80 ms apart (about 4 s, so the
                // completion screen follows the clean that starts 2.85 s in, after the flip);
                // setProgress(100) runs before the branch switches to the checkmark reveal.
                if (seekbarProgress < 100) {
                    seekbarProgress += 2;
                    circleanimforSeekbar();

                } else {

                    // Level 8000 is set right away; circleanim then posts 7500 and the lower
                    // levels.
                    imageview.setImageResource(R.drawable.checkmark_1);
                    imageview.setImageLevel(8000);
                    circleanim();
                }

            }

        }, 80);

    }

    /**
     * Steps the checkmark's drawable level down by 500 per post, each with a 1 ms delay. With
     * imageLevel at 7500 it shows 7500, 7000, ... 500, then 0, which is 16 values; at 0 the test
     * fails and the animation ends.
     */
    private void circleanim() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            imageview.setImageLevel(imageLevel);
            if (imageLevel > 200) {
                imageLevel -= 500;

                circleanim();
            } else {

                // The back key becomes usable here. If the fragment is stopped,
                // inCompleteAnimation stays true and onResume finishes the flow; otherwise the
                // flag is cleared first so onResume does not show the completion a second time.
                isAnimaON = false;
                inCompleteAnimation = true;
                if (!isOnStopcall) {
                    inCompleteAnimation = false;
                    showADandCompletescreen();
                }

            }
        }, 1);

    }

    /**
     * The WeakReference can be cleared by the collector, and a fresh fragment is then built;
     * call_CleanCompletescreen and onDestroy reset _instance so that the next call builds a fresh
     * fragment too.
     */
    public static FragmentOneTouchCleaner_Animation getInstance() {
        if (_instance == null || _instance.get() == null) {
            _instance = new WeakReference<>(new FragmentOneTouchCleaner_Animation());

        }

        return _instance.get();

    }

    /**
     * Shows an interstitial only when ads are not removed, the device is online and an ad is
     * already loaded. In every branch the completion screen follows, either directly or 500 ms
     * after the ad is asked to show.
     */
    private void showADandCompletescreen() {

        if (!constants.isRemoveAd && constants.checkInternetConnection()) {
            InterstitialAD_plugin intersitialAD = InterstitialAD_plugin.getInstance();
            if (intersitialAD.mInterstitialAd != null) {
                // The listener only logs to Crashlytics; moving on to the completion screen does
                // not depend on any of its callbacks.
                intersitialAD.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {

                    @Override
                    public void onAdFailedToLoad() {
                    }

                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("OneTouchClean_Interstitial_Loaded");
                    }

                    @Override
                    public void onAdClosed() {
                        FirebaseUtils.crashlyticsLog("OneTouchClean_Interstitial_Closed");
                    }
                });
                intersitialAD.showInterstitialAd();
                // No Looper is given, so this Handler uses the calling thread's looper. That is
                // the main one here, since the call comes from main-looper posts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        call_CleanCompletescreen();
                    }
                }, 500);

            } else {
                call_CleanCompletescreen();
            }
        } else {
            call_CleanCompletescreen();
        }
    }

    /**
     * Releases the frame player first. Then, only if constants.allowTouch() permits, it brings in
     * CleaneCompletescreen under the tag "clean"; _instance is cleared either way.
     */
    private void call_CleanCompletescreen() {

        mFasterAnimationsContainer.removeAllFrames();
        mFasterAnimationsContainer.nullInstance();
        if (constants.allowTouch()) {
            constants.isClickableView = true;
            FragmentTransaction fragmentTransaction = constants.fragmentManager.beginTransaction();
            Fragment frag = CleaneCompletescreen.getInstance();
            if (currentfor.equalsIgnoreCase("onetouch")) {
                CleaneCompletescreen.screen = "onetouch";
            } else {
                CleaneCompletescreen.screen = "ram";
            }
            // Not yet added: a single replace without a back-stack entry. commitAllowingStateLoss
            // lets the commit go through even after the activity has saved its state.
            if (frag != null) {
                if (!frag.isAdded()) {
                    fragmentTransaction.replace(R.id.containerMainScreen, frag, "clean");
                    fragmentTransaction.disallowAddToBackStack();
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    // Already added: pop once, then scan. Each pass reads the current top entry,
                    // not entry i. A "clean" entry is resumed; a single remaining entry is either
                    // resumed or replaced by a new CleaneCompletescreen; any other entry is
                    // popped. The number of passes is the stack size taken before the scan.
                    constants.fragmentManager.popBackStackImmediate();
                    if (!(constants.fragmentManager.getBackStackEntryCount() == 0)) {
                        for (int i = constants.fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                            String name = constants.fragmentManager.getBackStackEntryAt(constants.fragmentManager.getBackStackEntryCount() - 1).getName();
                            if ((name != null && name.equalsIgnoreCase("clean"))) {
                                Fragment fragment = constants.fragmentManager.findFragmentByTag(name);
                                if (fragment != null) {
                                    constants.currentScreen = fragment.getTag();
                                    fragment.onResume();
                                }
                            } else if (constants.fragmentManager.getBackStackEntryCount() == 1) {
                                Fragment fragment = constants.fragmentManager.findFragmentByTag("clean");
                                if (fragment != null) {
                                    constants.currentScreen = fragment.getTag();
                                    fragment.onResume();
                                } else {
                                    fragmentTransaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                                    fragmentTransaction.disallowAddToBackStack();
                                    fragmentTransaction.commitAllowingStateLoss();
                                }
                            } else {
                                try {
                                    constants.fragmentManager.popBackStackImmediate();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        fragmentTransaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                        fragmentTransaction.disallowAddToBackStack();
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
            } else {
                // No shared instance: the same scan, except that with one entry left a new
                // CleaneCompletescreen replaces the container whether or not a "clean" fragment
                // exists.
                if (!(constants.fragmentManager.getBackStackEntryCount() == 0)) {
                    for (int i = constants.fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                        String name = constants.fragmentManager.getBackStackEntryAt(constants.fragmentManager.getBackStackEntryCount() - 1).getName();
                        if ((name != null && name.equalsIgnoreCase("clean"))) {
                            Fragment fragment = constants.fragmentManager.findFragmentByTag(name);
                            if (fragment != null) {
                                constants.currentScreen = fragment.getTag();
                                fragment.onResume();
                            }
                        } else if (constants.fragmentManager.getBackStackEntryCount() == 1) {
                            Fragment fragment = constants.fragmentManager.findFragmentByTag("clean");
                            if (fragment != null) {
                                fragmentTransaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                                fragmentTransaction.disallowAddToBackStack();
                                fragmentTransaction.commitAllowingStateLoss();
                            } else {
                                fragmentTransaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                                fragmentTransaction.disallowAddToBackStack();
                                fragmentTransaction.commitAllowingStateLoss();
                            }
                        } else {
                            try {
                                constants.fragmentManager.popBackStackImmediate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Empty back stack: the new completion fragment simply replaces the container.
                    fragmentTransaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                    fragmentTransaction.disallowAddToBackStack();
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        }
        _instance = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the action bar again 1000 ms after resuming, besides the hide in onCreateView.
        // getActivity is checked again when the post runs, since the fragment may be detached by
        // then.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                    ((androidx.appcompat.app.ActionBar) Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar())).hide();
                }
            }
        }, 1000);
        constants.addScreenEvent("OneTouchCleanerAnimationFragment");
        FirebaseUtils.crashlyticsCurrentScreen("FragmentOneTouchCleaner_Animation");

        // lock the drawer closed
        constants.drawer.setDrawerLockMode(1);
        // Focus in touch mode lets the root view receive key events.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        rootview.setOnKeyListener((v, keyCode, event) -> {
            // Back is consumed only when isAnimaON is false; during the animation the listener
            // returns false and leaves the event unhandled here.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && !isAnimaON) {
                backpress();

                return true;
            }
            return false;

        });

        // A completion that ended while the fragment was stopped is shown 800 ms after it returns.
        if (inCompleteAnimation && isOnStopcall) {
            inCompleteAnimation = false;

            new Handler(Looper.getMainLooper()).postDelayed(() -> showADandCompletescreen(), 800);
        }
        isOnStopcall = false;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The back key is ignored from attach until the reveal ends or the fragment stops.
        isAnimaON = true;
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = layoutInflater.inflate(R.layout.onetouchclean, container, false);
        // Marks this screen as current in the shared Constants; backpress and
        // call_CleanCompletescreen later set it to the tag of the fragment they resume.
        constants.currentScreen = "cleaneranimation";
        constants.isOneTouchAnim = true;
        FirebaseUtils.crashlyticsCurrentScreen("FragmentOneTouchCleaner_Animation");
        constants.setfontscale(mContext);
        constants.setLocale(mContext);
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((androidx.appcompat.app.ActionBar) Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar())).hide();
        }
        return rootview;
    }

    @Override
    public void onDestroy() {
        // Clearing here keeps getInstance from returning a destroyed fragment.
        if (_instance != null)
            _instance = null;
        super.onDestroy();
        // rootview is assigned in onCreateView, so these calls rely on that having run.
        rootview.setOnTouchListener(null);
        rootview.setOnClickListener(null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isAnimaON = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the default, so the next backpress again clears the boost listener.
        cleancache = true;
        isAnimaON = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the clean task whenever the screen leaves the foreground; nothing in onResume
        // restarts it.
        if (cleanTrashData != null) {
            cleanTrashData.terminateService();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per view creation; the animation and its posts use rootview and imageview from
        // this view.
        showAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // isOnStopcall stays set until the next onResume, so a completion reached while stopped
        // is routed through onResume.
        isOnStopcall = true;
        isAnimaON = false;
    }

}
