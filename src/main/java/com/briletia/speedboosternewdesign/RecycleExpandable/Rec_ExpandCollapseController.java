/*
 * Flips a group's open state and reports the flat rows that changed. toggleGroup maps a flat
 * position to its group through the Rec_expandableList and reads that group's flag in the list's
 * expandedGroupIndexes array, which this controller writes directly. It then calls collapseGroup
 * or expandGroup. Both set the flag and then tell the listener the flat position of the group's
 * first child row and how many rows it holds.
 */
package com.briletia.speedboosternewdesign.RecycleExpandable;

/**
 * Expands and collapses groups of a {@link Rec_expandableList} and tells the listener which flat
 * rows appeared or went away.
 */
public class Rec_ExpandCollapseController {

  private final ExpandCollapseListener listener;
  private final Rec_expandableList expandableList;

  public Rec_ExpandCollapseController(Rec_expandableList expandableList, ExpandCollapseListener listener) {
    this.expandableList = expandableList;
    this.listener = listener;
  }

  private void collapseGroup(Rec_expandable_ListPosition listPosition) {
    // Setting the flag before computing the position is harmless, because getFlattenedGroupIndex
    // only counts the groups before this one.
    expandableList.expandedGroupIndexes[listPosition.groupPos] = false;
    if (listener != null) {
      listener.onGroupCollapsed(expandableList.getFlattenedGroupIndex(listPosition.groupPos) + 1,
          expandableList.groups.get(listPosition.groupPos).getItemCount());
    }
  }

  private void expandGroup(Rec_expandable_ListPosition listPosition) {
    expandableList.expandedGroupIndexes[listPosition.groupPos] = true;
    if (listener != null) {
      // Example: group 0 open with 2 items and group 1 at flat position 3 with 4 items gives
      // positionStart 4 and itemCount 4.
      listener.onGroupExpanded(expandableList.getFlattenedGroupIndex(listPosition.groupPos) + 1,
          expandableList.groups.get(listPosition.groupPos).getItemCount());
    }
  }

  public boolean isGroupExpanded(Recycle_ExpandableGroup group) {
    // The group has to be in the list, since indexOf's result indexes the array directly.
    int groupIndex = expandableList.groups.indexOf(group);
    return expandableList.expandedGroupIndexes[groupIndex];
  }

  public boolean isGroupExpanded(int flatPos) {
    // A child row's position reports the state of the group it belongs to.
    Rec_expandable_ListPosition listPosition = expandableList.getUnflattenedPosition(flatPos);
    return expandableList.expandedGroupIndexes[listPosition.groupPos];
  }

  /**
   * Returns true when the group was expanded and is now collapsed.
   */
  public boolean toggleGroup(int flatPos) {
    // A child row's position toggles its own group.
    Rec_expandable_ListPosition listPos = expandableList.getUnflattenedPosition(flatPos);
    boolean expanded = expandableList.expandedGroupIndexes[listPos.groupPos];
    if (expanded) {
      collapseGroup(listPos);
    } else {
      expandGroup(listPos);
    }
    return expanded;
  }
}
