/*
 * Holds one downloaded file or folder for a selectable list: name, path, size, icon, MIME type,
 * package info and checked state. setData fills all of them.
 */
package com.briletia.utils;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

public class DownloadDetail {
    public Drawable drawable;
    public boolean isDirectory;
    public String fileName;
    public String filePath;
    public float size;
    /**
     * A boxed Boolean, so it is null until setData or setChecked runs; unboxing it before then
     * throws NullPointerException.
     */
    public Boolean isChecked;
    public String mimetype;
    public PackageInfo packageInfo;

    public void setData(String fileName, boolean isDirectory, String filePath, Boolean isChecked, float size, Drawable drawable, PackageInfo packageInfo, String mimetype)   {
        this.fileName = fileName;
        this.isDirectory = isDirectory;
        this.filePath = filePath;
        this.isChecked = isChecked;
        this.size = size;
        this.drawable = drawable;
        this.packageInfo = packageInfo;
        this.mimetype = mimetype;
    }

    public void setChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Boolean getChecked() {
        return isChecked;
    }
}
