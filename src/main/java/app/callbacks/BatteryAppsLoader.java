/*
 * Builds the app list shown by BattrySeverFragment and hands it back through the given Handler. It
 * first resets the fragment's battery-saver list and seen-package list, and optionally shows a
 * progress dialog on the UI thread. It then gathers candidates: apps used during the last hour on
 * API 21 and up, otherwise packages with running services. Each launchable package that is not yet
 * seen and not hibernated becomes a battery_Apps entry carrying its APK size. Finally populateList
 * is posted. Results live in shared fields of the task and its outer fragment, which populateList
 * reads.
 */
package app.callbacks;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.briletia.speedboosternewdesign.fragment.BattrySeverFragment;
import com.briletia.speedboosternewdesign.util.battery_Apps;

import app.text.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class BatteryAppsLoader implements Runnable {
    /**
     * The task's pm, am, intent, file and child fields serve as scratch state during the scan, and
     * its outer fragment receives the results.
     */
    public final BattrySeverFragment.CreateAsync task;
    /**
     * Handler that receives populateList once the scan ends; its looper decides which thread
     * builds the list.
     */
    public final Handler handler;

    @Override
    public final void run() {
        BattrySeverFragment.CreateAsync createAsync = this.task;
        Handler handler = this.handler;
        createAsync.pm = createAsync.outer.mContext.getPackageManager();
        // Fresh lists on each run, so repeated scans don't accumulate duplicates.
        createAsync.outer._constants.listBattrySaver = new ArrayList<>();
        createAsync.outer.templistpakage = new ArrayList<>();
        // Seeds the seen list with one entry, so a package by that name counts as already handled.
        createAsync.outer.templistpakage.add("abc");
        int sdkInt = Build.VERSION.SDK_INT;
        // The ActivityManager is used only by the running-services branch taken below API 21.
        if (sdkInt <= 21) {
            createAsync.am = (ActivityManager) createAsync.outer._constants.mContext.getSystemService(Context.ACTIVITY_SERVICE);
        }
        if (createAsync.showprogress) {
            // The dialog is built on the UI thread through runOnUiThread rather than by a direct
            // call.
            createAsync.outer.requireActivity().runOnUiThread(new ProgressDialogCreator(createAsync));
        }
        if (sdkInt >= 21) {
            // Apps used in the foreground during the last hour
            UsageStatsManager usageStatsManager = (UsageStatsManager) createAsync.outer.mContext.getSystemService("usagestats");
            // timeInMillis keeps "now" and the calendar is moved back one hour, so a run at 11:00
            // queries 10:00 to 11:00.
            Calendar calendar = Calendar.getInstance();
            long timeInMillis = calendar.getTimeInMillis();
            calendar.add(Calendar.HOUR_OF_DAY, -1);
            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(0, calendar.getTimeInMillis(), timeInMillis);
            BattrySeverFragment.printUsageStats(usageStatsList);
            for (UsageStats usageStats : usageStatsList) {
                // Packages with no foreground time in the window are skipped, and a package listed
                // in several records is handled only once thanks to the seen list.
                if (usageStats.getTotalTimeInForeground() > 0 && !createAsync.outer.templistpakage.contains(usageStats.getPackageName())) {
                    // Packages without a launch intent yield null here and are dropped below.
                    createAsync.intent = createAsync.pm.getLaunchIntentForPackage(usageStats.getPackageName());
                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = createAsync.pm.getApplicationInfo(usageStats.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (createAsync.intent != null) {
                        if ((applicationInfo.flags & 128) == 1) {
                            continue;
                        } else if ((applicationInfo.flags & 1) == 1) {
                            File file = new File(applicationInfo.publicSourceDir);
                            createAsync.file = file;
                            // formatSize leaves its result in the outer fragment's size1 and
                            // suffix, which the next line reads, so the calls must stay in this
                            // order. For example, size1 of 3.5 gives "Size: 3.50" followed by the
                            // suffix.
                            createAsync.outer.formatSize(file.length());
                            String sizeText = "Size: " + String.format(Locale.US, "%.02f", Double.valueOf(createAsync.outer.size1)) + createAsync.outer.suffix;
                            createAsync.child = new battery_Apps(createAsync.pm.getApplicationLabel(applicationInfo).toString(), usageStats.getPackageName(), sizeText, createAsync.file.length());
                            // With no hibernated apps every candidate is added; otherwise only
                            // packages absent from HibernetedApp. A package is marked seen only
                            // when added, so a hibernated one is checked again if it reappears.
                            if (createAsync.outer._constants.HibernetedApp.size() == 0) {
                                createAsync.outer._constants.listBattrySaver.add(createAsync.child);
                                createAsync.outer.templistpakage.add(usageStats.getPackageName());
                            } else if (!createAsync.outer._constants.HibernetedApp.contains(usageStats.getPackageName())) {
                                createAsync.outer._constants.listBattrySaver.add(createAsync.child);
                                createAsync.outer.templistpakage.add(usageStats.getPackageName());
                            }
                        } else {
                            createAsync.file = new File(applicationInfo.publicSourceDir);
                            // This one package is never listed.
                            if (!usageStats.getPackageName().equals("com.briletia.speed_booster_junk_cleaner")) {
                                createAsync.outer.formatSize(createAsync.file.length());
                                String sizeText = usageStats.getPackageName() != null ? TextHelper.newStringBuilder("Size: ").append(String.format(Locale.US, "%.02f", Double.valueOf(createAsync.outer.size1))).append(createAsync.outer.suffix).toString() : null;
                                createAsync.child = new battery_Apps(createAsync.pm.getApplicationLabel(applicationInfo).toString(), usageStats.getPackageName(), sizeText, createAsync.file.length());
                                if (createAsync.outer._constants.HibernetedApp.size() == 0) {
                                    createAsync.outer._constants.listBattrySaver.add(createAsync.child);
                                    createAsync.outer.templistpakage.add(usageStats.getPackageName());
                                } else if (!createAsync.outer._constants.HibernetedApp.contains(usageStats.getPackageName())) {
                                    createAsync.outer._constants.listBattrySaver.add(createAsync.child);
                                    createAsync.outer.templistpakage.add(usageStats.getPackageName());
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        } else {
            // Below API 21 the candidates are packages of running services, with Integer.MAX_VALUE
            // asking for all of them. A package running several services is kept once via the seen
            // list.
            for (ActivityManager.RunningServiceInfo runningServiceInfo : createAsync.am.getRunningServices(Integer.MAX_VALUE)) {
                if (!createAsync.outer.templistpakage.contains(runningServiceInfo.service.getPackageName())) {
                    createAsync.intent = createAsync.pm.getLaunchIntentForPackage(runningServiceInfo.service.getPackageName());
                    ApplicationInfo applicationInfo = null;
                    try {
                        applicationInfo = createAsync.pm.getApplicationInfo(runningServiceInfo.service.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Same filtering and entry building as the usage-stats branch, keyed by the
                    // service's package name.
                    if (createAsync.intent == null) {
                        continue;
                    } else if ((applicationInfo.flags & 128) == 1) {
                        continue;
                    } else if ((applicationInfo.flags & 1) == 1) {
                        File file = new File(applicationInfo.publicSourceDir);
                        createAsync.file = file;
                        createAsync.outer.formatSize(file.length());
                        String sizeText = "Size: " + String.format(Locale.US, "%.02f", Double.valueOf(createAsync.outer.size1)) + createAsync.outer.suffix;
                        createAsync.child = new battery_Apps(createAsync.pm.getApplicationLabel(applicationInfo).toString(), runningServiceInfo.service.getPackageName(), sizeText, createAsync.file.length());
                        if (createAsync.outer._constants.HibernetedApp.size() == 0) {
                            createAsync.outer._constants.listBattrySaver.add(createAsync.child);
                            createAsync.outer.templistpakage.add(runningServiceInfo.service.getPackageName());
                        } else if (!createAsync.outer._constants.HibernetedApp.contains(runningServiceInfo.service.getPackageName())) {
                            createAsync.outer._constants.listBattrySaver.add(createAsync.child);
                            createAsync.outer.templistpakage.add(runningServiceInfo.service.getPackageName());
                        }
                    } else {
                        createAsync.file = new File(applicationInfo.publicSourceDir);
                        if (!runningServiceInfo.service.getPackageName().equals("com.briletia.speed_booster_junk_cleaner")) {
                            createAsync.outer.formatSize(createAsync.file.length());
                            String sizeText = runningServiceInfo.service.getPackageName() != null ? TextHelper.newStringBuilder("Size: ").append(String.format(Locale.US, "%.02f", Double.valueOf(createAsync.outer.size1))).append(createAsync.outer.suffix).toString() : null;
                            createAsync.child = new battery_Apps(createAsync.pm.getApplicationLabel(applicationInfo).toString(), runningServiceInfo.service.getPackageName(), sizeText, createAsync.file.length());
                            if (createAsync.outer._constants.HibernetedApp.size() == 0) {
                                createAsync.outer._constants.listBattrySaver.add(createAsync.child);
                                createAsync.outer.templistpakage.add(runningServiceInfo.service.getPackageName());
                            } else if (!createAsync.outer._constants.HibernetedApp.contains(runningServiceInfo.service.getPackageName())) {
                                createAsync.outer._constants.listBattrySaver.add(createAsync.child);
                                createAsync.outer.templistpakage.add(runningServiceInfo.service.getPackageName());
                            }
                        }
                    }
                }
            }
        }
        // Posted only after the list is complete, so populateList sees the full result; the lambda
        // captures the task.
        handler.post(() -> createAsync.populateList());
    }

    public BatteryAppsLoader(BattrySeverFragment.CreateAsync task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }
}
