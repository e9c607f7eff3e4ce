package com.briletia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around the RAM wave: an arc from the top, clockwise, over progress percent of the
 * circle. Written from its callers (the older RAM screen): the older version names it but holds
 * it nowhere.
 */
public class RamLoadingProgress extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private int canvasWidth, canvasHeight;
	private int screenWidth;

	public RamLoadingProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
	}

	/** Percent of the ring drawn, 0 to 100. */
	public void setProgress(int progress) {
		// Not clamped here, unlike CircularSeekBar.setProgress.
		this.progress = progress;
		// postInvalidate can be called from any thread, while the other setters call invalidate.
		postInvalidate();
	}

	/** Size of the ring, in pixels; the view's own size until set. */
	public void setCanvasWidth(int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
		invalidate();
	}

	/** The screen size, which the ring's stroke scales with (4 px per 320 px of width). */
	public void setScreenWidth(int width, int height) {
		screenWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A size of 0 or less falls back to the view's own size.
		int width = canvasWidth > 0 ? canvasWidth : getWidth();
		int height = canvasHeight > 0 ? canvasHeight : getHeight();
		// For example, a 1080 px screen gives a 13.5 px stroke; before it is set, the stroke is 8
		// px.
		float stroke = screenWidth > 0 ? screenWidth * 4 / 320f : 8f;
		paint.setStrokeWidth(stroke);
		// The stroke is centred on the oval, so a half-stroke inset keeps it inside the bounds.
		oval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
		// Starts at the top. For example, progress 40 sweeps 144 degrees.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
	}
}
