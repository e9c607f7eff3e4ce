/*
 * Plays a short "cleaning" animation on the fragment layout, then hands a FragmentOneTouchClean
 * carrying this fragment's arguments to a fragment transaction. onAttach keeps the host activity,
 * onCreateView writes screen state into the shared Constants singleton and starts animationTemp,
 * and that method chains a shake of the center image into two parallel flips; the end of the
 * longer flip shows an interstitial ad (unless RemoveAds is set) and builds the transaction.
 * onPause cancels the running animator sets, which raises isAnimationCancelled, and onResume then
 * replays the whole sequence from the start. While resumed, the root view consumes touches that
 * reach it and handles the back key itself. InterstatitialAdsLoad separately loads an ad and
 * records isADDShow when it arrives.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.k;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.briletia.template.Constants;
import com.briletia.template.SharedPreferenceApplication;

/**
 * Meant to be reached through getInstance, so the animation and cancellation fields below persist
 * on one object across pause and resume.
 */
public class FragmentOneTouchCleaner_Animation extends Fragment {

    /**
     * Filled lazily by getInstance; once set, each later getInstance call returns this same
     * object.
     */
    public static FragmentOneTouchCleaner_Animation _instance;

    /**
     * Set in onAttach by casting the host activity; onCreateView and the back-key listener read
     * it, relying on onAttach having run before them in the fragment lifecycle.
     */
    androidx.fragment.app.c_2 fragmentActivity;
    View rootView;
    int actionbarHeight;

    private InterstitialAd mInterstitialAd;
    /**
     * Always points at the set started last: the shake set first, then in animationTemp the
     * inner-bar flip and finally the text flip, so onPause cancels the newest stage.
     */
    AnimatorSet animatorSet;
    /**
     * Captured in onCreateView and passed unchanged as arguments to the FragmentOneTouchClean that
     * follows.
     */
    Bundle bundle;
    Constants _constants = Constants.getInstance();
    Window window;
    /**
     * Set by onPause; nothing in this class resets it.
     */
    boolean isOnPausedCalled = false;
    /**
     * Keeps the inner-bar flip reachable after animatorSet is reassigned to the text flip, so
     * onPause can cancel both flips that run in parallel.
     */
    AnimatorSet animatorInnerSet;
    /**
     * Raised by the cancel callbacks in animationTemp; end callbacks check it to stop the chain,
     * and onResume uses it to restart the sequence.
     */
    boolean isAnimationCancelled = false;
    /**
     * Bound to the looper of the thread that constructs this fragment; onPause uses it to drop
     * pending posts of runnable.
     */
    Handler handler = new Handler();
    /**
     * Lazy singleton: the first call creates the fragment and every later call returns that same
     * instance.
     */
    public static FragmentOneTouchCleaner_Animation getInstance() {
        if (_instance == null) {
            _instance = new FragmentOneTouchCleaner_Animation();
        }

        return _instance;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ramcleaner_animation, container, false); // Inflate the animation layout
        // Read with a false default, so a missing key counts as ads not removed.
        boolean removeAds = _constants.preference.getBoolean("RemoveAds", false);

