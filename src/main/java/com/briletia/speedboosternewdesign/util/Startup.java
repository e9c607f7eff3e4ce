package com.briletia.speedboosternewdesign.util;

/**
 * One app on the startup screen; checked means it is in the startup ignore list.
 */
public class Startup {

    /**
     * appName is the label shown on screen; packageName identifies the app.
     */
    private String appName;
    private String packageName;
    private boolean isChecked;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only the flag changes here; this class does not touch the ignore list itself.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
