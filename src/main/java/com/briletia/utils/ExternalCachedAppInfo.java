/*
 * Describes one app's external cache: icon, name, cache file paths, size, and delete and system
 * flags.
 */
package com.briletia.utils;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class ExternalCachedAppInfo {
    /**
     * Static, so the selection count and groupSelected are shared by every instance; getCount
     * reads the count.
     */
    public static int countExternalCacheSelected = 0;
    public Drawable icon;
    public String appName = "abc";
    public boolean isCheckedToDelete = false, isSystemCache = false;
    public ArrayList<String> cacheFilePath;
    public float size = 0;
    public static boolean groupSelected = true;

    public static int getCount() {
        return countExternalCacheSelected;
    }

}
