package com.briletia.speedboosternewdesign.RecycleExpandable;

/**
 * A flat adapter position unflattened into its group index and, for rows below a header, the
 * index of the child inside that group.
 */
public class Rec_expandable_ListPosition {

  /**
   * The values must stay distinct, since the type alone tells the rows apart.
   */
  public static final int CHILD = 1;
  public static final int GROUP = 2;
  public static final int NATIVE_AD = 3;

  /** One of {@link #CHILD}, {@link #GROUP} or {@link #NATIVE_AD}; also the adapter's view type. */
  public final int type;
  /**
   * Index into groups. It is valid for every type.
   */
  public final int groupPos;
  /** -1 for a group header row. */
  public final int childPos;

  public Rec_expandable_ListPosition(int type, int groupPos, int childPos) {
    this.type = type;
    this.groupPos = groupPos;
    this.childPos = childPos;
  }
}
