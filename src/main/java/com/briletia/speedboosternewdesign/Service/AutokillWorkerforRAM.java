/*
 * Runs as a WorkManager job that, when checkIfAppRunning reports false, posts a notification and
 * then starts a background thread whose work depends on the SDK level. On API 26 and above the
 * thread deletes the cached file paths recorded in CleanerData's external cache list. On API 21 to
 * 25 it parses `ps` output and kills each listed package. Below 21 it walks running services
 * through DetailProcess and kills their packages. doWork returns success as soon as the thread is
 * started, so the reported result never reflects what the thread did, and all state is shared
 * through the Constants and CleanerData singletons.
 */
package com.briletia.speedboosternewdesign.Service;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AutokillWorkerforRAM extends Worker {

    /**
     * Shared singleton. doWork stores the application context on it before asking whether the app
     * is running, and the kill helpers read its ignore list and running-app list.
     */
    private final Constants _constants=Constants.getInstance();

    /**
     * Stays null until doWork's second branch assigns it. The ps-based and service-based helpers
     * dereference it from their own threads, so it must be assigned before either one is started.
     */
    private ActivityManager activityManager = null;
    private Context mContext = null;

    public AutokillWorkerforRAM(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }


    /**
     * Returns early with success when the app is running, skipping both the notification and any
     * cleanup. Otherwise the notification is posted before the thread starts, and success is
     * returned whatever the thread later does.
     */
    @NonNull
    @Override
    public Result doWork() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_AutoKillWorker_Call");
        _constants.mContext = getApplicationContext();
        boolean isRunning = _constants.checkIfAppRunning();
        if (isRunning) {
            return Result.success();
        }
        else {
            activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            _constants.notification(
                    mContext,
                    mContext.getResources().getString(R.string.autokill_notification_title),
                    mContext.getResources().getString(R.string.autokill_notification_message),
                    2);

            // For example, a device on API 24 takes the middle branch and runs the ps parser,
            // while API 26 or higher runs cache deletion instead of any process kill.
            if (Build.VERSION.SDK_INT >= 26) {
                killRamData_AboveO();
            } else if (Build.VERSION.SDK_INT >= 21) {
                killRamData_AboveLolipop();
            } else {
                killRamData_BelowLolipop(mContext);
            }
            return Result.success();
        }
    }
    /**
     * Runs `ps`, reads all of its output into one string, splits it into lines and kills matching
     * rows on a new thread; nothing is returned or recorded.
     */
    private void killRamData_AboveLolipop() {
        new Thread(() -> {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("ps");
                // The worker reads the output of ps to its end without waiting for it to exit
                // first. Process stays null only if exec itself failed.
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (process != null) {
                StringBuilder sb = new StringBuilder();
                InputStreamReader reader = new InputStreamReader(process.getInputStream());
                char[] buf = new char[1024];
                int len = 0;
                try {
                    while ((len = reader.read(buf)) != -1) {
                        sb.append(buf, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String myString = sb.toString();
                String[] allProcesses = myString.split("\n");
                for (String s : allProcesses) {
                    String[] tempSplit = s.split("[\\s]+");
                    // Only ps rows that split into exactly nine whitespace-separated fields are
                    // used. Field 1 is read as the pid, field 4 as a size and field 8 as the
                    // package name. Header lines, rows with a non-numeric pid or size and rows
                    // with other column counts are skipped.
                    if(tempSplit.length == 9 && tempSplit[1].matches("\\d+") && tempSplit[4].matches("\\d+")){
                        int tempId = Integer.parseInt(tempSplit[1]);
                        String packageName = tempSplit[8];
                        // Field 4 is scaled by 1024, so a value of 2048 becomes 2,097,152. The
                        // result is only ever compared with zero.
                        int memory = Integer.parseInt(tempSplit[4]) * 1024;
                        // Rows whose last field is exactly this app's package are never killed.
                        if(!packageName.equals("com.briletia.speed_booster_junk_cleaner")){
                            // With no ignore list loaded, every other parsed row is killed even
                            // when its memory is zero. With a list, a package is skipped on an
                            // exact string match, and otherwise killed only if its memory is
                            // non-zero.
                            if (_constants.listIgnoredAppString != null) {
                                boolean isIgnored = false;
                                for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
                                    if (_constants.listIgnoredAppString.get(i).equals(packageName)) {
                                        isIgnored = true;
                                        break;
                                    }
                                }
                                if (!isIgnored) {
                                    if (memory != 0) {
                                        // Both the pid kill and the package-level background kill
                                        // are issued for each qualifying row, so a package listed
                                        // in several rows receives both calls once per row.
                                        android.os.Process.killProcess(tempId);
                                        activityManager.killBackgroundProcesses(packageName);
                                    }
                                }
                            }else{
                                android.os.Process.killProcess(tempId);
                                activityManager.killBackgroundProcesses(packageName);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Deletes cached files on its own thread instead of killing processes. The whole pass is
     * skipped while an SD-card scan is flagged or while currentScreen equals "ram_f" ignoring
     * case; currentScreen must be non-null for that test.
     */
    private void killRamData_AboveO() {
        new Thread(() -> {
            Constants _constants = Constants.getInstance();

            if (!_constants.isSdcardDataExecuting
                    && !_constants.currentScreen.equalsIgnoreCase("ram_f")) {
                CleanerData _cacheData_instance = CleanerData.getInstance();
                // Walks the list backwards because remove(i) shifts later entries down, and going
                // downward keeps the unvisited indices valid. For example, with three entries
                // where index 1 is the system cache entry, indices 2 and 0 are removed and only
                // that entry remains.
                for (int i = _cacheData_instance.listExternalCachedAppInfo.size() - 1; i >= 0; i--) {
                    // Entries whose appName equals the first element of the systemcache array are
                    // kept untouched. Every other entry has its paths deleted and is removed.
                    if (!_cacheData_instance.listExternalCachedAppInfo.get(i).appName.equals(_constants.resources.getStringArray(R.array.systemcache)[0])) {
                        if (_cacheData_instance.listExternalCachedAppInfo.get(i).cacheFilePath != null) {
                            for (int j = 0; j < _cacheData_instance.listExternalCachedAppInfo.get(i).cacheFilePath.size(); j++) {
                                try {
                                    // Each path is its own argument to `rm -r`, so it is not split
                                    // on spaces. The returned Process is not waited on, so the
                                    // entry is removed whether or not the deletion has finished or
                                    // succeeded.
                                    String[] strCmd = {"rm", "-r", (String) _cacheData_instance.listExternalCachedAppInfo.get(i).cacheFilePath.get(j)};
                                    Runtime.getRuntime().exec(strCmd);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Subtracting the entry's size before removing it keeps externalCacheSize
                        // equal to the sum of the remaining entries, provided it started that way.
                        _cacheData_instance.externalCacheSize = _cacheData_instance.externalCacheSize - _cacheData_instance.listExternalCachedAppInfo.get(i).size;
                        _cacheData_instance.listExternalCachedAppInfo.remove(i);
                    }
                }
            }
        }).start();
    }

    /**
     * Builds a DetailProcess for each running service and kills qualifying packages on a new
     * thread. listRunningAllApp is reset to an empty list here and not filled.
     */
    private void killRamData_BelowLolipop(final Context context) {
        new Thread(() -> {
            List<ActivityManager.RunningServiceInfo> servicesList = activityManager
                    .getRunningServices(Integer.MAX_VALUE);
            _constants.listRunningAllApp = new ArrayList<>();
            String myPkgName = context.getResources().getString(R.string.app_packagename);
            // Records each package once it has been considered, so a package running several
            // services is handled only once.
            ArrayList<String> added = new ArrayList<String>();
            for (ActivityManager.RunningServiceInfo service : servicesList) {
                DetailProcess dp = new DetailProcess(service, false, context);
                dp.setRunningAppProcessInfo(service);
                if (service.service != null) {
                    dp.setPackageName(service.service.getPackageName());
                    dp.fetchApplicationInfo();
                    try {
                        dp.fetchPackageInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dp.setTitleBelowLolipop();
                    dp.fetchPsRow();
                    // Only processes that isGoodProcess accepts and whose publicSourceDir is known
                    // and outside system/priv-app go on to the kill checks.
                    if (dp.isGoodProcess() && dp.appinfo.publicSourceDir != null
                            && !dp.appinfo.publicSourceDir.contains("system/priv-app")) {

                        // Skips this app's own package, read from R.string.app_packagename. A
                        // package is added to `added` before the ignore check, so an ignored
                        // package is not looked at again either.
                        if (service.service != null && !dp.packageName.equals(myPkgName)
                                && !added.contains(service.service.getPackageName())) {

                            added.add(service.service.getPackageName());
                            if (_constants.listIgnoredAppString != null) {
                                boolean isIgnored = false;
                                for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
                                    // The ignore match uses the package name from pkginfo, while
                                    // the own-package check above uses dp.packageName.
                                    if (_constants.listIgnoredAppString.get(i).equals(dp.pkginfo.packageName)) {
                                        isIgnored = true;
                                        break;
                                    }
                                }
                                if (!isIgnored) {
                                    // Unlike the ps path, both branches here kill only when
                                    // memDetail is non-zero.
                                    if (dp.memDetail != 0) {
                                        android.os.Process.killProcess(dp.pid);
                                        if (dp.packageName != null) {
                                            activityManager.killBackgroundProcesses(dp.packageName);
                                        }
                                    }
                                }
                            }else {
                                if (dp.memDetail != 0) {
                                    android.os.Process.killProcess(dp.pid);
                                    if (dp.packageName != null) {
                                        activityManager.killBackgroundProcesses(dp.packageName);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }
}
