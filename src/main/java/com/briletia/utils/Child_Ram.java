package com.briletia.utils;

/**
 * One app running in background, a child of Group_Ram. Written from its one caller
 * (Group_Ram.setChildChecked): the older version names it but holds it nowhere.
 */
public class Child_Ram {
	/**
	 * Starts false; only setChecked changes it.
	 */
	private boolean isChecked;

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
