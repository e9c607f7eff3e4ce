/*
 * Image view whose measured size follows the width-to-height ratio of the sb_icon_81 drawable, not
 * that of the image it displays. onMeasure fits one side to the layout spec and derives the other
 * from that ratio. When the drawable cannot be loaded, the normal ImageView measurement is used.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.briletia.speed_booster_junk_cleaner.R;

public class ScaleImageView_AppIcon extends AppCompatImageView {
    /**
     * Kept to load the reference drawable on every measure pass.
     */
    public final Context mC;
    public ScaleImageView_AppIcon(Context context) {
        super(context);
        mC = context;
    }

    public ScaleImageView_AppIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mC = context;
    }

    /**
     * Example: an icon 96 wide and 48 high with an exact height of 100 gives a width of
     * ceil(100*96/48) = 200. In every other height mode, the width spec size is taken and the
     * height is scaled from it, rounding up.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = ContextCompat.getDrawable(mC, R.drawable.sb_icon_81);
        if(drawable != null) {
            int width;
            int height;
            if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) Math.ceil((float) height * (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
            } else {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
