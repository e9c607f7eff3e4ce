/*
 * Holds one titled group for an expandable list: a size, a checked flag and an ordered list of
 * child rows. The constructor always seeds the list with one child, so a new group is never empty.
 * Callers then add, insert, read or remove children by index and toggle checks on the group or on
 * one child.
 */
package com.briletia.utils;

import java.util.ArrayList;

//call log
public class Group_Call {
	private String title;
	private float size;
    private ArrayList<Child_Call> children;
    private boolean isChecked;
    
    /**
     * The child passed in becomes index 0.
     */
    public Group_Call(String title, float size, Child_Call child)
    {
            this.title = title;
            this.children = new ArrayList<Child_Call>();
            this.isChecked = false;
            setSize(size);
            addChildrenItem(child);
    }
    
    public void toggle()
	{
			this.isChecked = !this.isChecked;
	}
	
	public boolean getChecked()
	{
			return this.isChecked;
	}
	
	public void setChecked(boolean checked)
	{
			this.isChecked = checked;
	}
	
	public String getTitle()
	{
			return this.title;
	}
	
	public void addChildrenItem(Child_Call child)
	{
			this.children.add(child);
	}
	
	/**
	 * Inserts at index count and shifts later children up; count must be from 0 to the current
	 * child count.
	 */
	public void addChildrenItem(Child_Call child,int count)
	{
			this.children.add(count,child);
	}
	
	public int getChildrenCount()
	{
			return this.children.size();
	}
	
	public Child_Call getChildItem(int index)
	{
	        return this.children.get(index);
	}

	/**
	 * Only position2 picks the child; position1 is not read.
	 */
	public void setChildChecked(boolean isChecked,int position1,int position2)
	{
			this.children.get(position2).setChecked(isChecked);
	}
	
	public void removeChildrenItem(int index)
	{
	        this.children.remove(index);
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}
}