        if (!removeAds) {
            _constants.preference.getBoolean("isADDShow", false);
        }
        // Setup and the animation run only when Constants does not flag a redirect; otherwise the
        // inflated layout is returned with nothing started.
        if(!_constants.isRedirectToOtherScreen)
        {
            actionbarHeight = _constants.getActionBarHeight(fragmentActivity); // Get the actionbar height
            _constants.allowBack = true;
            window = fragmentActivity.getWindow();
            // Recorded in the shared Constants so other code can tell which screen is showing.
            _constants.currentScreen = "cleaneranimation";

            // Opens touch and back handling in Constants; the back-key listener set in onResume
            // asks Constants.allowTouch before acting.
            _constants.mAllowTouch = true;
            _constants.allowBack = true;

            bundle = getArguments();
            // Cleared before starting so a cancel left over from an earlier run cannot stop the
            // new chain at its first end callback.
            isAnimationCancelled = false;

            // Starts the chain; leaving this screen happens from the animation's end callbacks,
            // not from here.
            animationTemp();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cancelled run is replayed from the shake rather than resumed mid-way, because
        // animationTemp rebuilds every animator and resets the rotations.
        if (isAnimationCancelled) {
            isAnimationCancelled = false;
            animationTemp();
        }
        // The view needs focus for the key listener below to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                // Prevent any touch events as long as this view is Active
                return true;
            }
        });


        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Stays false for any other key, for key-up events or when touch is not allowed,
                // so the activity handles those events normally.
                boolean isBackPressHandled = false;
                // Only the ACTION_DOWN half of a back press is acted on, so the ACTION_UP of the
                // same press does not trigger it a second time.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    if (_constants.allowTouch()) {

                        // Pop the back stack down to its first entry
                        h fm1 = fragmentActivity.getSupportFragmentManager();
                        h.a_2 bse1 = fm1.a(0);
                        int ide1 = bse1.a();

                        Fragment f1 = fm1.a(bse1.g());
                        // The tag of the fragment found here becomes Constants.currentScreen
                        // before the stack changes.
                        String screennamelast1 = f1.getTag();
                        _constants.currentScreen = screennamelast1;

                        fm1.a(ide1, 0);


                        isBackPressHandled = true;
                    }
                }
                return isBackPressHandled;
            }
        });


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not of that type.
        fragmentActivity = (androidx.fragment.app.c_2) activity; // Get Activity
    }

    /**
     * Builds the same shake as animationTemp but runs the later stages one after another with no
     * cancel handling: inner-bar flip (1000 ms), text flip (500 ms), drawable swap, a 1300 ms text
     * animation, then the ad and the transaction.
     */
    void animation(){
        final ImageView center=rootView.findViewById(R.id.imgAnimCenterImage);
        // Reset to 0 so every run starts the swing from a level image.
        center.setRotation(0);
        // Each of the eleven 87 ms steps animates to an absolute angle, so the image swings
        // between -7 and 7 degrees and the last step returns it to 0; the whole shake lasts 11 ×
        // 87 = 957 ms.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator1.setDuration(87);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator2.setDuration(87);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator3.setDuration(87);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator4.setDuration(87);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator5.setDuration(87);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator6.setDuration(87);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator7.setDuration(87);
        ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator8.setDuration(87);

        ObjectAnimator objectAnimator9 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator9.setDuration(87);
        ObjectAnimator objectAnimator10 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator10.setDuration(87);
        ObjectAnimator objectAnimator11 = ObjectAnimator.ofFloat(center, "rotation" , 0);
        objectAnimator11.setDuration(87);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(objectAnimator1, objectAnimator2,objectAnimator3
                ,objectAnimator4,objectAnimator5,objectAnimator6,objectAnimator7,
                objectAnimator8,objectAnimator9,objectAnimator10,objectAnimator11);
        // The inner bar's Y rotation is reset so its later 180-degree flip starts from 0 again on
        // a rerun.
        final View viewInner = rootView.findViewById(R.id.imgInnerBar);
        (viewInner).setRotationY(0);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts only after the last shake step has ended.
                ObjectAnimator animatorInner = ObjectAnimator.ofFloat(rootView.findViewById(R.id.imgInnerBar), "rotationY", 180f);
                animatorInner.setDuration(1000);
                final AnimatorSet animatorOuter = new AnimatorSet();
                animatorOuter.playSequentially(animatorInner);
                animatorOuter.start();
                animatorOuter.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final AnimatorSet animatorset = new AnimatorSet();
                        // Starts only after the 1000 ms inner-bar flip, about 1957 ms into the
                        // run.
                        ObjectAnimator animatorreset = ObjectAnimator.ofFloat(rootView.findViewById(R.id.txtView), "rotationY", 180f);
                        animatorreset.setDuration(500);
                        animatorset.playSequentially(animatorreset);
                        animatorset.start();
                        animatorset.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ImageView center_image = (ImageView) rootView.findViewById(R.id.imgAnimCenterImage);
                                center_image.setBackgroundResource(R.drawable.checkmark_done);
                                center_image.setRotationY(-180);
                                RelativeLayout innerbar = (RelativeLayout) rootView.findViewById(R.id.imgInnerBar);
                                innerbar.setBackgroundResource(R.drawable.inner_done);

                                final AnimatorSet animatorChangeText = new AnimatorSet();
                                // txtView already sits at rotationY 180 from the previous flip, so
                                // animating to 180 leaves it visually still for 1300 ms before the
                                // final callback.
                                ObjectAnimator animatorchangeText = ObjectAnimator.ofFloat(rootView.findViewById(R.id.txtView), "rotationY", 180f);
                                animatorchangeText.setDuration(1300);
                                animatorChangeText.playSequentially(animatorchangeText);
                                animatorChangeText.start();
                                animatorChangeText.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Read with a false default, so the ad is shown unless
                                        // RemoveAds was stored as true.
                                        boolean removeAds = _constants.preference.getBoolean("RemoveAds", false);
                                        if (removeAds == true) {
                                            // Don't show Ad
                                        } else if (removeAds == false) {
                                            _constants.showInterstitialAd(); // Call the function in Constant file


                                        }
                                        SharedPreferenceApplication sharedPreferenceApplication = new SharedPreferenceApplication();
                                        sharedPreferenceApplication.setShowLikeusforHappyMoment(fragmentActivity,true);
                                        if (_constants.preference == null) {
                                            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
                                        }
                                        // apply writes asynchronously, so the transaction below
                                        // does not wait for the disk write.
                                        _constants.editor = _constants.preference.edit();
                                        _constants.editor.putBoolean("isADDShow", true);
                                        _constants.editor.apply();
                                        h fragmentManager = getFragmentManager(); // Show the Display Screen
                                        // Given this fragment's bundle, then passed to the
                                        // transaction with the container id and the tag
                                        // onetouch_cleaner_f.
                                        Fragment newFragment = new FragmentOneTouchClean();

                                        k transaction = fragmentManager.a();

                                        newFragment.setArguments(bundle); // Pass The Bundle

                                        transaction.a(R.id.containerMainScreen, newFragment, "onetouch_cleaner_f");
                                        transaction.a("onetouch_cleaner_f");

                                        transaction.d();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });



                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });


                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Runs the shake, then from its end callback starts the inner-bar flip (1000 ms) and the text
     * flip (500 ms) together. Timeline: shake ends at 957 ms, the text flip ends near 1457 ms and
     * swaps in the done drawables, the inner flip ends near 1957 ms and triggers the ad and the
     * transaction. Each stage's set is assigned to animatorSet in turn, with the inner flip also
     * kept in animatorInnerSet for onPause.
     */
    void animationTemp(){
        final ImageView center=rootView.findViewById(R.id.imgAnimCenterImage);
        center.setRotation(0);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator1.setDuration(87);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator2.setDuration(87);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator3.setDuration(87);
        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator4.setDuration(87);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator5.setDuration(87);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator6.setDuration(87);
        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator7.setDuration(87);
        ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator8.setDuration(87);

        ObjectAnimator objectAnimator9 = ObjectAnimator.ofFloat(center, "rotation" , -7);
        objectAnimator9.setDuration(87);
        ObjectAnimator objectAnimator10 = ObjectAnimator.ofFloat(center, "rotation" , 7);
        objectAnimator10.setDuration(87);
        ObjectAnimator objectAnimator11 = ObjectAnimator.ofFloat(center, "rotation" , 0);
        objectAnimator11.setDuration(87);
        // Assigned to the field so onPause can cancel the shake while it runs.
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(objectAnimator1, objectAnimator2,objectAnimator3
                ,objectAnimator4,objectAnimator5,objectAnimator6,objectAnimator7,
                objectAnimator8,objectAnimator9,objectAnimator10,objectAnimator11);
        final View viewInner = rootView.findViewById(R.id.imgInnerBar);
        (viewInner).setRotationY(0);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet.cancel calls onAnimationCancel before onAnimationEnd, so this check
                // stops the chain when onPause cancels the shake.
                if (isAnimationCancelled) return;
                ObjectAnimator animatorInner = ObjectAnimator.ofFloat(rootView.findViewById(R.id.imgInnerBar), "rotationY", 180f);
                animatorInner.setDuration(1000);
                // Reassigned again below to the text flip set, hence the copy into
                // animatorInnerSet.
                animatorSet = new AnimatorSet();

                animatorSet.play(animatorInner);
                animatorSet.start();
                animatorInnerSet = animatorSet;
                // A listener added right after start still receives the end callback, which comes
                // after the 1000 ms run.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Same guard: a cancel from onPause reaches onAnimationCancel first, so an
                        // interrupted run shows no ad and builds no transaction.
                        if (isAnimationCancelled) return;
                        boolean removeAds = _constants.preference.getBoolean("RemoveAds", false);

                        if (removeAds == true) {
                            // Don't show Ad
                        } else {
                            _constants.showInterstitialAd(); // Call the function in Constant file
                        }

                        SharedPreferenceApplication sharedPreferenceApplication = new SharedPreferenceApplication();
                        // Set to true on each run that reaches this point uncancelled.
                        sharedPreferenceApplication.setShowLikeusforHappyMoment(fragmentActivity,true);


                        h fragmentManager = getFragmentManager(); // Show the Display Screen
                        Fragment newFragment = new FragmentOneTouchClean();


                        // getFragmentManager returns null once the fragment is detached, so the
                        // transaction is skipped instead of throwing.
                        if (fragmentManager != null) {
                            k transaction = fragmentManager.a();

                            newFragment.setArguments(bundle); // Pass The Bundle

                            transaction.a(R.id.containerMainScreen, newFragment, "onetouch_cleaner_f");
                            transaction.a("onetouch_cleaner_f");

                            transaction.d();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Raises the flag that makes onResume replay the whole sequence.
                        isAnimationCancelled = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Started in the same callback, so it runs alongside the inner-bar flip, not after
                // it; its 500 ms ends first.
                ObjectAnimator animatorreset = ObjectAnimator.ofFloat(rootView.findViewById(R.id.txtView), "rotationY", 180f);
                animatorreset.setDuration(500);
                animatorSet = new AnimatorSet();
                animatorSet.play(animatorreset);
                animatorSet.start();
                // This set has no cancel handling; AnimatorSet also reports end after a cancel, so
                // the drawable swap below runs on interrupted runs too.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Swaps the center image and inner bar to their done drawables about 500
                        // ms before the inner flip ends.
                        ImageView center_image = (ImageView) rootView.findViewById(R.id.imgAnimCenterImage);
                        center_image.setBackgroundResource(R.drawable.checkmark_done);
                        center_image.setRotationY(-180);
                        RelativeLayout innerbar = (RelativeLayout) rootView.findViewById(R.id.imgInnerBar);
                        innerbar.setBackgroundResource(R.drawable.inner_done);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Fires when onPause cancels during the 957 ms shake, before the flips exist.
                isAnimationCancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Builds the same transaction as the end of animationTemp, without the one-argument call with
     * the tag string and without a null check on the fragment manager, so it needs the fragment
     * attached when it runs.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            h fragmentManager = getFragmentManager(); // Show the Display Screen
            Fragment newFragment = new FragmentOneTouchClean();


            k transaction = fragmentManager.a();

            newFragment.setArguments(bundle); // Pass The Bundle

            transaction.a(R.id.containerMainScreen, newFragment, "onetouch_cleaner_f");

            transaction.d();
        }
    };
    @Override
    public void onPause(){
        super.onPause();
        // Cancelling a set that has already finished fires no callbacks, so a completed run leaves
        // isAnimationCancelled false and onResume does not replay it.
        isOnPausedCalled = true;
        // The cancels and the callback removal all run only once animationTemp has assigned
        // animatorSet.
        if (animatorSet != null ){
            animatorSet.cancel();
            // Null until the shake has ended, because animatorInnerSet is first assigned in the
            // shake's end callback.
            if (animatorInnerSet != null) animatorInnerSet.cancel();
            handler.removeCallbacks(runnable);
        }
    }


    /**
     * Creates and loads a fresh interstitial with the given context and, once it loads, stores
     * isADDShow as true. Uses getResources, so the fragment must be attached or it throws
     * IllegalStateException.
     */
    public void InterstatitialAdsLoad(Context context) {
        mInterstitialAd = new InterstitialAd(context);


        // The isadlive flag in Constants picks between the two ad unit ids in the string
        // resources.
        if (_constants.isadlive) {
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));

        } else {
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_testad));
        }


        AdRequest adRequest = new AdRequest.Builder()


                .build();

        mInterstitialAd.loadAd(adRequest);
        // Attached right after loadAd; the load result comes back by callback later, so onAdLoaded
        // still reaches this listener.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Remember that an interstitial ad has been loaded
                if (_constants.preference == null) {
                    // Falls back to the default preferences of Constants.mContext when none were
                    // set up yet.
                    _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
                }
                _constants.editor = _constants.preference.edit();
                _constants.editor.putBoolean("isADDShow", true);
                _constants.editor.apply();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {


            }
        });
    }

}
