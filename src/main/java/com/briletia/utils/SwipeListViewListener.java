/*
 * Callback contract for a swipeable list. It reports per-row open, close, move and start events,
 * front and back view clicks, dismissal of several positions, reaching the first or last item, and
 * the start, change and end of choice mode.
 */
package com.briletia.utils;

public interface SwipeListViewListener {

	void onOpened(int position, boolean toRight);
	
	void onClosed(int position, boolean fromRight);
	
	void onListChanged();
	
	void onMove(int position, float x);
	
	void onStartOpen(int position, int action, boolean right);
	
	void onStartClose(int position, boolean right);
	
	void onClickFrontView(int position);
	
	void onClickBackView(int position);
	
	void onDismiss(int[] reverseSortedPositions);
	
public void onLastListItem() ;

	public void onFirstListItem() ;
	
	/**
	 * The only callback that returns a value: an int swipe mode chosen for the given row.
	 */
	int onChangeSwipeMode(int position);

	void onChoiceChanged(int position, boolean selected);

	void onChoiceStarted();
	
	void onChoiceEnded();

}
