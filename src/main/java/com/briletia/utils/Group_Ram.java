/*
 * Groups background-app rows under one title with a size figure. Children are added, read and
 * removed by index, and each child's check state is set through the group. It has no checked flag
 * of its own.
 */
package com.briletia.utils;

import java.util.ArrayList;

//app group running in background
public class Group_Ram {
	private String title;
	/**
	 * Stays 0 until setSize is called, since the constructor does not set it.
	 */
	private float size;
    private ArrayList<Child_Ram> children;
    
    public Group_Ram(String title)
    {
            this.title = title;
            this.children = new ArrayList<Child_Ram>();
    }
    
    public String getTitle()
	{
			return this.title;
	}
	
	public void addChildrenItem(Child_Ram child)
	{
			this.children.add(child);
	}
	
	public void addChildrenItem(Child_Ram child,int count)
	{
			this.children.add(count,child);
	}
	
	public int getChildrenCount()
	{
			return this.children.size();
	}
	
	public Child_Ram getChildItem(int index)
	{
	        return this.children.get(index);
	}

	/**
	 * position1 is not read; position2 is the child's index.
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
