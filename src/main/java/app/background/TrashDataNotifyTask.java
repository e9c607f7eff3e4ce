/*
 * UI-thread step posted when the package counter reaches the app list size. It formats the total
 * system cache size on the constants object, then tells the main-screen listener that loading
 * finished.
 */
package app.background;

import com.briletia.speedboosternewdesign.template.CleanerData;

public final class TrashDataNotifyTask implements Runnable {
    public final CleanerData.PackageStatsObserver owner;

    public TrashDataNotifyTask(final CleanerData.PackageStatsObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final CleanerData.PackageStatsObserver callback = this.owner;
        callback.cleanerData._constants.formatSize(callback.cleanerData.systemCacheSize);
        callback.cleanerData._constants.trashDatalistener_MainScreen.onTrashDataLoaded_MainScreen(0.0);
    }
}
