/*
 * Runs as a synchronous WorkManager job that rebuilds three lists on the Constants singleton from
 * the package manager. It fills getInstalledAppName with the label of each non-system app. It
 * loads the ignore list from DatabaseHandler into listIgnoredAppString. It fills listIgnoredApp
 * with a DetailProcess for each non-system app, checked when that package is on the ignore list.
 * doWork always returns success, even when listing packages fails.
 */
package com.briletia.speedboosternewdesign.Service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.util.DetailProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Class GetAppListWorker collects the installed non-system apps and marks the ones on the ignore list.
 */
public class GetAppListWorker extends Worker {
    // An instance of PackageManager for getting the package names.
    private PackageManager pm;
    /**
     * Kept for the PackageManager fallback and for the database ignore-list query.
     */
    private final Context mContext;

    /**
     * Instantiates a new gets the app list worker.
     *
     * @param context the context
     */
    public GetAppListWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
        pm = context.getPackageManager();
    }

    @NonNull
    @Override
    public Result doWork() {
        getInstalledPackages();
        return Result.success();
    }


    /**
     * Returns the database's ignore list. If a NullPointerException is thrown during the lookup,
     * it returns an empty list instead.
     */
    public List<String> getIgnoreList(Context context) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        List<String> ignoreList = new ArrayList<>();
        try {
            ignoreList = dbHandler.getIgnoreList();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return ignoreList;
    }

    /**
     * Gets all installed non-system apps.
     * This method adds the installed apps' names to getInstalledAppName,
     * loads the ignored package names into listIgnoredAppString
     * and adds every app except this one to listIgnoredApp.
     */
    public void getInstalledPackages() {

        Constants constantsInstance = Constants.getInstance();
        if (pm == null) {
            pm = mContext.getPackageManager();
        }
        try {
            List<PackageInfo> packages = this.pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
            // The three lists are replaced only when at least one package is returned; an empty
            // result leaves the previous lists in place.
            if (packages.size() > 0) {
                constantsInstance.getInstalledAppName = new ArrayList<>();
                constantsInstance.listIgnoredAppString = getIgnoreList(mContext);
                constantsInstance.listIgnoredApp = new ArrayList<>();
                ApplicationInfo info = null;

                for (PackageInfo packageInfo : packages) {
                    // System apps are excluded by flag, and com.android.keyguard is excluded by
                    // name.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                        try {
                            if (!packageInfo.packageName.equalsIgnoreCase("com.android.keyguard")) {

                                info = pm.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                                String appName = null;
                                if (info != null) {
                                    appName = pm.getApplicationLabel(info).toString();
                                    constantsInstance.getInstalledAppName.add(appName);

                                    DetailProcess dp = new DetailProcess(mContext);
                                    dp.title = appName;
                                    dp.packageName = packageInfo.packageName;
                                    dp.pkginfo = packageInfo;
                                    // The checked state mirrors ignore-list membership, so the UI
                                    // list starts with the ignored apps already marked.
                                    dp.setChecked(constantsInstance.listIgnoredAppString.contains(dp.packageName));

                                    if (constantsInstance.resources == null) {
                                        constantsInstance.resources = constantsInstance.getResources();
                                    }
                                    // This app is left out by comparing labels with app_name, so
                                    // any other app with the same label is left out too.
                                    if (!appName.equals(constantsInstance.resources
                                            .getString(R.string.app_name))) {
                                        constantsInstance.listIgnoredApp.add(dp);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }

        } // end try
        catch (Exception e) {
            Objects.requireNonNull(constantsInstance);
        } // end catch
    }
} // end class
