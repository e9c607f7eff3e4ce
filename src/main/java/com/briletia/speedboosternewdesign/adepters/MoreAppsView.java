/*
 * Holds one promoted-app entry: a drawable resource id that MoreAppsAdpter sets as the icon
 * background, the display name, and a short code that the adapter maps to a package name for the
 * install-or-open check and the launch.
 */
package com.briletia.speedboosternewdesign.adepters;

public class MoreAppsView {

    public int moreAppsImage;
    public String appName;
    public String appShortCut;

    public MoreAppsView(int moreAppsImage, String appName, String appShortCut) {
        this.moreAppsImage = moreAppsImage;
        this.appName = appName;
        this.appShortCut = appShortCut;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppShortCut() {
        return appShortCut;
    }

    public void setAppShortCut(String appShortCut) {
        this.appShortCut = appShortCut;
    }

    public int getMoreAppsImage() {
        return moreAppsImage;
    }

    public void setMoreAppsImage(int moreAppsImage) {
        this.moreAppsImage = moreAppsImage;
    }



}
