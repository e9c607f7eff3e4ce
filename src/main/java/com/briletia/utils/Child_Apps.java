/*
 * Carries one installed application's details for a list row: label, package and application info,
 * package name, version, enabled state, movable flag, backup availability, APK size and a checked
 * flag. Callers read most values through public fields. The checked flag is private and changes
 * only through toggle and setChecked.
 */
package com.briletia.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.Date;

public class Child_Apps {

    public String appName;
    public PackageInfo pInfo;
    public ApplicationInfo ai;
    public Drawable icon;
    public String packageName = "";
    long size;
    public String versionName;
    public boolean isBackupAvail;
    public boolean isAppEnabled = false;
    public int appMovableFlag = 0;
    private boolean isChecked;
    public Date date;
    CallDetail callDetail;
    public float apkSize;

    public String duration;

    public Child_Apps(String appName, boolean isAppEnabled, ApplicationInfo ai, PackageInfo pInfo,
                      String packageName, String versionName,
                      long Appsize, Drawable drawable, boolean isBackupAvail, boolean isChecked, int appMovableFlag, float apkSize) {
        this.isBackupAvail = isBackupAvail;
        this.appName = appName;
        this.ai = ai;
        this.pInfo = pInfo;
        // Replaces the empty-string default, so a null argument leaves packageName null.
        this.packageName = packageName;
        this.isChecked = isChecked;
        setIcon(drawable);
        // The duration field is still null at this point, so duration stays null until setDuration
        // is called later.
        setDuration(duration);
        this.appName = appName;
        this.versionName = versionName;
        this.isAppEnabled = isAppEnabled;
        this.appMovableFlag = appMovableFlag;
        this.apkSize = apkSize;

    }

    public void setAppEnable(boolean isAppEnabled) {
        this.isAppEnabled = isAppEnabled;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void toggle() {
        isChecked = !isChecked;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Falls back to the literal "bn" when appName is null.
     */
    public String getTitle() {
        return appName != null ? appName : "bn";
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Reports only the checked and backup flags, not the app's name or package.
     */
    @Override
    public String toString() {
        return "Child_Apps{" +
                "isChecked=" + isChecked +
                ", isBackupAvail=" + isBackupAvail +
                '}';
    }
}
