package com.briletia.speedboosternewdesign.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Lets small white flakes fall from the top to the bottom of this layout while the CPU cools
 * down. A new flake starts every FLAKE_INTERVAL ms at a random x until stoptimer is called; each
 * falls for the animate duration and is removed when it lands.
 */
public class SnowFlakesLayout extends RelativeLayout {
    private static final long FLAKE_INTERVAL = 150;

    /** When true the flakes fade out while they fall. */
    public boolean enableAlphaFade = false;

    private int animateDuration = 5000;
    private boolean snowing = false;
    private Random random;
    /**
     * init must run before startSnowing. The handler and random stay null until then, and
     * startSnowing has no null check.
     */
    private Handler handler;

    private final Runnable addFlakeRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself on every tick, and this flag ends the chain once
            // stoptimer has run.
            if (!snowing) {
                return;
            }
            addFlake();
            handler.postDelayed(this, FLAKE_INTERVAL);
        }
    };

    public SnowFlakesLayout(Context context) {
        super(context);
    }

    public SnowFlakesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowFlakesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        random = new Random();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * How long, in ms, one flake takes to fall the full height.
     */
    public void setAnimateDuration(int animateDuration) {
        // Read when each flake is added, so flakes already falling keep their old duration.
        this.animateDuration = animateDuration;
    }

    public void startSnowing() {
        snowing = true;
        handler.post(addFlakeRunnable);
    }

    /**
     * Stops new flakes; the ones already falling finish their fall.
     */
    public void stoptimer() {
        snowing = false;
        if (handler != null) {
            handler.removeCallbacks(addFlakeRunnable);
        }
    }

    private void addFlake() {
        int width = getWidth();
        // Before layout the width is 0. The tick adds nothing, but the chain keeps going.
        if (width == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Flakes are 3 to 7 dp wide, e.g. 6 to 14 px at density 2.
        int size = (int) ((3 + random.nextInt(5)) * density);

        GradientDrawable flakeShape = new GradientDrawable();
        flakeShape.setShape(GradientDrawable.OVAL);
        flakeShape.setColor(Color.WHITE);
        final View flake = new View(getContext());
        flake.setBackground(flakeShape);

        LayoutParams params = new LayoutParams(size, size);
        // nextInt needs a positive bound. The max keeps it valid when the layout is no wider than
        // the flake, and then the margin is 0.
        params.leftMargin = random.nextInt(Math.max(1, width - size));
        addView(flake, params);
        // Starts one flake height above the top edge and ends at the layout's height, just below
        // the bottom edge.
        flake.setTranslationY(-size);
        // enableAlphaFade is read once per flake. Removing the view at the end keeps finished
        // flakes from piling up as children.
        flake.animate()
                .translationY(getHeight())
                .alpha(enableAlphaFade ? 0f : 1f)
                .setDuration(animateDuration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> removeView(flake));
    }
}
