/*
 * Mutable holder for one app entry in a list. It keeps display data (icon, name, version, package,
 * path), the size as both a raw number and preformatted text, and flags for selection, installed,
 * disabled and backup state. It does no work of its own: every setter just stores its value, and
 * no field is derived from another.
 */
package com.briletia.speedboosternewdesign.template;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

public class AppsDataInfo {

    private Drawable appIcon;
    private String appName;
    private String appPath;
    /**
     * Separate from the checkBox field below; neither is updated when the other changes.
     */
    private boolean isChecked;
    private String appVersion;
    private String appPackage;
    /**
     * A view reference held on the data object; it stays as set until replaced.
     */
    private CheckBox checkBox;
    /**
     * appSizeText is not computed from this value, so both must be set for them to agree.
     */
    private long appSize;
    private boolean isInstalled;
    private boolean isDisabled;
    private String appSizeText;
    private boolean isBackuped;



    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public String getAppSizeText() {
        return appSizeText;
    }

    public void setAppSizeText(String appSizeText) {
        this.appSizeText = appSizeText;
    }

    public boolean isBackuped() {
        return isBackuped;
    }

    public void setBackuped(boolean backuped) {
        isBackuped = backuped;
    }
}
