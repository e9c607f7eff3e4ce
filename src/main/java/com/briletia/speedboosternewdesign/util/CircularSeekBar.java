package com.briletia.speedboosternewdesign.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring that shows a progress of 0 to 100 as an arc drawn clockwise from the top over a faint
 * full circle, with a round pointer at the arc's end. While touch is enabled, touching the ring
 * moves the progress to that angle.
 */
public class CircularSeekBar extends View {
    private static final int MAX = 100;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleRect = new RectF();
    private final float strokeWidth;

    private int progress = 0;
    private boolean isTouchEnabled = true;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stroke is 8 dp in pixels, e.g. 16 px at density 2. The pointer also uses it as its
        // radius.
        strokeWidth = 8 * getResources().getDisplayMetrics().density;

        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.argb(60, 255, 255, 255));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);

        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(Color.WHITE);
    }

    /**
     * Clamped to 0..100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * Colours the arc with a colour string such as "#ff3b2f"; when pointerToo is true the pointer
     * takes the same colour, otherwise it keeps its own.
     */
    public void setProgressColor(String color, boolean pointerToo) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and then
        // no paint changes.
        int parsed = Color.parseColor(color);
        progressPaint.setColor(parsed);
        if (pointerToo) {
            pointerPaint.setColor(parsed);
        }
        invalidate();
    }

    public void setIsTouchEnabled(boolean isTouchEnabled) {
        this.isTouchEnabled = isTouchEnabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring is a square on the smaller padded side, centred in the other. The rect is inset
        // by one full stroke width per side so the stroke and the pointer stay inside. For
        // example, 200x300 px with no padding at density 1 gives a rect from (8, 58) to (192,
        // 242).
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f + strokeWidth;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f + strokeWidth;
        circleRect.set(left, top, left + size - 2 * strokeWidth, top + size - 2 * strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first layout, or when the padding leaves no room, the rect is empty, so
        // nothing is drawn.
        if (circleRect.width() <= 0) {
            return;
        }
        canvas.drawArc(circleRect, 0, 360, false, circlePaint);
        // For example, progress 25 gives a 90 degree sweep.
        float sweep = 360f * progress / MAX;
        // Canvas angles run clockwise from 3 o'clock, so -90 starts the arc at the top.
        canvas.drawArc(circleRect, -90, sweep, false, progressPaint);

        // The pointer sits on the ring at the end of the arc.
        double angle = Math.toRadians(sweep - 90);
        // The radius of the stroke's centre line, so the pointer sits on the middle of the ring.
        float radius = circleRect.width() / 2f;
        float x = circleRect.centerX() + (float) (radius * Math.cos(angle));
        float y = circleRect.centerY() + (float) (radius * Math.sin(angle));
        canvas.drawCircle(x, y, strokeWidth, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled) {
            // Returning false lets the touch go to the parent, and this view gets no further
            // events of that gesture.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Angle measured clockwise from the top, e.g. a touch right of the centre gives 25.
            double degrees = Math.toDegrees(Math.atan2(event.getY() - circleRect.centerY(), event.getX() - circleRect.centerX())) + 90;
            // atan2 plus 90 spans -90 to 270. Only the upper-left quarter goes negative and wraps,
            // e.g. -45 becomes 315, which gives 88.
            if (degrees < 0) {
                degrees += 360;
            }
            setProgress((int) Math.round(degrees * MAX / 360));
            return true;
        }
        // UP, CANCEL and other actions get the default View handling.
        return super.onTouchEvent(event);
    }
}
