package com.briletia.speedboosternewdesign.RecycleExpandable;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe row of the app manager list: daimajia's AndroidSwipeLayout under the name this
 * package gives it.
 */
public class SwipeLayout extends com.daimajia.swipe.SwipeLayout {

  /**
   * The two-argument constructor is the one layout inflation calls, so a subclass used in XML
   * needs it.
   */
  public SwipeLayout(Context context) {
    super(context);
  }

  public SwipeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
