/*
 * Gathers details about the app behind one running service: package name, ApplicationInfo,
 * PackageInfo, label, memory use and pid, plus a checked-to-delete flag. Callers set the package
 * name first. The fetch and set methods then fill the rest from the PackageManager and from the
 * ActivityManager shared through the Constants instance. isGoodProcess reports whether the needed
 * pieces arrived, and destroyData drops the looked-up objects.
 */
package com.briletia.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.briletia.template.Constants;

public class DetailProcess {

    public PackageInfo pkginfo = null;
    /**
     * Memory in bytes, filled by fetchPsRow; -1 until then.
     */
    public int memDetail = -1;
    public int pid = -1, cpu = -1;
    public String packageName = null;
    public boolean isCheckedToDelete = false;
    int Pid = 0;
    public ApplicationInfo appinfo = null;
    private  ActivityManager.RunningServiceInfo runinfo = null;
    public ComponentName componentName;
    public String title = null;
    public boolean isPreinstalled = false;

    PackageManager pm;
    Constants _constants = Constants.getInstance();

    /**
     * Keeps the service record and its component. If the shared ActivityManager is still unset,
     * this instance creates it; otherwise it is reused.
     */
    public DetailProcess(ActivityManager.RunningServiceInfo runningApp, Boolean isCheckedToDelete, Context mContext) {
        this.runinfo = runningApp;
        this.isCheckedToDelete = isCheckedToDelete;
        pm = mContext.getPackageManager();
        componentName = runningApp.service;
        if (_constants.activityManager == null)
            _constants.activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    }
    public DetailProcess(Context mContext) {
        pm = mContext.getPackageManager();
        if (_constants.activityManager == null)
            _constants.activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public boolean getChecked() {
        return isCheckedToDelete;
    }

    public void setChecked(boolean isChecked) {
        this.isCheckedToDelete = isChecked;
    }

    public void setRunningAppProcessInfo(ActivityManager.RunningServiceInfo apInfo) {
        this.runinfo = apInfo;
    }


    /**
     * Looks up appinfo only while it is null and a service record is set. packageName must already
     * be set. A missing package prints a trace and leaves appinfo null.
     */
    public void fetchApplicationInfo(PackagesInfo packageInfo)    {
        if (appinfo == null && runinfo != null) {
            try {
                appinfo = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void fetchPackageInfo()  {
        if (pm != null && packageName != null) {
            try {
                pkginfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    public void fetchPsRow()    {
        Debug.MemoryInfo[] memInfo = null;
        if (_constants.activityManager != null){
            // Reads runinfo.pid, so a service record must be set before this call.
            memInfo = _constants.activityManager.getProcessMemoryInfo(new int[]{runinfo.pid});
        }
        if (memInfo != null) {
            for (Debug.MemoryInfo minfo : memInfo) {
                // Total PSS is in kilobytes and is scaled to bytes: 2048 KB gives 2097152. The
                // loop keeps the last entry, and a single pid yields one.
                memDetail = minfo.getTotalPss() * 1024;
            }
        }
        if (pid == -1)
            pid = runinfo.pid;
    }

    /**
     * True only when the service record, application info, package info and package name are all
     * present.
     */
    public boolean isGoodProcess() {
        return runinfo != null && appinfo != null && pkginfo != null && packageName != null;
    }

    /**
     * When title is unset and appinfo is present, the label is loaded. Otherwise the else branch
     * replaces title with getApplicationName's result, which is null without appinfo. Any
     * exception is printed and title keeps its value.
     */
    public void setTitleBelowLolipop() {

        try {
            if (title == null && appinfo != null && pm != null) {
                title = appinfo.loadLabel(pm).toString();
            } else
                title = getApplicationName(packageName);
        } catch (Exception exception) {
            System.out.println("Resource Not Found SBJC" + exception.getMessage());
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitleAboveLolipop(String applabel) {
        this.title = applabel;
    }

    public void setApplicationInfo(String packageName) {
        try {
            appinfo = pm.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            appinfo = null;
        }
    }

    /**
     * The label comes from appinfo, not from the argument; without a PackageManager or appinfo the
     * result is null.
     */
    public String getApplicationName(String packageName1) {
        String applicationName = null;
        PackageManager pm = this.pm;

        if (pm != null && appinfo != null) {
            applicationName = (String) (appinfo != null ? pm.getApplicationLabel(appinfo) : "(unknown)");
        }
        return applicationName;
    }

    /**
     * Clears the looked-up objects and the title but keeps packageName, pid, memDetail and the
     * checked flag.
     */
    public void destroyData() {
        appinfo = null;
        pkginfo = null;
        runinfo = null;
        title = null;
    }

    public void setPackageName(String pName) {
        packageName = pName;
    }

    public void setMemDetail(int size) {
        memDetail = size;
    }
}
