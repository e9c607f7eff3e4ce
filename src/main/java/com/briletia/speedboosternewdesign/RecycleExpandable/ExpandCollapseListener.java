package com.briletia.speedboosternewdesign.RecycleExpandable;

/**
 * Told by {@link Rec_ExpandCollapseController} when a group opens or closes, with the flat
 * position of its first child row and the number of child rows.
 */
public interface ExpandCollapseListener {

  /**
   * positionStart is one past the group's header row, and itemCount does not include the header.
   */
  void onGroupExpanded(int positionStart, int itemCount);

  void onGroupCollapsed(int positionStart, int itemCount);
}
