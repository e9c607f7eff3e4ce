/*
 * Animator listener that detaches the API 31+ splash screen view when its exit animation finishes;
 * the activity reference is stored, but only the view is used.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.window.SplashScreenView;

/** Animator listener that removes the splash screen view once the animation ends. */
public class SplashScreenViewRemover extends AnimatorListenerAdapter {

    public final SplashScreen splashScreen;
    public final SplashScreenView splashScreenView;

    public SplashScreenViewRemover(final SplashScreen splashScreen,
                                   final SplashScreenView splashScreenView) {
        this.splashScreen = splashScreen;
        this.splashScreenView = splashScreenView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Runs only at the end, so the view stays visible for the whole exit animation.
        splashScreenView.remove();
    }
}
