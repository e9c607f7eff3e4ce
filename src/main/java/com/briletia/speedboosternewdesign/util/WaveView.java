/*
 * Holds one Wave child inside a RelativeLayout and places it vertically by a fill percentage. The
 * constructor reads colors and levels from the WaveView styleable, configures the Wave and adds
 * it. computeWaveToTop turns the percentage into the child's top margin whenever the window gains
 * focus or setProgress is called.
 */
package com.briletia.speedboosternewdesign.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briletia.speed_booster_junk_cleaner.R;

public class WaveView extends RelativeLayout {

    public static final int LARGE = 1;
    public static final int MIDDLE = 2;
    public static final int LITTLE = 3;
    private int mProgress;

    private final Wave mWave;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read by index 0 to 5 in styleable order; defaults are white for both colors, 80 for
        // progress and 1 for each level.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WaveView, R.attr.waveViewStyle, 0);
        int aboveWaveColor = ta.getColor(0, Color.WHITE);
        int blowWaveColor = ta.getColor(1, Color.WHITE);
        mProgress = ta.getInt(2, 80);
        int waveSpeedLevel = ta.getInt(3, 1);
        int waveCircleRadiusLevel = ta.getInt(4, 1);
        int waveAmplitudeLevel = ta.getInt(5, 1);
        ta.recycle();

        mWave = new Wave(context, null);
        mWave.initializeWaveSize(waveAmplitudeLevel, waveSpeedLevel, waveCircleRadiusLevel);
        mWave.setAboveWaveColor(aboveWaveColor);
        mWave.setBlowWaveColor(blowWaveColor);
        mWave.initializePainters();
        mWave.setId(Integer.parseInt("5"));
        addView(mWave);

        setAnimationCacheEnabled(true);
        setDrawingCacheEnabled(true);
        requestLayout();
        invalidate();

    }

    /**
     * Margin is the unfilled share of the height: at height 400 and progress 80, (1 - 0.8) * 400 =
     * 80 px. Before layout getHeight() is 0, giving 0, hence the recompute once the window has
     * focus.
     */
    private void computeWaveToTop() {
        float current = getHeight();
        int waveToTop = (int) ((1f - (float) mProgress / 100f) * current);

        ViewGroup.LayoutParams params = mWave.getLayoutParams();
        if (params != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
            layoutParams.topMargin = waveToTop;
        }
        mWave.setLayoutParams(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            computeWaveToTop();
        }
    }

    @Override
    public void setWillNotDraw(boolean willNotDraw) {
        // Forwards to the wave child without calling super, so this layout's own flag is
        // unchanged.
        mWave.setWillNotDraw(willNotDraw);
    }

    /**
     * Percent of the height that the wave fills (100 at most). Called by the older RAM screen.
     */
    public void setProgress(int progress) {
        // Only values above 100 are capped; lower values pass through unchanged.
        mProgress = progress > 100 ? 100 : progress;
        computeWaveToTop();
    }

    /**
     * Width of the moving wave, in pixels. Called by the older RAM screen.
     */
    public void setWaveViewWidth(int width) {
        ViewGroup.LayoutParams params = mWave.getLayoutParams();
        params.width = width;
        mWave.setLayoutParams(params);
    }
}
