package com.briletia.speedboosternewdesign.RecycleExpandable;

/**
 * Told when a group header row is clicked, with its flat position.
 */
public interface OnGroupClickListener {

  /**
   * The returned flag is ignored by Rec_Group_ViewHolder, so it has no effect there.
   */
  boolean onGroupClick(int flatPos);
}
