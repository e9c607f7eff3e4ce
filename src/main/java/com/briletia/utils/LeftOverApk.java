/*
 * Describes one APK file as a list row: its name, size, path, icon, version and whether it is
 * marked for deletion.
 */
package com.briletia.utils;

import android.graphics.drawable.Drawable;

public class LeftOverApk {
	public String apkName;
    public float longSize = 0;
	public boolean isCheckedToDelete = false;
	public String apkPath = "";
	public Drawable imgIcon = null;
	public String apkVersion = null;
	/**
	 * The Boolean is unboxed, so passing null throws NullPointerException.
	 */
	public void setChecked(Boolean value) {
		isCheckedToDelete = value;
	}
	
	public Boolean getChecked() {
		return isCheckedToDelete;
	}

}
