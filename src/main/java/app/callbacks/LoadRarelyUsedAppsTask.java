package app.callbacks;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.briletia.speedboosternewdesign.fragment.RarelyUsedApps;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.battery_Apps;

import app.text.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Worker task that collects rarely used launchable user apps into usageStatsList and then posts
 * showResults through the handler.
 */
public final class LoadRarelyUsedAppsTask implements Runnable {
    /**
     * The async task object holds state shared across the whole scan. Its pm, am, intent, file and
     * child fields are overwritten for each package, so only the last values remain afterwards.
     */
    public final RarelyUsedApps.CreateAsync asyncTask;
    /**
     * Used only for the final showResults post; the handler's looper decides which thread shows
     * the results.
     */
    public final Handler handler;

    public LoadRarelyUsedAppsTask(RarelyUsedApps.CreateAsync asyncTask, Handler handler) {
        this.asyncTask = asyncTask;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // These are effectively final locals that the lambdas below capture.
        RarelyUsedApps.CreateAsync asyncTask = this.asyncTask;
        Handler handler = this.handler;
        asyncTask.pm = asyncTask.outer.mContext.getPackageManager();
        // Both lists are replaced, not cleared, on each run, so entries from an earlier scan are
        // dropped before new ones are added.
        asyncTask.outer._constants.usageStatsList = new ArrayList<>();
        asyncTask.outer.templistpakage = new ArrayList<>();
        // templistpakage works as a seen-set. Both branches check it before adding a package and
        // append the name afterwards, so each package enters usageStatsList at most once per run.
        asyncTask.outer.templistpakage.add("abc");
        // am is fetched up to API 21, which covers the else branch used below 21. At exactly 21 it
        // is fetched, but the usage-stats branch runs.
        if (Build.VERSION.SDK_INT <= 21) {
            asyncTask.am = (ActivityManager) asyncTask.outer._constants.mContext.getSystemService("activity");
        }
        if (asyncTask.outer.getActivity() != null) {
            // Started on the UI thread because showProgressDialog may touch views while this runs on a
            // worker thread.
            asyncTask.outer.getActivity().runOnUiThread(() -> asyncTask.showProgressDialog());
        }
        if (Build.VERSION.SDK_INT >= 21) {
            SharedPreferenceApplication instance = SharedPreferenceApplication.getInstance();
            RarelyUsedApps rarelyUsedApps = asyncTask.outer;
            // The interval stored in SharedPreferenceApplication sets the window of statistics.
            // The value that setCustomUsageStatsList returns for that list becomes the denominator
            // of the share check.
            List usageStatistics = rarelyUsedApps.getUsageStatistics(instance.getRarelyUsedAppsInterval(rarelyUsedApps.mContext));
            long customUsageStatsList = asyncTask.outer.setCustomUsageStatsList(usageStatistics);
            Iterator it = usageStatistics.iterator();
            while (it.hasNext()) {
                UsageStats usageStats = (UsageStats) it.next();
                if (usageStats.getTotalTimeInForeground() > 0 && !asyncTask.outer.templistpakage.contains(usageStats.getPackageName())) {
                    double totalTimeInForeground = usageStats.getTotalTimeInForeground();
                    Double.isNaN(totalTimeInForeground);
                    Double.isNaN(totalTimeInForeground);
                    Double.isNaN(totalTimeInForeground);
                    // Worked example: 50,000 ms in the foreground against a denominator of
                    // 1,000,000 gives 5, which passes. 150,000 ms gives 15 and is skipped. A
                    // denominator of 0 gives infinity, so no app passes.
                    double d2 = totalTimeInForeground * 100.0d;
                    double d3 = customUsageStatsList;
                    Double.isNaN(d3);
                    Double.isNaN(d3);
                    Double.isNaN(d3);
                    // only apps with less than 10% of the total foreground time count as rarely used
                    if (d2 / d3 < 10.0d) {
                        // getLaunchIntentForPackage returns null for a package with no launcher
                        // activity, and such packages are skipped below.
                        asyncTask.intent = asyncTask.pm.getLaunchIntentForPackage(usageStats.getPackageName());
                        ApplicationInfo applicationInfo = null;
                        try {
                            applicationInfo = asyncTask.pm.getApplicationInfo(usageStats.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (asyncTask.intent != null) {
                            int i = applicationInfo.flags;
                            // Packages whose flags include FLAG_SYSTEM (value 1) are left out, so
                            // only user apps reach the list.
                            if ((i & 128) != 1 && (i & 1) != 1) {
                                asyncTask.file = new File(applicationInfo.publicSourceDir);
                                // The hard-coded package name is excluded, as is any package with
                                // 10 ms or less in the foreground.
                                if (!usageStats.getPackageName().equals("com.briletia.speed_booster_junk_cleaner") && usageStats.getTotalTimeInForeground() > 10) {
                                    // formatSize must run before the next line, which reads
                                    // outer.size1 and outer.suffix. With Locale.US and %.02f, a
                                    // size1 of 3.456 becomes "Size: 3.46" plus the suffix, always
                                    // with a dot as the decimal separator.
                                    asyncTask.outer.formatSize(asyncTask.file.length());
                                    String sb = usageStats.getPackageName() != null ? TextHelper.newStringBuilder("Size: ").append(String.format(Locale.US, "%.02f", asyncTask.outer.size1)).append(asyncTask.outer.suffix).toString() : null;
                                    // Each entry holds the app label, the package name, the size
                                    // text and the APK length in bytes.
                                    asyncTask.child = new battery_Apps(asyncTask.pm.getApplicationLabel(applicationInfo).toString(), usageStats.getPackageName(), sb, asyncTask.file.length());
                                    asyncTask.outer._constants.usageStatsList.add(asyncTask.child);
                                    asyncTask.outer.templistpakage.add(usageStats.getPackageName());
                                }
                            }
                        }
                    }
                }
            }
        } else {
            String sb;
            ApplicationInfo applicationInfo;
            // Below API 21, candidates come from running services instead of usage stats, with no
            // share or foreground-time filter. The seen-set, launch intent, FLAG_SYSTEM and
            // package-name checks still apply.
            Iterator it2 = asyncTask.am.getRunningServices(Integer.MAX_VALUE).iterator();
            while (it2.hasNext()) {
                ActivityManager.RunningServiceInfo runningServiceInfo = (ActivityManager.RunningServiceInfo) it2.next();
                if (!asyncTask.outer.templistpakage.contains(runningServiceInfo.service.getPackageName())) {
                    asyncTask.intent = asyncTask.pm.getLaunchIntentForPackage(runningServiceInfo.service.getPackageName());
                    try {
                        applicationInfo = asyncTask.pm.getApplicationInfo(runningServiceInfo.service.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e2) {
                        e2.printStackTrace();
                        applicationInfo = null;
                    }
                    if (asyncTask.intent != null) {
                        int i2 = applicationInfo.flags;
                        if ((i2 & 128) != 1 && (i2 & 1) != 1) {
                            asyncTask.file = new File(applicationInfo.publicSourceDir);
                            if (!runningServiceInfo.service.getPackageName().equals("com.briletia.speed_booster_junk_cleaner")) {
                                asyncTask.outer.formatSize(asyncTask.file.length());
                                if (runningServiceInfo.service.getPackageName() != null) {
                                    sb = TextHelper.newStringBuilder("Size: ").append(String.format(Locale.US, "%.02f", Double.valueOf(asyncTask.outer.size1))).append(asyncTask.outer.suffix).toString();
                                } else {
                                    sb = null;
                                }
                                asyncTask.child = new battery_Apps(asyncTask.pm.getApplicationLabel(applicationInfo).toString(), runningServiceInfo.service.getPackageName(), sb, asyncTask.file.length());
                                asyncTask.outer._constants.usageStatsList.add(asyncTask.child);
                                asyncTask.outer.templistpakage.add(runningServiceInfo.service.getPackageName());
                            }
                        }
                    }
                }
            }
        }
        // showResults is posted after either branch, even if no activity was attached to start the
        // progress dialog.
        handler.post(() -> asyncTask.showResults());
    }
}
