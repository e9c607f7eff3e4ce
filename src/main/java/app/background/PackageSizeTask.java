/*
 * Processes one app's package size statistics into the shared CleanerData. It resolves the app's
 * label, appends it to the cache name list and adds the app's cache bytes to the running system
 * cache total. When the owner's counter equals the app list size and both the main-screen listener
 * and the activity are set, it posts a TrashDataNotifyTask to the UI thread.
 */
package app.background;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.briletia.speedboosternewdesign.template.CleanerData;

import java.util.List;
import java.util.Objects;

public final class PackageSizeTask implements Runnable {
    public final CleanerData.PackageStatsObserver owner;
    public final PackageManager packageManager;
    public final ApplicationInfo appInfo;
    public final PackageStats stats;
    public final List appList;

    public PackageSizeTask(
            final CleanerData.PackageStatsObserver owner,
            final PackageManager packageManager,
            final ApplicationInfo appInfo,
            final PackageStats stats,
            final List appList) {
        this.owner = owner;
        this.packageManager = packageManager;
        this.appInfo = appInfo;
        this.stats = stats;
        this.appList = appList;
    }

    @Override
    public final void run() {
        CleanerData.PackageStatsObserver callback = this.owner;
        PackageManager packageManager = this.packageManager;
        ApplicationInfo info = this.appInfo;
        PackageStats stats = this.stats;
        List packList = this.appList;
        Objects.requireNonNull(callback);
        try {
            // A package that can no longer be found leaves ai null, and that null is what later
            // selects the "(unknown)" label.
            callback.cleanerData.ai = packageManager.getApplicationInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.cleanerData.ai = null;
        }

        callback.cleanerData.applicationName = (String)((callback.cleanerData.ai != null) ?
                packageManager.getApplicationLabel(callback.cleanerData.ai) : "(unknown)");
        // The label is added even when it is "(unknown)", so the list gets one entry for each
        // processed package.
        callback.cleanerData.listSystemCache.add(callback.cleanerData.applicationName);

        // Caches of 12 KB or less count only when the app also has an external cache
        if (stats.externalCacheSize > 0L) {
            callback.cleanerData.systemCacheSize = (float) stats.externalCacheSize + stats.cacheSize + callback.cleanerData.systemCacheSize;
        } else if (stats.cacheSize > 12288L) {
            callback.cleanerData.systemCacheSize = (float) stats.externalCacheSize + stats.cacheSize + callback.cleanerData.systemCacheSize;
        }

        // The counter is tested for equality and this task never changes it, so the notify is
        // posted only on a run that sees the counter exactly at the list size.
        if (callback.cleanerData.counter == packList.size() && callback.cleanerData._constants.trashDatalistener_MainScreen != null
                && callback.cleanerData._constants.activity != null) {
            callback.cleanerData._constants.activity.runOnUiThread(new TrashDataNotifyTask(callback));
        }
    }
}
