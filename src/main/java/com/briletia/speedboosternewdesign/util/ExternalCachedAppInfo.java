package com.briletia.speedboosternewdesign.util;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * Cache entry for one app, listing all of its cache file paths and its total size.
 */
public class ExternalCachedAppInfo {
    public static final int countExternalCacheSelected = 0;
    public String appName; //Application name
    public boolean isCheckedToDelete = false; //whether select checkbox , in case user want to delete this cache in clean later
    public ArrayList<String> cacheFilePath; //total cache file path
    public Drawable icon;  //application Main Icon
    public boolean isSystemCache;
    public float size; //application size
    public ExternalCachedAppInfo()
    {
        // Placeholder name until a real one is assigned.
        appName = "abc";
    }
}
