package com.briletia.speedboosternewdesign.util;

/**
 * One app on the battery saver and rarely used screens: its label, package, the size text shown
 * under the name and the apk size in bytes. Starts unchecked.
 */
public class battery_Apps {

    public String appName;
    public String packageName;
    public String apkSize;
    /**
     * size is the byte count and apkSize only display text, so sort or sum by size.
     */
    public long size;
    private boolean isChecked;

    /**
     * Stored as given, with no null checks.
     */
    public battery_Apps(String appName, String packageName, String apkSize, long size) {
        this.appName = appName;
        this.packageName = packageName;
        this.apkSize = apkSize;
        this.size = size;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The size text, e.g. "Size: 12.50MB".
     */
    public String getApkSize() {
        return apkSize;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
