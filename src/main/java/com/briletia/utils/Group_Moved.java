/*
 * Describes one installed app as a group row: its name, package, icon, version, size text and
 * PackageInfo, plus a checked flag and a list of child rows. Unlike the call group, the
 * constructor adds no child, so the list starts empty until addChildrenItem is called. Children
 * are then read, checked and removed by their index in that list.
 */
package com.briletia.utils;

import com.briletia.speedboosternewdesign.util.Child_Apps;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

//list view for move to sd card groups and their children select action
public class Group_Moved {
	public Drawable icon;
	public String versionName;
	public String packageName;
	public String appSize;
	public String appName;
	public PackageInfo pInfo;
    private ArrayList<Child_Apps> children;
    private boolean isChecked;
    public int countPreInstalledApps;
	/**
	 * The size arrives already formatted as a String and is stored unchanged in appSize; no child
	 * is added.
	 */
	public Group_Moved(String title,PackageInfo pInfo,String packageName,Drawable icon,String versionName,String size)
	{
			this.appName = title;
	        this.children = new ArrayList<Child_Apps>();
	        this.isChecked = false;
	        this.packageName = packageName;
	        this.icon = icon;
	        this.versionName = versionName;
	        this.pInfo = pInfo;
	        appSize = size;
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
	
	/**
	 * Returns appName, the value passed as title to the constructor.
	 */
	public String getTitle()
	{
			return this.appName;
	}
	
	public void addChildrenItem(Child_Apps child)
	{
			this.children.add(child);
	}
	
	/**
	 * Inserts at index count, shifting later children; an index above the child count throws
	 * IndexOutOfBoundsException.
	 */
	public void addChildrenItem(Child_Apps child,int count)
	{
			this.children.add(count,child);
	}
	
	public int getChildrenCount()
	{
			return this.children.size();
	}
	
	public Child_Apps getChildItem(int index)
	{
	        return this.children.get(index);
	}

	/**
	 * Only position2 selects the child; position1 is not used.
	 */
	public void setChildChecked(boolean isChecked,int position1,int position2)
	{
			this.children.get(position2).setChecked(isChecked);
	}
	
	public void removeChildrenItem(int index)
	{
	        this.children.remove(index);
	}
	
}
