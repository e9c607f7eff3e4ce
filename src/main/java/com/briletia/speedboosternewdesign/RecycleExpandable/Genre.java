package com.briletia.speedboosternewdesign.RecycleExpandable;

import java.util.List;

/**
 * Expandable group of cleaner rows that also keeps the {@link Group_AdvancedCleaner} it was built
 * from, for its checked state and size.
 */
public class Genre extends Recycle_ExpandableGroup<Child_AdvancedCleaner> {

  private final Group_AdvancedCleaner groupObject;

  /**
   * title and items go to the base group. groupObject is only stored, so its own title and
   * children are not read here.
   */
  public Genre(String title, List<Child_AdvancedCleaner> items, Group_AdvancedCleaner groupObject) {
    super(title, items);
    this.groupObject = groupObject;
  }

  public Group_AdvancedCleaner get_groupObject() {
    return groupObject;
  }
}
