package app.background;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.briletia.speedboosternewdesign.template.CleanerData$1;

import java.util.List;
import java.util.Objects;

/**
 * Reads one app's name and cache sizes into the scan totals and triggers the UI update when the
 * last app is done.
 */
public final class PackageSizeTask implements Runnable {
    public final CleanerData$1 owner;
    public final PackageManager packageManager;
    public final ApplicationInfo appInfo;
    public final PackageStats stats;
    public final List appList;

    public PackageSizeTask(
            final CleanerData$1 owner,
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
        CleanerData$1 callback = this.owner;
        PackageManager packageManager = this.packageManager;
        ApplicationInfo info = this.appInfo;
        PackageStats stats = this.stats;
        List packList = this.appList;
        Objects.requireNonNull(callback);
        try {
            // An app removed since the list was built gets a null info and the label "(unknown)".
            callback.this$0.ai = packageManager.getApplicationInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.this$0.ai = null;
        }

        callback.this$0.applicationName = (String)((callback.this$0.ai != null) ?
                packageManager.getApplicationLabel(callback.this$0.ai) : "(unknown)");
        // The name is added even when no cache size is counted for it.
        callback.this$0.listSystemCache.add(callback.this$0.applicationName);

        // Caches of 12 KB or less count only when the app also has an external cache
        if (stats.externalCacheSize > 0L) {
            // Any external cache counts both cache sizes; otherwise only internal caches over
            // 12288 bytes count.
            callback.this$0.systemCacheSize = (float) stats.externalCacheSize + stats.cacheSize + callback.this$0.systemCacheSize;
        } else if (stats.cacheSize > 12288L) {
            callback.this$0.systemCacheSize = (float) stats.externalCacheSize + stats.cacheSize + callback.this$0.systemCacheSize;
        }

        // Runs only when the counter equals the list size and a listener and activity exist; the
        // counter is not advanced here.
        if (callback.this$0.counter == packList.size() && callback.this$0._constants.trashDatalistener_MainScreen != null
                && callback.this$0._constants.activity != null) {
            callback.this$0._constants.activity.runOnUiThread(new TrashDataNotifyTask(callback));
        }
    }
}
