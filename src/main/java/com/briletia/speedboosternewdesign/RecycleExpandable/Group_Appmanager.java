package com.briletia.speedboosternewdesign.RecycleExpandable;

import com.briletia.speedboosternewdesign.util.Child_Apps;

import java.util.ArrayList;

/**
 * Group of app or backup rows; children are untyped, so native ads can be mixed in between the
 * Child_Apps rows.
 */
public class Group_Appmanager {

    public String title;
    private ArrayList<Object> children;
    private boolean isChecked;

    /**
     * Only the title is kept; the flag is ignored.
     */
    public Group_Appmanager(String title, boolean isAnySelected) {
        this.title = title;
        children = new ArrayList<Object>();
        isChecked = false;
    }

    /**
     * Only the title is kept; count, child and flags are ignored.
     */
    public Group_Appmanager(String title, int countPreInstalledApps, Child_Apps child, boolean isAnySelected, boolean isPreInstalled) {
        this(title, isAnySelected);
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

    /**
     * Any object is accepted. Readers of getChildItem have to check the type, since ads and
     * Child_Apps share the list.
     */
    public void addChildrenItemApps(Object item) {
        children.add(item);
    }

    /**
     * Ads are counted along with apps.
     */
    public int getChildrenCount() {
        return children.size();
    }

    /**
     * Same count as getChildrenCount, under the name the backup screens use.
     */
    public int getChildrenCountBackup() {
        return children.size();
    }

    public Object getChildItem(int position) {
        return children.get(position);
    }

    /**
     * Returns the live list, so changes made by callers affect this group.
     */
    public ArrayList<Object> getchildlist() {
        return children;
    }

    /**
     * Replacing an entry keeps later positions unchanged, unlike a remove followed by an add.
     */
    public void setChildatpos(Object o, int position) {
        children.set(position, o);
    }

    /**
     * Argument is a child index, not a group position.
     */
    public void removeChildrenItem(int groupPosition) {
        // Removal shifts every later child down by one, so loops that remove should walk from the
        // end.
        children.remove(groupPosition);
    }

    public void clearlist() {
        if (children != null && children.size() > 0) {
            children.clear();
        }
    }
}
