package com.briletia.speedboosternewdesign.RecycleExpandable;

/**
 * Told when a child row is clicked.
 */
public interface OnChildClickListner {

  /**
   * No position is passed. The listener has to know the row itself.
   */
  void onChild_click();
}
