package com.briletia.speed_booster_junk_cleaner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * This class for adjusting width and height of the image view depending upon the screen
 * resolution of the device.
 * <p>
 */
public class ScaleImageView_Splash extends ImageView {

    Context context;

    public ScaleImageView_Splash(Context context) {
        super(context);
        this.context = context;
    }

    public ScaleImageView_Splash(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Sizes the view from the aspect ratio of the splash drawable resource, not from whatever
     * drawable the view currently shows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Get the image we want to display
        Drawable drawable = getResources().getDrawable(R.drawable.speedbooster_splash);

        // If we don't have the drawable resource, don't measure the image
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Get the width that our parent container wants us to be
        int width;
        int height;
        // Check whether the height is constrained - if so change behaviour
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = (int) Math.ceil((float) height * (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight());                // Set the sizes
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
        }

        // Neither result is clamped to the parent's specs, so the view can be measured larger than
        // its parent.
        setMeasuredDimension(width, height);
    }
}
