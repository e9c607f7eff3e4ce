/*
 * Finishes a two-step press effect: when the shrink animation it listens to ends, it scales the
 * same view from half size back to full size about its center over 150 ms.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class ButtonAnimationListener implements Animation.AnimationListener {
    private final FaQ_activity activity;
    final View view;

    public ButtonAnimationListener(FaQ_activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationEnd(Animation arg0) {
        Animation buttonAnimation;
        // Starting at 0.5 matches where the shrink in buttonAnimation ended, so the view grows
        // back without a jump.
        buttonAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        buttonAnimation.setDuration(150);
        buttonAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(buttonAnimation);
    }

    public void onAnimationRepeat(Animation arg0) {

    }

    public void onAnimationStart(Animation arg0) {

    }
}
