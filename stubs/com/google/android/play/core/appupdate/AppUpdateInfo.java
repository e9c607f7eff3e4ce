// Stand-in for Play Core in-app update (not served on Maven Central): what the Play Store knows of
// an update. Without the Play Store there is none: UPDATE_NOT_AVAILABLE (1), install status
// UNKNOWN (0), and no update type allowed.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {

    private final int availableVersionCode;
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int availableVersionCode, int updateAvailability, int installStatus) {
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    /** An UpdateAvailability value: 1 NOT_AVAILABLE, 2 AVAILABLE, 3 DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS. */
    public int updateAvailability() {
        return updateAvailability;
    }

    /** An InstallStatus value, e.g. 0 UNKNOWN, 11 DOWNLOADED. */
    public int installStatus() {
        return installStatus;
    }

    /** An update of a type is allowed only when one is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // Ignores the type, unlike the real check, which answers for each type separately.
        return updateAvailability == 2;
    }

    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return isUpdateTypeAllowed(options.appUpdateType());
    }
}
