package com.briletia.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose groups open and close with a fade (defined nowhere in the older
 * version; written from its caller, the older AppManagerFragment). Its adapter supplies the child
 * rows through getRealChildView and getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length of the fade in milliseconds.
     */
    public int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Expands the group, then fades its visible rows in.
     */
    public boolean expandGroupWithAnimation(final int groupPos) {
        // expandGroup returns false if the group is already open, but the visible rows still fade
        // in again.
        boolean expanded = expandGroup(groupPos);
        // Posted so the fade runs after the next layout, when the new child rows exist as list
        // children.
        post(new Runnable() {
            @Override
            public void run() {
                fadeChildren(groupPos, 0f, 1f, null);
            }
        });
        return expanded;
    }

    /**
     * Fades the group's visible rows out, then collapses it.
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        // The collapse waits for the first row's fade to end. All fades share one duration, so one
        // listener covers them all.
        boolean anyRow = fadeChildren(groupPos, 1f, 0f, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                collapseGroup(groupPos);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // With no child row on screen, no fade would end, so the group collapses at once.
        if (!anyRow) {
            collapseGroup(groupPos);
        }
        return true;
    }

    /**
     * Runs an alpha animation on each visible child row of the group; the listener goes on the
     * first one. Returns whether any row was visible.
     */
    private boolean fadeChildren(int groupPos, float from, float to, Animation.AnimationListener listener) {
        boolean anyRow = false;
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Child index i is flat list position first + i.
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD && getPackedPositionGroup(packed) == groupPos) {
                AlphaAnimation fade = new AlphaAnimation(from, to);
                fade.setDuration(ANIMATION_DURATION);
                if (!anyRow && listener != null) {
                    fade.setAnimationListener(listener);
                }
                // The animation changes only drawing, not the row's own alpha, so rows show at
                // full alpha after it ends.
                getChildAt(i).startAnimation(fade);
                anyRow = true;
            }
        }
        return anyRow;
    }

    /**
     * Adapter of an AnimatedExpandableListView: child rows come from getRealChildView and
     * getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * final, so subclasses supply rows only through getRealChildView and getRealChildrenCount.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
