/*
 * Sizes an image view to the width-to-height ratio of the app_icon_toast1 drawable, whatever image
 * the view shows. When the height is fixed exactly, the width is derived from it; otherwise the
 * width comes from the spec and the height is derived.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleImageView_AppIcon extends ImageView {
   Context context;

    public ScaleImageView_AppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ScaleImageView_AppIcon(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The drawable is loaded from resources on every measure pass, and only its intrinsic size
        // is used.
        Drawable d = this.getResources().getDrawable(R.drawable.app_icon_toast1);

        if (d != null) {
            int width;
            int height;
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);


            if (heightMode == MeasureSpec.EXACTLY) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                // Example: a 100x50 drawable with an exact height of 40 gives width ceil(40 * 100
                // / 50) = 80. In the other branch, a width of 200 gives height ceil(200 * 50 /
                // 100) = 100.
                width = (int) Math.ceil((float) height * (float) d.getIntrinsicWidth()
                        / (float) d.getIntrinsicHeight());
            } else {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight()
                        / (float) d.getIntrinsicWidth());
            }

            setMeasuredDimension(width, height);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
