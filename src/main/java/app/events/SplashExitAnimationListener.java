/*
 * Handles the system splash screen's exit by animating its view upward and handing the view,
 * together with the app's own splash activity, to a SplashScreenViewRemover attached to the
 * animation.
 */
package app.events;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.SplashScreenViewRemover;

public final class SplashExitAnimationListener implements SplashScreen.OnExitAnimationListener {
    public final com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.SplashScreen splashScreen;

    @Override
    public final void onSplashScreenExit(SplashScreenView splashScreenView) {
        // Slide the system splash view up and out
        ObjectAnimator animator = ObjectAnimator.ofFloat(splashScreenView, View.TRANSLATION_Y, new float[]{0.0F, -splashScreenView.getHeight()});
        animator.setInterpolator(new AnticipateInterpolator());
        // With a zero duration the view jumps straight to a translationY of minus its height, for
        // example -2000 for a 2000-pixel view, so the interpolator has no visible effect.
        animator.setDuration(0L);
        // The listener is added before start() so it is registered for the animation's start and
        // end callbacks.
        animator.addListener(new SplashScreenViewRemover(this.splashScreen, splashScreenView));
        animator.start();
    }

    public SplashExitAnimationListener(com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }
}
