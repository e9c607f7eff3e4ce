/*
 * Plays a timed cleaning animation, then hands off to the clean-complete screen. onViewCreated
 * starts a rocket frame animation and, alongside it, a chain of 25 ms posts that fills the
 * circular seek bar; near the end of the frame run the rocket flips on its horizontal scale. Once
 * the bar reaches 100 the image becomes a checkmark whose level is stepped down every 5 ms, after
 * which an interstitial ad may be shown before call_CleanCompletescreen rearranges the back stack.
 * The static isAnimaON flag, true from attach until that hand-off, keeps the fragment's own back
 * handling off meanwhile, and shared Constants state records the current screen and drawer lock.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class FragmentOneTouchCleaner_Animation_only extends Fragment {

    /**
     * Holds the fragment weakly so this static field does not keep it alive; getInstance fills it
     * and onDestroyView clears it.
     */
    public static WeakReference<FragmentOneTouchCleaner_Animation_only> _instance;
    /**
     * Static, so shared by every instance: set true in onAttach and cleared when the animation
     * hands off to the completion screen; while true the key listener leaves the back key
     * unconsumed.
     */
    public static boolean isAnimaON = false;
    private final Constants constants = Constants.getInstance();
    private View rootview;
    private Context mContext;
    private ImageView imageview;
    /**
     * Level applied to the image by circleanim; onViewCreated resets it to 7500 before each run,
     * so this initial 7000 is not where a run starts.
     */
    private int imageLevel = 7000;
    private AnimationDrawable animationDrawable;
    private CircularSeekBar circularSeekBar;
    /**
     * Seek bar progress from 0 to 100, advanced in steps of 2 by circleanimforSeekbar.
     */
    private int seekbarProgress = 0;


    public FragmentOneTouchCleaner_Animation_only() {
        // Required empty public constructor
    }

    /**
     * Shows the completion screen with its screen set to "ram", and does nothing unless
     * allowTouch() permits it. The fragment from CleaneCompletescreen.getInstance(), taken after
     * its cached field is nulled, is added under tag "clean" on the back stack if not yet added.
     * Otherwise, or when getInstance returns null, the top entry is popped, and then either a new
     * CleaneCompletescreen replaces the container without a back stack entry or the remaining
     * entries are walked to resume the "clean" fragment. Any exception is caught here, so it does
     * not escape the posted callback.
     */
    final void call_CleanCompletescreen() {
        constants.isClickableView = true;
        if (constants.allowTouch()) {
            try {

                FragmentManager fragmentManager = constants.fragmentManager;
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                CleaneCompletescreen.cleaneCompletescreen = null;
                Fragment fragment = CleaneCompletescreen.getInstance();
                CleaneCompletescreen.screen = "ram";
                if (fragment != null) {

                    if (!fragment.isAdded()) {
                        // The top back stack entry is popped before the completion fragment is
                        // added over the container.
                        fragmentManager.popBackStackImmediate();
                        fragmentTransaction.add(R.id.containerMainScreen, fragment, "clean");
                        fragmentTransaction.addToBackStack("clean");
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {
                        fragmentManager.popBackStackImmediate();
                        // With nothing left on the stack, a fresh instance goes straight into the
                        // container.
                        if (fragmentManager.getBackStackEntryCount() == 0) {
                            fragmentTransaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                            fragmentTransaction.disallowAddToBackStack();
                            fragmentTransaction.commitAllowingStateLoss();
                        } else {
                            // i only bounds the passes to the entry count at loop start; each pass
                            // re-reads the current top entry. A non-"clean" top is popped while
                            // more than one entry remains; with one left, or with "clean" on top,
                            // the "clean" fragment is marked current and resumed. Example: entries
                            // [home, clean, x] give pass 1 popping x and pass 2 finding clean on
                            // top and resuming it.
                            for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                                String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                                if (tag != null && tag.equalsIgnoreCase("clean")) {
                                    Fragment fragment1 = fragmentManager.findFragmentByTag(tag);
                                    if (fragment1 != null) {
                                        constants.currentScreen = fragment1.getTag();
                                        fragment1.onResume();
                                    }
                                } else {
                                    if (fragmentManager.getBackStackEntryCount() == 1) {
                                        Fragment fragment1 = fragmentManager.findFragmentByTag("clean");
                                        if (fragment1 != null) {
                                            constants.currentScreen = fragment1.getTag();
                                            fragment1.onResume();
                                        }
                                    } else {
                                        try {
                                            fragmentManager.popBackStackImmediate();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    // Same sequence as the already-added case, taken when getInstance returns
                    // null.
                    fragmentManager.popBackStackImmediate();
                    if (fragmentManager.getBackStackEntryCount() == 0) {
                        fragmentTransaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                        fragmentTransaction.disallowAddToBackStack();
                        fragmentTransaction.commitAllowingStateLoss();
                    } else {

                        for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                            if (tag != null && tag.equalsIgnoreCase("clean")) {
                                Fragment fragment1 = fragmentManager.findFragmentByTag(tag);
                                if (fragment1 != null) {
                                    constants.currentScreen = fragment1.getTag();
                                    fragment1.onResume();
                                }
                            } else {
                                if (fragmentManager.getBackStackEntryCount() == 1) {
                                    Fragment fragment1 = fragmentManager.findFragmentByTag("clean");
                                    if (fragment1 != null) {
                                        constants.currentScreen = fragment1.getTag();
                                        fragment1.onResume();
                                    }
                                } else {
                                    try {
                                        fragmentManager.popBackStackImmediate();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }


                }

            } catch (Exception e) {
                // The exception is swallowed; this only checks that the Constants singleton
                // exists.
                Objects.requireNonNull(Constants.getInstance());
            }
        }

    }

    /**
     * Handles the back key once the animation is over: pops the top entry, then, if any entry
     * remains, finds the fragment tagged with the new top entry's name, marks it current and calls
     * its onResume directly.
     */
    private void backpress() {

        FragmentManager fragmentManager = constants.fragmentManager;
        fragmentManager.popBackStackImmediate();
        if ((fragmentManager.getBackStackEntryCount() - 1) >= 0) {
            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                constants.currentScreen = fragment.getTag();
                fragment.onResume();
            }
        }

    }

    /**
     * Sets the image level and lowers it by 500 every 5 ms. From 7500 the levels set are 7500,
     * 7000, down to 500 and 0: sixteen posts, about 80 ms, ending once 0 is set because 0 is not
     * above 200. On finishing, with ads enabled and a connection, a loaded interstitial is shown
     * and navigation follows 500 ms later; otherwise navigation happens at once. isAnimaON is
     * cleared on every finishing path.
     */
    private void circleanim() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            imageview.setImageLevel(imageLevel);
            if (imageLevel > 200) {
                imageLevel -= 500;
                circleanim();
            } else {

                if (!constants.isRemoveAd && constants.checkInternetConnection()) {
                    InterstitialAD_plugin instance = InterstitialAD_plugin.getInstance();
                    if (instance.mInterstitialAd != null) {
                        instance.showInterstitialAd();
                        // Created inside a main-looper callback, so this handler also posts to the
                        // main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                call_CleanCompletescreen();
                            }
                        }, 500);
                        isAnimaON = false;


                        // Logs the ad's load and close; on close it clears isAnimaON again and
                        // unregisters itself.
                        instance.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                            @Override
                            public void onAdLoaded() {
                                FirebaseUtils.crashlyticsLog("OneTouchCleanAnimation_Interstitial_Loaded");
                            }

                            @Override
                            public void onAdFailedToLoad() {

                            }

                            @Override
                            public void onAdClosed() {

                                FirebaseUtils.crashlyticsLog("OneTouchCleanAnimation_Interstitial_Closed");
                                isAnimaON = false;
                                instance.setOnAdsShowingListner(null);

                            }
                        });

                    } else {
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
     * Progress advances by 2 per step, one step every 25 ms, from 0 to 100. That is 51 posts and at
     * least about 1.3 s, so the run ends after the rocket flip and after the tap lock (allowTouch(750))
     * that call_CleanCompletescreen needs released. Only after progress reaches 100 does the
     * checkmark shrink start.
     */
    private void circleanimforSeekbar() {
        // Each pass draws the current progress before adding 2, so 0, 2 and so on up to 100 are
        // all drawn, and the pass that draws 100 moves on.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            circularSeekBar.setProgress(seekbarProgress);
            if (seekbarProgress < 100) {
                seekbarProgress += 2;
                circleanimforSeekbar();
            } else {

                // The checkmark replaces the rocket image, and circleanim then lowers its level
                // starting from imageLevel.
                imageview.setImageResource(R.drawable.checkmark_1);
                imageview.setImageLevel(8000);
                circleanim();
            }
        }, 25);

    }

    /**
     * The instance is held only weakly; once the fragment has been collected a new one is created.
     * onDestroyView clears the reference, so the next call creates a new fragment.
     */
    public static FragmentOneTouchCleaner_Animation_only getInstance() {
        if (_instance == null || _instance.get() == null) {
            _instance = new WeakReference<>(new FragmentOneTouchCleaner_Animation_only());
        }
        return _instance.get();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Marks the animation as running before the view exists, so backpress stays off from the
        // first frame.
        isAnimaON = true;
        mContext = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.onetouchclean, container, false);
        // Shared state read elsewhere; isOneTouchAnim stays true until onDestroyView.
        constants.currentScreen = "cleaneranimation_only";
        constants.isOneTouchAnim = true;
        constants.setfontscale(mContext);
        constants.setLocale(mContext);
        // Hides the action bar when the host has one; the cast requires the host to be an
        // AppCompatActivity.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ActionBar objAction = (((AppCompatActivity) getActivity()).getSupportActionBar());
            Objects.requireNonNull(objAction).hide();
        }
        return rootview;
    }

    @Override
    public void onDestroyView() {
        if (_instance != null) {
            _instance = null;
        }
        // Reset here so the flag covers only the time the view exists.
        constants.isOneTouchAnim = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // rootview must have been inflated in onCreateView, or these calls fail.
        rootview.setOnTouchListener(null);
        rootview.setOnKeyListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen name to the shared event recorder and to Crashlytics on each resume.
        Constants.getInstance().addScreenEvent("PhoneBoosterAnimationScreen");
        FirebaseUtils.crashlyticsCurrentScreen("FragmentOneTouchCleaner_Animation_only");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root view must hold focus for its key listener to receive the back key.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        rootview.setOnKeyListener((v, keyCode, event) -> {
            // Returning false while the animation runs leaves the back key unconsumed, so it
            // passes on to other handlers.
            if (keyCode == KeyEvent.KEYCODE_BACK && !isAnimaON) {
                backpress();
                return true;
            }
            return false;
        });
        // Keeps the navigation drawer closed and not openable by gesture on this screen;
        // constants.drawer must already be set.
        constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset each time the view is created so a recreated view replays the full animation.
        imageLevel = 7500;
        seekbarProgress = 0;
        imageview = rootview.findViewById(R.id.img_rocket);
        imageview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        imageview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rocket_anim));
        animationDrawable = (AnimationDrawable) imageview.getBackground();
        int duration = 0;
        // Total frame time of rocket_anim; the flip is scheduled 150 ms before it ends. For
        // example, 10 frames of 100 ms give 1000 ms and a flip at 850 ms.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);//get the duration of time
        }
        circularSeekBar = rootview.findViewById(R.id.ramSeekbar);
        circularSeekBar.setProgress(0);
        circularSeekBar.setIsTouchEnabled(false);
        circularSeekBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animationDrawable.start();//start the animation
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.stop();
                imageview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rocket_9));
                // oa1 squeezes the image to zero width in 250 ms; its end listener swaps in r0 and
                // starts oa2, which widens it back, so the flip lasts 500 ms.
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(imageview, "scaleX", 1f, 0f);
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

                // Attached after oa1.start() but still in time, since oa2 only starts from oa1's
                // end callback.
                oa2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        imageview.setImageResource(R.drawable.r0);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, duration - 150);
        // The seek bar run starts now, alongside the frame animation rather than after it.
        seekbarProgress = 0;
        circleanimforSeekbar();

    }


}
