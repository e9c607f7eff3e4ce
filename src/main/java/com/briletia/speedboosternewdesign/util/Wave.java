/*
 * Draws two filled sine-wave shapes across the view and rebuilds them in a loop of about 16 ms
 * frames. Callers set the two colours and call initializePainters after them, since the paints
 * copy the colours only at that call; initializeWaveSize picks height, speed and length. Each
 * frame advances both phases, rebuilds both paths and invalidates, so onDraw only paints the
 * paths. The loop is posted when the window becomes visible and removed when it is hidden or the
 * view is detached.
 */
package com.briletia.speedboosternewdesign.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The moving wave inside {@link WaveView}: two translucent sine waves, one behind the other,
 * shifted a little every frame (about 60 times a second) while the view is shown.
 */
public class Wave extends View {
    private static final int WAVE_HEIGHT_LARGE = 16;
    private static final int WAVE_HEIGHT_MIDDLE = 8;
    private static final int WAVE_HEIGHT_LITTLE = 5;

    /**
     * The wave length is this multiple of the view's width, e.g. 1.5 on a 400 px view gives one
     * cycle per 600 px.
     */
    private static final float WAVE_LENGTH_MULTIPLE_LARGE = 1.5f;
    private static final float WAVE_LENGTH_MULTIPLE_MIDDLE = 1f;
    private static final float WAVE_LENGTH_MULTIPLE_LITTLE = 0.5f;

    /**
     * Radians added to each phase per frame; at about 60 frames a second, 0.09 moves the wave
     * about 5.4 radians a second.
     */
    private static final float WAVE_HZ_FAST = 0.13f;
    private static final float WAVE_HZ_NORMAL = 0.09f;
    private static final float WAVE_HZ_SLOW = 0.05f;

    /**
     * These alphas are applied after the colour, so they replace any alpha the colour carries.
     */
    private static final int DEFAULT_ABOVE_WAVE_ALPHA = 50;
    private static final int DEFAULT_BLOW_WAVE_ALPHA = 30;

    /**
     * Horizontal step in pixels between path points; each wave is a polyline of segments this
     * wide.
     */
    private static final float X_SPACE = 20;
    private static final double PI2 = 2 * Math.PI;

    private final Path mAboveWavePath = new Path();
    private final Path mBlowWavePath = new Path();

    private final Paint mAboveWavePaint = new Paint();
    private final Paint mBlowWavePaint = new Paint();

    private int mAboveWaveColor;
    private int mBlowWaveColor;

    private float mWaveMultiple;
    /**
     * Zero until startWave has seen a laid-out width; calculatePath checks it every frame.
     */
    private float mWaveLength;
    private int mWaveHeight;
    private float mMaxRight;
    private float mWaveHz;

    private float mAboveOffset = 0.0f;
    private float mBlowOffset;

    private final Runnable mRefreshProgressRunnable = new Runnable() {
        @Override
        public void run() {
            long start = System.currentTimeMillis();
            calculatePath();
            invalidate();
            // Waits what is left of a 16 ms frame, never less than zero, e.g. 5 ms of path work
            // gives an 11 ms delay.
            long gap = 16 - (System.currentTimeMillis() - start);
            postDelayed(this, gap < 0 ? 0 : gap);
        }
    };

    private int right, bottom;
    /**
     * Radians per pixel, 2π divided by the wave length.
     */
    private double omega;

