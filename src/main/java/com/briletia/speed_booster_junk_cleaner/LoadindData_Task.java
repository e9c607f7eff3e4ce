/*
 * Builds the list of running apps for the RAM screen in a background task, and adds up two byte
 * totals in the shared Constants singleton. onPreExecute runs on the UI thread: it clears the
 * screen's list and loads the ignore list. doInBackground then picks one of two scanners by API
 * level. Each scanner turns a process into a DetailProcess, filters it, adds it to listdp and
 * calls publishProgress, so that onProgressUpdate refreshes the counters. onPostExecute sorts the
 * list, builds a new adapter for it and notifies the listeners. listdp, listdpAllRunning,
 * listRunningAllApp and the totals live in Constants, so other screens share them and see them
 * change while the task runs.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.briletia.adapters.Adapter_Task_RAM;
import com.briletia.template.Constants;
import com.briletia.utils.DetailProcess;
import com.briletia.utils.PackagesInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadindData_Task extends AsyncTask<Void, Void, Void> {
    Constants _constants = Constants.getInstance();
    /**
     * Holds the package names already accepted in this run, and in the ps scan their app labels
     * too, so each is listed once. A new task instance starts with this list empty.
     */
    List<String> packageNameTemp = new ArrayList<>();
    RamLoading_Screen _instance_RamInnerScreen;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        RamLoading_Screen iScreen = RamLoading_Screen.getInstance();
        // The list stays disabled while loading and is enabled again in onPostExecute, once the
        // new adapter is set.
        if (iScreen.listview != null)
            iScreen.listview.setEnabled(false);

        iScreen.root = new ArrayList<String>();

        // listdp is replaced here and again in doInBackground, so entries from an earlier run are
        // dropped before scanning starts.
        _constants.listdp = new ArrayList<DetailProcess>();

        // Cached for onProgressUpdate, which updates this screen's labels. The ignore list loaded
        // next is read by both scanners, and a null list means nothing is ignored.
        _instance_RamInnerScreen = RamLoading_Screen.getInstance();

        //get list of ignore apps packagename
        _constants.listIgnoredAppString = _constants.getIgnoreList();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        _constants.isExecutionFinished = true;
        if (_constants.listdp != null) {
            // Puts checked entries first. With obj1 unchecked and obj2 checked,
            // Boolean.compare(true, false) is 1, so obj1 goes after obj2. Collections.sort is
            // stable, so the order of discovery holds within each group.
            Collections.sort(_constants.listdp, new Comparator<DetailProcess>() {
                public int compare(DetailProcess obj1, DetailProcess obj2) {
                    return Boolean.compare(obj2.isCheckedToDelete, obj1.isCheckedToDelete);
                }
            });
        }

        // The Handler is created here on the UI thread, so the listener receives the final size1
        // on that thread half a second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (_constants.ramDatalistener != null)
                    _constants.ramDatalistener.onRamDataLoaded(_constants.size1);
            }
        }, 500);


        RamLoading_Screen iScreen = RamLoading_Screen.getInstance();
        if (iScreen.listview != null) {
            // A new adapter is bound each time loading finishes, and the list is enabled only
            // after the adapter is set.
            _constants.adapter_tasklist = new Adapter_Task_RAM(_constants.mContext, iScreen.listview, null, null, null, null);
            iScreen.listview.setAdapter(_constants.adapter_tasklist);
            iScreen.listview.setEnabled(true);
        }
        if (_constants.trashDatalistener_MainScreen != null) {
            _constants.trashDatalistener_MainScreen.onTrashDataLoaded_MainScreen(6);

        }

    }

    @Override
    protected Void doInBackground(Void... params) {

        // Both totals are byte counts. They are zeroed here, on the worker thread, before either
        // scanner adds to them.
        _constants.listdp = new ArrayList<DetailProcess>();

        _constants.mFreeableRamSize = 0.0f;
        _constants.mBoostRamSize = 0.0f;

        // LOLLIPOP is API 21, so only API 22 runs the ps scan. API 21 and below, and API 23 and
        // above, use the running-services scan.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP  && Build.VERSION.SDK_INT < 23) {


            getRunningProcessAboveLolipop();


        } else {
            getRunningProcessBelowLolipop();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

        // Runs on the UI thread after each publishProgress call from a scanner, so the counters
        // grow as entries are found.
        if (_constants.ramDatalistener != null)
            _constants.ramDatalistener.onRamDataLoaded(_constants.size1);

        // The three labels are updated only while a boost service listener is registered. Any
        // exception from these calls is caught and discarded.
        try {
            if (_constants.boostServiceListener != null) {

                _instance_RamInnerScreen.setBoostRamSize();
                _instance_RamInnerScreen.setFreeableRamSize();
                _instance_RamInnerScreen.setAppCount();
            }

        } catch (Exception e) {
        }


    }  //public method to get application details and add in listView for Above Lolipop

    /**
     * Runs the ps command and keeps only rows that split into exactly nine whitespace-separated
     * fields whose second and fifth fields are numeric. Other rows, such as a header, are skipped.
     */
    public void getRunningProcessAboveLolipop() {    //Run Procrss as above Lolipop
        Process process = null;
        try {
            // The output is read in full before the process is waited on. If exec throws, process
            // stays null and nothing is loaded.
            process = Runtime.getRuntime().exec("ps");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (process == null) {
            return;
        }
        int read;
        char[] buffer = new char[1024];
        StringBuffer output = new StringBuffer();
        InputStreamReader isr = new InputStreamReader(process.getInputStream());
        try {
            while ((read = isr.read(buffer)) != -1) {
                output.append(buffer, 0, read);
            }
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String rows[] = output.toString().split("\n");
        // The app's own package is not listed in this scan.
        final String excludeApps = "com.briletia.speed_booster_junk_cleaner";
        for (String row1 : rows) {
            String[] row = row1.split("[\\s]+");

            System.out.println("Line" + row1);
            // views friendlyNmae and assemble data based on it
            if (row.length == 9 && row[1].matches("\\d+") && row[4].matches("\\d+")) {
                int pid = Integer.parseInt(row[1]);
                String packageName = row[8];
                // Example: a fifth field of 2048 gives memDetail = 2048 * 1024 = 2097152.
                int memDetail = Integer.parseInt(row[4]) * 1024;
                // Int Kb but we count only Bytes
                if (packageName.equals(excludeApps)) {
                    continue;
                }
                // getAppname returns null for a package that PackageManager cannot resolve, and
                // such rows are dropped just below.
                String appname = getAppname(packageName);


                //check for duplication
                if (appname == null || packageNameTemp.contains(packageName) || packageNameTemp.contains(appname)) {
                    continue;
                }
                // Both the package name and its label are recorded. A later process whose label
                // matches an earlier one is therefore skipped too, even if its package name
                // differs.
                packageNameTemp.add(packageName);
                packageNameTemp.add(appname);


                //add check here if listIgnoredAppString==null no need to run this condition and add directly to list else run when its not null
                if (_constants.listIgnoredAppString != null) {
                    // A linear scan using equals, so matching is exact and case-sensitive.
                    boolean isFound = false;
                    for (int pos = 0; pos < _constants.listIgnoredAppString.size(); pos++) {

                        if (_constants.listIgnoredAppString.get(pos).equals(packageName)) {
                            isFound = true;
                            break;
                        }
                    }
                    if (isFound) {
                        continue;
                    }

                    System.out.println("Line 1" + memDetail);
                    // In this branch a process with zero size is not listed.
                    if (memDetail != 0) {

                        DetailProcess detailProcess = new DetailProcess(_constants.mContext);
                        detailProcess.setPackageName(packageName);
                        detailProcess.setApplicationInfo(packageName);
                        detailProcess.setTitleAboveLolipop(appname);
                        detailProcess.setMemDetail(memDetail);
                        detailProcess.isCheckedToDelete = true;
                        detailProcess.pid = pid;
                        // An entry is kept only if it has resolved ApplicationInfo with a source
                        // path outside system/priv-app. A system app that passes is listed but
                        // left unchecked and adds only to mFreeableRamSize; any other app adds to
                        // both totals.
                        if (detailProcess.appinfo != null && detailProcess.appinfo.publicSourceDir != null && !(detailProcess.appinfo.publicSourceDir.contains("system/priv-app"))) {
                            if (isSystemApp(detailProcess.appinfo)) {
                                detailProcess.isCheckedToDelete = false;
                            } else {
                                _constants.mBoostRamSize += detailProcess.memDetail;
                            }
                            _constants.listdp.add(detailProcess);
                            // Queues one onProgressUpdate on the UI thread for each entry added.
                            publishProgress();
                            _constants.mFreeableRamSize += detailProcess.memDetail;

                            _constants.listRunningAllApp.add(detailProcess.packageName);
                            _constants.listdpAllRunning.add(detailProcess);
                        }
                    }
                } else {

                    // Same steps as the ignore-list branch, but with no ignore check and no
                    // zero-size check.
                    DetailProcess detailProcess = new DetailProcess(_constants.mContext);
                    detailProcess.setPackageName(packageName);
                    detailProcess.setApplicationInfo(packageName);
                    detailProcess.setTitleAboveLolipop(appname);
                    detailProcess.setMemDetail(memDetail);
                    detailProcess.isCheckedToDelete = true;
                    detailProcess.pid = pid;
                    if (detailProcess.appinfo != null && detailProcess.appinfo.publicSourceDir != null && !(detailProcess.appinfo.publicSourceDir.contains("system/priv-app"))) {
                        if (isSystemApp(detailProcess.appinfo)) {
                            detailProcess.isCheckedToDelete = false;
                        } else {
                            _constants.mBoostRamSize += detailProcess.memDetail;
                        }
                        _constants.listdp.add(detailProcess);
                        publishProgress();
                        _constants.mFreeableRamSize += detailProcess.memDetail;

                        _constants.listRunningAllApp.add(detailProcess.packageName);
                        _constants.listdpAllRunning.add(detailProcess);
                    }
                }

            }
        }
    }

    //Get application name from package
    public String getAppname(String packn) {
        // Stores the PackageManager in Constants as a side effect. Flags of 0 ask only for the
        // basic ApplicationInfo. The method returns the label, or null when the package is not
        // installed.
        _constants.pm = _constants.mContext.getPackageManager();
        String apname = null;
        ApplicationInfo ai = null;
        try {
            ai = _constants.pm.getApplicationInfo(packn, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        apname = (ai != null) ? _constants.pm.getApplicationLabel(ai).toString() : null;
        return apname;

    }

    /**
     * Method to get running process if lolipop is below
     */
    public void getRunningProcessBelowLolipop() {
        PackagesInfo pkginf = new PackagesInfo(_constants.mContext);
        ActivityManager actvityManager = (ActivityManager)
                _constants.mContext.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every running service the ActivityManager reports. Each
        // service becomes a candidate, not each process, so one package can appear more than once
        // and is deduplicated below.
        List<ActivityManager.RunningServiceInfo> procInfos = actvityManager.getRunningServices(Integer.MAX_VALUE);
        // This list is recreated only in this scanner; the ps scan appends to whatever list
        // Constants already holds.
        _constants.listRunningAllApp = new ArrayList<String>();
        String ownPackageName = _constants.mContext.getResources().getString(R.string.app_packagename);

        for (ActivityManager.RunningServiceInfo procInfo : procInfos) {

            if ((procInfo.service.getPackageName()).equalsIgnoreCase("com.android.keyguard")) {
                continue;
            }
            DetailProcess detailProcess = new DetailProcess(procInfo, false, _constants.mContext);
            detailProcess.setRunningAppProcessInfo(procInfo);
            if (procInfo.service == null || procInfo.service.getPackageName() == null) {
                continue;
            }

            detailProcess.setPackageName(procInfo.service.getPackageName());


            // These fetch steps fill in the entry before isGoodProcess decides whether to keep it.
            // An exception from fetchPackageInfo is printed, and the entry carries on.
            detailProcess.fetchApplicationInfo(pkginf);

            try {
                detailProcess.fetchPackageInfo();
            } catch (Exception e) {

                e.printStackTrace();
            }
            detailProcess.setTitleBelowLolipop();
            detailProcess.fetchPsRow();

            // Only entries that isGoodProcess accepts go further. Of those, entries with no source
            // path, a system/priv-app path or this app's own package name are skipped next.
            if (detailProcess.isGoodProcess()) {

                //check if app publicSourceDir is from system

                if ((detailProcess.appinfo.publicSourceDir == null) || (detailProcess.appinfo.publicSourceDir.contains("system/priv-app")) || (detailProcess.packageName.equals(ownPackageName))) {
                    continue;
                }
                //check for duplication
                if (packageNameTemp.contains(procInfo.service.getPackageName())) {
                    continue;
                }
                // Only package names are recorded here, so duplicates are judged by package name
                // alone, unlike in the ps scan.
                packageNameTemp.add(procInfo.service.getPackageName());

                //add check here if listIgnoredAppString==null no need to run this condition and add directly to list else run when its not null
                if (_constants.listIgnoredAppString != null) {
                    boolean isFound = false;
                    for (int pos = 0; pos < _constants.listIgnoredAppString.size(); pos++) {

                        // The ignore list is matched against pkginfo's package name, so pkginfo
                        // must be set by this point.
                        if (_constants.listIgnoredAppString.get(pos).equals(detailProcess.pkginfo.packageName)) {
                            isFound = true;
                            break;
                        }
                    }
                    if (isFound) {

                        continue;
                    } else {
                        // Entries with zero size are dropped in both branches of this scanner.
                        if (detailProcess.memDetail != 0) {

                            detailProcess.isCheckedToDelete = true;


                            if (isSystemApp(detailProcess.appinfo)) {


                                detailProcess.isCheckedToDelete = false;

                            } else {


                                _constants.mBoostRamSize += detailProcess.memDetail;

                            }
                            _constants.listdp.add(detailProcess);
                            _constants.mFreeableRamSize += detailProcess.memDetail;
                            publishProgress();


                            _constants.listRunningAllApp.add(detailProcess.packageName);
                            _constants.listdpAllRunning.add(detailProcess);
                        }
                    }
                } else {

                    if (detailProcess.memDetail != 0) {

                        detailProcess.isCheckedToDelete = true;


                        if (isSystemApp(detailProcess.appinfo)) {


                            detailProcess.isCheckedToDelete = false;

                        } else {


                            _constants.mBoostRamSize += detailProcess.memDetail;

                        }
                        _constants.listdp.add(detailProcess);
                        publishProgress();
                        _constants.mFreeableRamSize += detailProcess.memDetail;


                        _constants.listRunningAllApp.add(detailProcess.packageName);
                        _constants.listdpAllRunning.add(detailProcess);
                    }
                }
            }
        }

    }


    //method to check that app is system app or not
    public boolean isSystemApp(ApplicationInfo info) {

        // ApplicationInfo.FLAG_SYSTEM has the value 1, so the masked result is either 0 or 1, and
        // comparing it with 1 tests that bit. info must not be null.
        return ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 1);


    }
}
