package com.briletia.speedboosternewdesign.RecycleExpandable;

import java.util.List;

/**
 * A wrapper class for a list of items that belong to a titled group, such
 * that the context of the collection is understood as well.
 */
public class Recycle_ExpandableGroup<T> {

  private final String title;
  private final List<T> items;

  /**
   * Primary constructor. Sets class variables
   *
   * @param title The name to be associated with this group of items
   * @param items The items belonging to this group of items
   */
  public Recycle_ExpandableGroup(String title, List<T> items) {
    this.title = title;
    // The list is stored as passed, so later changes to it show up in this group.
    this.items = items;
  }

  public int getItemCount() {
    // Null items count as an empty group, so the count is 0. getItems still returns the null list
    // as stored.
    return items == null ? 0 : items.size();
  }

  /**
   * Returns the entire list of items that belong to this group
   *
   * @return List object that holds all items that belong inside this group
   */
  public List<T> getItems() {
    return items;
  }

  /**
   * Returns the name associated with this group of items
   *
   * @return String object of the group name
   */
  public String getTitle() {
    return title;
  }
}
