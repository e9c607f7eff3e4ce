/*
 * Describes an installed app for a selectable list: names, package and version, PackageInfo and
 * ApplicationInfo, icon, size and flags. The two constructors fill different subsets, the first
 * recording a path and the second the enabled, backup, APK size and system flags. Fields the
 * chosen constructor skips keep their defaults. The checked state is private and changes only
 * through setChecked and toggle.
 */
package com.briletia.speedboosternewdesign.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

public class Child_Apps {


    public final String packageName;
    public final String versionName;
    public  float apkSize;
    public final PackageInfo pInfo;
    public final ApplicationInfo ai;

    public Drawable icon;

    public boolean isAppEnabled=false;

    public String duration;
    public boolean issystemapp;
    public String path;
    public boolean isBackupAvail;
    public String appName;

    private boolean isChecked;

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Leaves apkSize at 0, duration null, and isAppEnabled, issystemapp and isBackupAvail false.
     */
    public Child_Apps(String appname, PackageInfo info, ApplicationInfo aInfo, String appPackage, String version, Drawable icon,boolean ischecked,String paths) {
        this.appName = appname;
        this.pInfo = info;
        this.ai = aInfo;
        this.packageName = appPackage;
        this.versionName = version;
        setIcon(icon);
        this.isChecked = ischecked;
        this.path = paths;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * With this constructor, path stays null.
     */
    public Child_Apps(String appname, boolean isAppEnabled, ApplicationInfo aInfo, PackageInfo info, String appPackage, String version, long size_cache, Drawable icon,boolean isBackupAvail,boolean ischecked,float apkSize,boolean issystemapp){
        this.isBackupAvail = isBackupAvail;
        this.appName = appname;
        this.ai = aInfo;
        this.pInfo = info;
        this.packageName = appPackage;
        this.isChecked = ischecked;
        setIcon(icon);
        setDuration(duration);
        this.appName = appname;
        this.versionName = version;
        this.isAppEnabled = isAppEnabled;
        this.apkSize = apkSize;
        this.issystemapp=issystemapp;
    }

    public void setAppEnable(boolean isAppEnabled) {
        this.isAppEnabled = isAppEnabled;
    }

    /**
     * Flips the checked state without touching any other field.
     */
    public void toggle() {
        isChecked = !isChecked;
    }

    /**
     * Falls back to the literal bn when no app name was set, so callers never get null.
     */
    public String getTitle() {
        return appName != null ? appName : "bn";
    }
}
