package com.briletia.speedboosternewdesign.RecycleExpandable;

/**
 * Told which {@link Recycle_ExpandableGroup} was expanded or collapsed.
 */
public interface GroupExpandCollapseListener {

  /**
   * Gets the group itself rather than flat positions, which shift on expand.
   */
  void onGroupExpanded(Recycle_ExpandableGroup group);

  void onGroupCollapsed(Recycle_ExpandableGroup group);
}
