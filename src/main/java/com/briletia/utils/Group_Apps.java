/*
 * Keeps a titled group of list items with a checked flag. Items are stored as Object, so the list
 * can mix Child_Apps with other entries. Callers add, replace, fetch and remove items by index.
 */
package com.briletia.utils;

import com.briletia.speedboosternewdesign.util.Child_Apps;

import java.util.ArrayList;

public class Group_Apps {

    public String title;
    private ArrayList<Object> children;
    private boolean isChecked;

    public boolean isAnySelected = false;
    public int countPreInstalledApps ;
    /**
     * Only the title is stored; the group starts unchecked with an empty list.
     */
    public Group_Apps(String title, int countPreInstalledApps, Child_Apps child, boolean isAnySelected) {
        this.title = title;
        children = new ArrayList<Object>();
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
    public void addChildrenItemApps(Object item) {
        children.add(item);
    }
    public void addChildrenItemApps(Child_Apps child, int groupPosition) {
        children.add(groupPosition, child);
    }
    public int getChildrenCount() {
        return children.size();
    }
    public Object getChildItem(int position) {
        return children.get(position);
    }
    public ArrayList<Object> getchildlist() {
        return children;
    }
    public void setChildatpos(Object o, int position) {
        children.set(position, o);
    }
    /**
     * Acts only when the item at childPosition is a Child_Apps; items of other types are left
     * unchanged.
     */
    public void setChildChecked(boolean isChecked, int groupPosition, int childPosition) {
        if (children.get(childPosition) instanceof Child_Apps) {
            ((Child_Apps) children.get(childPosition)).setChecked(isChecked);
        }
    }

    /**
     * The argument is used as an item index in this group's list.
     */
    public void removeChildrenItem(int groupPosition) {
        children.remove(groupPosition);
    }


}
