package com.briletia.speedboosternewdesign.RecycleExpandable;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * The groups of an expandable list and which of them are expanded. Every group shows its header
 * row; an expanded group also shows one row per item.
 */
public class Rec_expandableList {

  public final List<? extends Recycle_ExpandableGroup> groups;
  /**
   * Indexed like groups. The array is sized once here, so the number of groups must not change
   * afterwards.
   */
  public final boolean[] expandedGroupIndexes;

  public Rec_expandableList(List<? extends Recycle_ExpandableGroup> groups) {
    this.groups = groups;
    // All groups start collapsed.
    expandedGroupIndexes = new boolean[groups.size()];
  }

  private int numberOfVisibleItemsInGroup(int group) {
    if (expandedGroupIndexes[group]) {
      // +1 counts the header row. An expanded group with 3 items takes 4 rows.
      return groups.get(group).getItemCount() + 1;
    } else {
      return 1;
    }
  }

  public int getVisibleItemCount() {
    int count = 0;
    for (int i = 0; i < groups.size(); i++) {
      count = count + numberOfVisibleItemsInGroup(i);
    }
    return count;
  }

  /**
   * Maps a flat position to its group and child. For example, with group 0 expanded and holding
   * 2 items, flat positions 0..4 are group 0, child 0, child 1, group 1, group 2. A child item
   * that is a NativeAd is reported as a native ad row.
   */
  public Rec_expandable_ListPosition getUnflattenedPosition(int flPos) {
    int adapted = flPos;
    for (int i = 0; i < groups.size(); i++) {
      int groupItemCount = numberOfVisibleItemsInGroup(i);
      // adapted 0 is this group's header. 1..itemCount are its children, so the child index is
      // adapted − 1.
      if (adapted == 0) {
        return new Rec_expandable_ListPosition(Rec_expandable_ListPosition.GROUP, i, -1);
      } else if (adapted < groupItemCount) {
        Object item = groups.get(i).getItems().get(adapted - 1);
        int type = item instanceof NativeAd ? Rec_expandable_ListPosition.NATIVE_AD : Rec_expandable_ListPosition.CHILD;
        return new Rec_expandable_ListPosition(type, i, adapted - 1);
      }
      adapted -= groupItemCount;
    }
    // Reached only for flPos at or above getVisibleItemCount. A negative flPos fails on the item
    // lookup instead.
    throw new RuntimeException("Unknown state");
  }

  /**
   * Flat position of the header row of the given group.
   */
  public int getFlattenedGroupIndex(int groupPos) {
    int runningTotal = 0;
    // Sums the rows of every group before groupPos. With group 0 expanded and holding 2 items,
    // group 1's header is at 3.
    for (int i = 0; i < groupPos; i++) {
      runningTotal = runningTotal + numberOfVisibleItemsInGroup(i);
    }
    return runningTotal;
  }

  public Recycle_ExpandableGroup getExpandableGroup(Rec_expandable_ListPosition listPosition) {
    return groups.get(listPosition.groupPos);
  }
}