    public Wave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The back wave is painted first so the front wave covers it where they overlap.
        canvas.drawPath(mBlowWavePath, mBlowWavePaint);
        canvas.drawPath(mAboveWavePath, mAboveWavePaint);
    }

    public void setAboveWaveColor(int aboveWaveColor) {
        this.mAboveWaveColor = aboveWaveColor;
    }

    public void setBlowWaveColor(int blowWaveColor) {
        this.mBlowWaveColor = blowWaveColor;
    }

    /**
     * Each level is WaveView.LARGE, MIDDLE or LITTLE: the wave's height, how fast it moves (LARGE
     * is fastest) and its length relative to the view's width. The view is as tall as two wave
     * heights and as wide as its parent.
     */
    public void initializeWaveSize(int amplitudeLevel, int speedLevel, int lengthLevel) {
        // Any level other than LARGE or LITTLE falls through to the middle value.
        mWaveHeight = amplitudeLevel == WaveView.LARGE ? WAVE_HEIGHT_LARGE
                : amplitudeLevel == WaveView.LITTLE ? WAVE_HEIGHT_LITTLE : WAVE_HEIGHT_MIDDLE;
        mWaveHz = speedLevel == WaveView.LARGE ? WAVE_HZ_FAST
                : speedLevel == WaveView.LITTLE ? WAVE_HZ_SLOW : WAVE_HZ_NORMAL;
        mWaveMultiple = lengthLevel == WaveView.LARGE ? WAVE_LENGTH_MULTIPLE_LARGE
                : lengthLevel == WaveView.LITTLE ? WAVE_LENGTH_MULTIPLE_LITTLE : WAVE_LENGTH_MULTIPLE_MIDDLE;
        // The back wave starts a little out of phase with the front one.
        mBlowOffset = mWaveHeight * 0.4f;
        // Each wave's y runs from 0 to twice its height, so LARGE, 16 px high, needs a 32 px tall
        // view.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mWaveHeight * 2));
    }

    public void initializePainters() {
        mAboveWavePaint.setColor(mAboveWaveColor);
        mAboveWavePaint.setAlpha(DEFAULT_ABOVE_WAVE_ALPHA);
        mAboveWavePaint.setStyle(Paint.Style.FILL);
        mAboveWavePaint.setAntiAlias(true);

        mBlowWavePaint.setColor(mBlowWaveColor);
        mBlowWavePaint.setAlpha(DEFAULT_BLOW_WAVE_ALPHA);
        mBlowWavePaint.setStyle(Paint.Style.FILL);
        mBlowWavePaint.setAntiAlias(true);
    }

    private void calculatePath() {
        // Retried each frame until the view has a width; before that mMaxRight is 0 and the paths
        // have no width.
        if (mWaveLength == 0) {
            startWave();
        }
        mAboveWavePath.reset();
        mBlowWavePath.reset();
        // Both offsets grow by the same step, so the gap set in initializeWaveSize stays fixed.
        mAboveOffset += mWaveHz;
        mBlowOffset += mWaveHz;

        mAboveWavePath.moveTo(0, bottom);
        for (float x = 0; x <= mMaxRight; x += X_SPACE) {
            // Shifting the sine up by mWaveHeight keeps y within the view, e.g. a trough at sin =
            // -1 gives y = 0.
            float y = (float) (mWaveHeight * Math.sin(omega * x + mAboveOffset) + mWaveHeight);
            mAboveWavePath.lineTo(x, y);
        }
        mAboveWavePath.lineTo(right, bottom);

        mBlowWavePath.moveTo(0, bottom);
        // The loop ends at mMaxRight, one step past right, so the last point lies at or beyond the
        // right edge.
        for (float x = 0; x <= mMaxRight; x += X_SPACE) {
            float y = (float) (mWaveHeight * Math.sin(omega * x + mBlowOffset) + mWaveHeight);
            mBlowWavePath.lineTo(x, y);
        }
        mBlowWavePath.lineTo(right, bottom);
    }

    /**
     * Takes the wave length from the width once the view has been laid out.
     */
    private void startWave() {
        if (getWidth() != 0) {
            mWaveLength = getWidth() * mWaveMultiple;
            right = getWidth();
            // The bottom sits 2 px below the view so the fill reaches past the lower edge.
            bottom = getHeight() + 2;
            mMaxRight = right + X_SPACE;
            omega = PI2 / mWaveLength;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Removing first keeps a single frame loop even when visibility changes to visible twice
        // in a row.
        removeCallbacks(mRefreshProgressRunnable);
        if (visibility == View.VISIBLE) {
            post(mRefreshProgressRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mRefreshProgressRunnable);
    }
}
