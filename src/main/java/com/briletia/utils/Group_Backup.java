/*
 * Keeps a titled group of Child_Backup rows with its own checked flag. The children list is
 * public, so callers can also change it directly.
 */
package com.briletia.utils;

import com.briletia.speedboosternewdesign.util.Child_Apps;

import java.util.ArrayList;
import java.util.List;

public class Group_Backup {

    public String title;
    public List<Child_Backup> children;
    private boolean isChecked;

    /**
     * Stores only the title; the group starts unchecked with an empty list.
     */
    public Group_Backup(String title, int countPreInstalledApps, Child_Apps child, boolean isAnySelected) {
        this.title = title;
        children = new ArrayList<Child_Backup>();
        isChecked = false;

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

    public void addChildrenItem(Child_Backup child) {
        children.add(child);
    }

    public int getChildrenCountBackup() {
        return children.size();
    }

    public Child_Backup getChildItem(int position) {
        return children.get(position);
    }
    /**
     * Sets the checked flag on the child at childPosition and leaves the group's own flag
     * unchanged.
     */
    public void setChildChecked(boolean isChecked, int groupPosition, int childPosition) {
            children.get(childPosition).setChecked(isChecked);
    }

    public void removeChildrenItem(int groupPosition) {
        children.remove(groupPosition);
    }

    /**
     * Clears the list only when it is non-null and non-empty; on an empty list it does nothing.
     */
    public void clearlist() {
        if (children != null && children.size() > 0) {
            children.clear();
        }
    }
}
