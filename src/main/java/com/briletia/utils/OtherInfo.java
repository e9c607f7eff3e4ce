/*
 * Describes one deletable list item by name, size, icon, path and label, with a per-item delete
 * flag.
 */
package com.briletia.utils;

import android.graphics.drawable.Drawable;

public class OtherInfo {
	public String name;
	public float size;
	public boolean isCheckedToDelete = false;
	public Drawable drawable;
	public String path;
	public String label = "  ";
	/**
	 * Static, so one value is shared by every OtherInfo.
	 */
	public static boolean groupSelected = true;
}
