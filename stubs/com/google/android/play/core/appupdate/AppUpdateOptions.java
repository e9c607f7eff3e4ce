// Stand-in for Play Core in-app update (not served on Maven Central).
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {

    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    /** appUpdateType is an AppUpdateType value: 0 FLEXIBLE, 1 IMMEDIATE. */
    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }

    public int appUpdateType() {
        return appUpdateType;
    }
}
