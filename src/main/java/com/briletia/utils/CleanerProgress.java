/*
 * Custom view that draws one round-capped arc, starting at the top, whose sweep shows mProgress as
 * a share of mMaxProgress. Its drawing size comes from setCanvasWidth, not from layout
 * measurement, so that call must come before the first draw. After that, setProgress clamps the
 * value and requests a redraw. onDraw shrinks the stored size to a square and derives the ring's
 * bounds from it.
 */
package com.briletia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.briletia.speedboosternewdesign.template.Constants;

public class CleanerProgress extends View {


    public Paint mPaintWater = null;
    public Paint mRingPaint = null;

    private Point mCenterPoint;

    float crestCount = 1.5f;
    /**
     * Progress starts at 10 out of a maximum of 100, so a fresh view already shows a 36-degree
     * arc.
     */
    int mProgress = 10, mMaxProgress = 100, mRingColor;
    private float mRingWidth, mProgress2WaterWidth;
    private boolean isWaving = false;
    public float mWaveSpeed = 0;//default:0

    Context mContext;
    private int mWaterAlpha = 255;
    boolean isInit = false;
    Constants _constants;

    /**
     * This constructor runs init like the others, for views created in code.
     */
    public CleanerProgress(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public CleanerProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    public CleanerProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * Sets up the ring paint as an anti-aliased stroke with round caps in a fixed blue. The stroke
     * width is set later by setCanvasWidth.
     */
    private void init(Context context) {
        GradientDrawable mBackgroundGradient = null;
        mCenterPoint = new Point();


        mRingColor = Color.rgb(0, 151, 216);
        mBackgroundGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.rgb(0xf3, 0xf5, 0xf5), Color.rgb(0xdd, 0xdd, 0xdd)}
        );
        mBackgroundGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);


        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);

    }


    /**
     * Only the first call sets isWaving and redraws; while it is true, further calls do nothing.
     */
    public void animateWave(int duration) {
        if (!isWaving) {
            isWaving = true;
            invalidate();
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
    }

    int width, height;
    RectF src;

    public void setCanvasWidth(int width, int height) {
        this.width = width;
        this.height = height;

        // Ring width is 80/1136 of the width, computed in int arithmetic: width 720 gives 57600 /
        // 1136 = 50, with the fraction dropped.
        mRingWidth = width * 80 / 1136;
        mRingPaint.setStrokeWidth(mRingWidth);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both sides become the smaller one: 600 by 800 becomes 600 by 600, and the fields keep
        // that value for later draws.
        height = width = width < height ? width : height;
        mCenterPoint.x = width / 2;
        mCenterPoint.y = height / 2;
        // If no stroke width was set, width / 20 is used with integer division, so 600 gives 30.
        mRingWidth = mRingWidth == 0 ? width / 20 : mRingWidth;
        mProgress2WaterWidth = mProgress2WaterWidth == 0 ? mRingWidth * 0.6f : mProgress2WaterWidth;
        final RectF rectFf = new RectF();
        // Insetting by half the stroke keeps the thick arc inside the view: width 600 with stroke
        // 30 gives a box from 15 to 585.
        rectFf.left = mRingWidth / 2;
        rectFf.top = mRingWidth / 2;
        rectFf.right = width - mRingWidth / 2;
        rectFf.bottom = height - mRingWidth / 2;
        // The sweep is progress / max * 360 in float, so 25 of 100 draws 90 degrees clockwise from
        // -90, the top. A max of 0 gives an infinite or NaN sweep.
        canvas.drawArc(rectFf, -90, mProgress * 1.0f / mMaxProgress * 360, false, mRingPaint);
    }


    public int getProgress() {
        return mProgress;
    }

    /**
     * Clamps to 0..100 whatever mMaxProgress is, so with a max of 200 the arc reaches at most half
     * a circle.
     */
    public void setProgress(int progress) {
        if (progress > 100)
            progress = 100;
        else if (progress < 0)
            progress = 0;
        mProgress = progress;
        invalidate();
    }


    /**
     * Doesn't call invalidate, so a new max shows only on the next redraw.
     */
    public void setMaxProgress(int max) {
        mMaxProgress = max;
    }

    public void setFontSize(int fontSize) {

    }

    public void setmRingColor(int _mRingBgColor) {

    }

    public void setmRingBgColor(int _mRingColor) {

    }

    public void setTextColor(int _mTextColor) {

    }

    public void setWaterBgColor(int _mWaterBgColor) {

    }

    public void setWaterColor(int _mWaterColor) {

    }

    public void setRingWidth(float mRingWidth) {

    }

    public void setScreenWidth(int width, int height2) {
        screenWidth = width;
        screenHeight = height2;
    }

    int screenWidth, screenHeight;

    public void setAmplitude(float amplitude) {

    }

    public void setWaveSpeed(float dankuWaveSpeed) {
        mWaveSpeed = dankuWaveSpeed;
    }

    public void setWaterAlpha(float _waterAlpha) {
        // Maps 0..1 to 0..255 by truncation, so 0.5 gives 127.
        mWaterAlpha = (int) (_waterAlpha * 255);
        mPaintWater.setAlpha(mWaterAlpha);
    }

    public void setShowProgress(boolean isShow) {

    }

    public void setShowNumerical(boolean isShow) {

    }

    /**
     * The number of crests displayed on the screen
     *
     * @param crestCount
     */
    public void setCrestCount(float crestCount) {
        this.crestCount = crestCount;
    }

    public void setmWaterColor(int patriarchWaterColor) {

    }

    public void setProgress2WaterWidth(float progress2WaterWidth) {
        this.mProgress2WaterWidth = progress2WaterWidth;
    }
}
