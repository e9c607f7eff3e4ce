/*
 * Groups Child_AdvancedCleaner rows under a title, with its own checked flag. Its size is set by
 * the caller, not summed from the children.
 */
package com.briletia.speedboosternewdesign.RecycleExpandable;

import java.util.ArrayList;

public class Group_AdvancedCleaner {
    private String title;
    private ArrayList<Child_AdvancedCleaner> children;
    private boolean isChecked;
    private float size;

    /**
     * New groups start checked except the one titled exactly "APK Files". The title must be
     * non-null because equals is called on it. The list starts empty; rows are added with
     * addChildrenItem.
     */
    public Group_AdvancedCleaner(String title, float size, Child_AdvancedCleaner child) {
        this.title = title;
        children = new ArrayList<Child_AdvancedCleaner>();
        isChecked = title.equals("APK Files") ? false : true;
        setSize(size);
    }

    public Group_AdvancedCleaner(String title, float size) {
        this(title, size, null);
    }

    public void toggle() {
        isChecked = !isChecked;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getTitle() {
        return title;
    }

    public void addChildrenItem(Child_AdvancedCleaner child) {
        children.add(child);
    }

    public void addChildrenItem(Child_AdvancedCleaner child, int pos) {
        children.add(pos, child);
    }


    public int getChildrenCount() {
        return children.size();
    }

    /**
     * Returns the group's own list object, so changes made through it change this group.
     */
    public ArrayList<Child_AdvancedCleaner> getChildrenlist() {
        return children;
    }

    public Child_AdvancedCleaner getChildItem(int position) {
        return children.get(position);
    }

    /**
     * Only childPosition picks the row. The checked state is set on that child, and the group's
     * own flag is left as it is.
     */
    public void setChildChecked(boolean isChecked, int groupPosition, int childPosition) {
        children.get(childPosition).setChecked(isChecked);
    }

    /**
     * Removes the child at the given list index and shifts later children down by one. An index
     * outside 0 to count minus 1 throws IndexOutOfBoundsException.
     */
    public void removeChildrenItem(int groupPosition) {
        children.remove(groupPosition);
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }


}
