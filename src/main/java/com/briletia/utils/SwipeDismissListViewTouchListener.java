package com.briletia.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Lets the user swipe a ListView row sideways to dismiss it: a row dragged past half its width
 * slides out and the callbacks hear its position; a shorter drag springs back. Written from its
 * callers (the older RAM screen): the older version names it but holds it nowhere.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	/** What the list's owner decides and hears. */
	public interface DismissCallbacks {
		/** Whether the row at this position may be swiped away. */
		boolean canDismiss(int position);

		/** The rows at these positions (highest first) were swiped away. */
		void onDismiss(ListView listView, int[] reverseSortedPositions);
	}

	private final ListView mListView;
	private final DismissCallbacks mCallbacks;
	private final int mSlop;
	private final long mAnimationTime;
	private float mDownX;
	private int mDownPosition = ListView.INVALID_POSITION;
	private View mDownView;
	private boolean mSwiping;

	public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
		mListView = listView;
		mCallbacks = callbacks;
		// Movement within this distance still counts as a tap or scroll, not a swipe.
		mSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
		mAnimationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Cleared first so that MOVE has no row to drag after a down outside every row, or on
			// a row canDismiss refuses.
			mDownView = null;
			mSwiping = false;
			Rect rect = new Rect();
			// Child hit rects are in the list's coordinates, so these view-relative points match
			// only when this listener sits on mListView itself.
			int x = (int) event.getX(), y = (int) event.getY();
			for (int i = 0; i < mListView.getChildCount(); i++) {
				View child = mListView.getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					mDownPosition = mListView.getPositionForView(child);
					if (mCallbacks.canDismiss(mDownPosition)) {
						mDownView = child;
						// Raw screen X keeps the delta right while the row under the finger is
						// being translated.
						mDownX = event.getRawX();
					}
					break;
				}
			}
			// Not consumed, so the list still gets the down and can scroll or click.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mDownView == null) {
				return false;
			}
			float deltaX = event.getRawX() - mDownX;
			if (Math.abs(deltaX) > mSlop) {
				mSwiping = true;
				// From here the ListView may no longer take the gesture over as a vertical scroll.
				mListView.requestDisallowInterceptTouchEvent(true);
			}
			if (mSwiping) {
				mDownView.setTranslationX(deltaX);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDownView == null || !mSwiping) {
				mDownView = null;
				return false;
			}
			// Copied to finals because the end action runs after the fields below have been reset
			// for the next gesture.
			final View downView = mDownView;
			final int downPosition = mDownPosition;
			float endX = event.getRawX() - mDownX;
			mDownView = null;
			mSwiping = false;
			// CANCEL never dismisses. Only a release past half the row width does; on a 400 px row
			// that means more than 200 px.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(endX) > downView.getWidth() / 2) {
				downView.animate().translationX(endX > 0 ? downView.getWidth() : -downView.getWidth())
						.setDuration(mAnimationTime).withEndAction(new Runnable() {
							@Override
							public void run() {
								// Translation goes back to 0 before onDismiss, so the recycled
								// view does not show its next row offset.
								downView.setTranslationX(0);
								mCallbacks.onDismiss(mListView, new int[] { downPosition });
							}
						});
			} else {
				downView.animate().translationX(0).setDuration(mAnimationTime);
			}
			// Consumed, so the list does not also take the release as a row click.
			return true;
		}
		return false;
	}
}
