// Stand-in for Play Core in-app update (not served on Maven Central): the manager it makes finds no
// Play Store, so it reports that no update is available.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.CompletedTask;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new NoUpdateManager();
    }

    private static final class NoUpdateManager implements AppUpdateManager {
        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            return CompletedTask.forResult(new AppUpdateInfo(0, 1, 0));
        }

        /** No install ever runs, so a listener never hears a state. */
        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                int requestCode) {
            return false;
        }

        @Override
        public Task<Void> completeUpdate() {
            return CompletedTask.forException(new IllegalStateException("No update has been downloaded."));
        }
    }
}
