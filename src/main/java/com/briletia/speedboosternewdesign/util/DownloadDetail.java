package com.briletia.speedboosternewdesign.util;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * One file or folder row in a download listing, with its selection state.
 */
public class DownloadDetail {
    public String fileName; //file name
    public boolean isDirectory; // file is folder or not
    public String filePath; //file path
    /**
     * Boxed, so it can be null until setData or setChecked runs.
     */
    public Boolean isChecked; //file is checked or not
    public float size;  //file size
    public Drawable drawable;  //file icon
    public PackageInfo packageInfo;  //package info
    public String mimetype; //file type

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean isCheckedTodelete) {
        this.isChecked = isCheckedTodelete;
    }

    /**
     * Overwrites every field at once; any argument may be null.
     */
    public void setData(String fileName, boolean isDirectory, String filePath, Boolean isChecked,
                        float size, Drawable drawable, PackageInfo packageInfo, String mimetype) {
        this.fileName = fileName;
        this.isDirectory = isDirectory;
        this.filePath = filePath;
        this.isChecked = isChecked;
        this.size = size;
        this.drawable = drawable;
        this.packageInfo = packageInfo;
        this.mimetype = mimetype;
    }
}
