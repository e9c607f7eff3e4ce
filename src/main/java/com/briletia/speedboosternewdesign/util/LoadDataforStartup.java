/*
 * Builds, on one background thread, the list of installed non-system apps that hold the
 * RECEIVE_BOOT_COMPLETED permission, then hands it to StartupFragment on the main thread, sorted
 * by label. callExecutor creates the executor that terminateService may stop, and both rely on the
 * shared Constants context being set before callExecutor runs. Each entry is marked checked when
 * its package is in the saved startup list, and the entry whose label equals this app's own name
 * is left out.
 */
package com.briletia.speedboosternewdesign.util;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.StartupFragment;
import com.briletia.speedboosternewdesign.template.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadDataforStartup {
    private final Constants constants = Constants.getInstance();
    /**
     * Replaced with a new list on each run, and that same list object is given to the adapter.
     */
    private ArrayList<Startup> listStartUp;
    private ExecutorService executorService;

    public void callExecutor() {
        executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executorService.execute(() -> {
            PackageManager packageManager = constants.mContext.getPackageManager();
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            List<String> listIgnoreStartup = constants.getStartUpList();
            listStartUp = new ArrayList<>();
            String appName = constants.mContext.getResources().getString(R.string.app_name);
            for (PackageInfo packageInfo : packageInfoList) {
                // System apps are skipped, so only user-installed packages can be listed.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                if (packageManager.checkPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED, packageInfo.packageName) != PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                Startup startup = new Startup();
                startup.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                startup.setPackageName(packageInfo.packageName);
                startup.setChecked(listIgnoreStartup.contains(packageInfo.packageName));
                // The match is on the label rather than the package name, so this app drops out of
                // its own list.
                if (!startup.getAppName().equals(appName)) {
                    listStartUp.add(startup);
                }
            }
            // sort by application name
            Collections.sort(listStartUp, (first, second) -> first.getAppName().compareToIgnoreCase(second.getAppName()));
            // Runs on the main thread after the scan and shuts the executor down once the adapter
            // has the list.
            handler.post(() -> {
                StartupFragment.getInstance().setadapter(listStartUp);
                if (executorService != null) {
                    executorService.shutdown();
                }
            });
        });
    }

    public void terminateService() {
        // shutdownNow interrupts a running scan, and nulling the field makes a callback that is
        // already posted skip its own shutdown call.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
            executorService = null;
        }
    }
}
