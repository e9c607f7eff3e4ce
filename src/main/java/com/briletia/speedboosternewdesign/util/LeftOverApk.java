package com.briletia.speedboosternewdesign.util;

import android.graphics.drawable.Drawable;

/**
 * Leftover APK file shown for deletion.
 */
public class LeftOverApk {
    public String apkName; //application Name
    public float longSize =0l; //Application size
    public boolean isCheckedToDelete = false; //whether select checkbox , in case user want to delete this apk later
    public String apkPath;  //apk path
    /**
     * Final and null, so this icon is never available.
     */
    public final Drawable imgIcon = null; //application Icon
    public String apkVersion = null; //apk Version
    public LeftOverApk()
    {
        apkName = "";
        apkPath = "";
    }
}
