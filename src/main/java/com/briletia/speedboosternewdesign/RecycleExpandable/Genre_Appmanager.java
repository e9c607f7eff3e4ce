package com.briletia.speedboosternewdesign.RecycleExpandable;

import java.util.List;

/**
 * Expandable group of app rows (Child_Apps, with native ads mixed in) that also keeps the
 * {@link Group_Appmanager} it was built from.
 */
public class Genre_Appmanager extends Recycle_ExpandableGroup<Object> {

  private final Group_Appmanager groupObject;

  /**
   * Items are Object so that NativeAd entries can sit between app rows. Rec_expandableList reports
   * those as native ad rows.
   */
  public Genre_Appmanager(String title, List<Object> items, Group_Appmanager groupObject) {
    super(title, items);
    this.groupObject = groupObject;
  }

  public Group_Appmanager get_groupObject() {
    return groupObject;
  }
}
