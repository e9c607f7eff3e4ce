/*
 * RecyclerView that lays out its items in a grid of two columns by default. When the layout XML
 * sets android:columnWidth, it recalculates the column count on every measure from the measured
 * width.
 */
package com.briletia.speedboosternewdesign.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitRecycleView extends RecyclerView {

    private GridLayoutManager manager;
    private int columnWidth = -1;

    public AutoFitRecycleView(Context context) {
        super(context);
        initialize(context, null);
    }

    public AutoFitRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public AutoFitRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {

        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // -1 means no column width was given, which leaves the two-column default untouched in
            // onMeasure.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        manager = new GridLayoutManager(getContext(), 2);
        setLayoutManager(manager);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (columnWidth > 0) {
            // For example, a view 1080 px wide with 300 px columns gets 3 columns, and a view
            // narrower than one column still gets 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }
}
