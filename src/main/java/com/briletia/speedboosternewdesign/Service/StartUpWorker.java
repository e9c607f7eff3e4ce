/*
 * Runs as a WorkManager job that ends running apps which are not on the startup list stored by
 * DatabaseHandler. doWork loads that list, removes duplicates into listStartupApp and then starts
 * a kill path based on the SDK level. Nothing is killed on API 26 and up. API 21 to 25 parse a
 * `ps` listing on a new thread, and lower levels walk the running-process list on an executor.
 * Both paths read listStartupApp after doWork has replaced it. loadRamData on the Constants
 * singleton is called without waiting for the kills.
 */
package com.briletia.speedboosternewdesign.Service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.toast.StartUpToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StartUpWorker extends Worker {
    private ActivityManager activityManager;
    /**
     * Holds the deduplicated startup packages. It is written by doWork before the background work
     * starts and only read afterwards.
     */
    private List<String> listStartupApp = new ArrayList<>();
    private  Context context;
    public StartUpWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // The constructor's context is kept for the activity manager, the package manager and the
        // toasts.
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_StartupWorker_Call");
        Constants constants = Constants.getInstance();
        constants.mContext = getApplicationContext();
        List<String> tempList = DatabaseHandler.getInstance(getApplicationContext()).getStartupList();
        // Passing the list through a HashSet drops duplicates and their order: for example, [a, b,
        // a] becomes two entries in no set order.
        HashSet<String> set = new HashSet<>(tempList);
        listStartupApp = new ArrayList<>();
        listStartupApp.addAll(set);

            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Unlike ScreenOnWorker, API 21 itself takes the ps path here, because the test is >=
            // LOLLIPOP. An exception thrown while starting that path is printed, and doWork still
            // returns success.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        killRamData_AboveLolipop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    killRamData_BelowLolipop();
                }
            }
           // The kill paths run on their own threads, so this does not wait for them.
           constants.loadRamData();
        return Result.success();
    }

    // in Version above API 21
    @SuppressLint("Range")
    public void killRamData_AboveLolipop() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_StartupWorker_killRamDataAboveLolipop");
        new Thread(()->{
            String [] l = null;
            Process process = null;
            try {
                // If exec fails, process stays null and the thread returns without a toast.
                process = Runtime.getRuntime().exec("ps");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process == null)
                return;

            StringBuilder builderCommandoutput = new StringBuilder();
            // Output is read in 1024-char chunks until -1 or a read error, keeping whatever text
            // was gathered.
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            char[] read = new char[1024];
            int n = 0;
            while(true)
            {
                try {
                    n = ir.read(read);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                if (n == -1)
                {
                    break;
                }
                builderCommandoutput.append(read, 0, n);
            }
            // No output leaves l null, so the toast is posted with a count of 0.
            if (builderCommandoutput.length() > 0)
            {
                l = builderCommandoutput.toString().split("\n");
            }
            int pid;
            int killAppCount = 0;
            String pack;
            if(l != null){
                for (String s : l) {
                    String[] p = s.split("[\\s]+");
                    // Rows are used only when they split into exactly 9 fields with a numeric pid
                    // and size: 1 is the pid, 8 the name, and 4 is scaled by 1024.
                    if (p.length != 9 || !p[1].matches("\\d+") || !p[4].matches("\\d+"))continue;
                    pid = Integer.parseInt(p[1]);
                    pack = p[8];
                    // For example, "2048" gives 2,097,152. Values above 2,097,151 wrap past int
                    // range.
                    int size = Integer.parseInt(p[4])*1024;
                    if (pack != null && !pack.equals("com.briletia.speed_booster_junk_cleaner")) {
                        // Packages on the startup list are kept, and zero-size rows are skipped.
                        if (listStartupApp != null) {
                            boolean hasApp = false;
                            for (int j = 0; j < listStartupApp.size(); j++) {
                                if (listStartupApp.get(j).equals(pack)) {
                                    hasApp = true;
                                    break;
                                }
                            }
                            if (!hasApp) {
                                if (size != 0) {
                                    android.os.Process.killProcess(pid);
                                    // LOLLIPOP_MR1 is API 22, so from 23 on the kill by package
                                    // name runs only when KILL_BACKGROUND_PROCESSES is granted.
                                    // The pid kill and the count increase happen either way.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.KILL_BACKGROUND_PROCESSES) == PackageManager.PERMISSION_GRANTED)
                                            activityManager.killBackgroundProcesses(pack);
                                    } else {
                                        activityManager.killBackgroundProcesses(pack);
                                    }
                                    killAppCount = killAppCount+1;
                                }
                            }
                        } else {
                            android.os.Process.killProcess(pid);
                            activityManager.killBackgroundProcesses(pack);
                            killAppCount = killAppCount+1;
                        }
                    }
                }
            }

            // this is the worker here, since the lambda does not rebind it. The count is posted to
            // StartUpToast on the main looper.
            new Handler(Looper.getMainLooper()).post(new StartUpToast(this,killAppCount));
        }).start();


    }

    //kill ram below lolipop version
    public void killRamData_BelowLolipop() {

        // No handler is needed here, because showToast posts to the main thread itself.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(()-> {
            final PackageManager packageManager = context.getPackageManager();
            ActivityManager _activityManger = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // A missing manager or a null process list ends the task with no kills and no toast.
            if (_activityManger == null)
                return;

            final List<ActivityManager.RunningAppProcessInfo> pids =
                    _activityManger.getRunningAppProcesses();
            if (pids == null)
                return;

            // The process count before any kills, used for the difference below.
            int oldSize = pids.size();
            for (ActivityManager.RunningAppProcessInfo process : pids) {
                if (process.pkgList.length == 0) {
                    continue;
                }

                try {
                    // NameNotFoundException for an unknown package is caught below, and that
                    // process is skipped.
                    PackageInfo pja = packageManager.getPackageInfo(process.pkgList[0], PackageManager.GET_ACTIVITIES);

                    if (pja.packageName != null && !pja.packageName.equals("com.briletia.speed_booster_junk_cleaner")) {

                        if (listStartupApp != null) {
                            boolean hasApp = false;
                            for (int j = 0; j < listStartupApp.size(); j++) {
                                if (listStartupApp.get(j).equals(pja.packageName)) {
                                    hasApp = true;
                                    break;
                                }
                            }
                            if (!hasApp) {
                                activityManager.killBackgroundProcesses(pja.packageName);
                            }
                        } else {
                            activityManager.killBackgroundProcesses(pja.packageName);
                        }
                    }
                    // Every package except this app's own and those on the startup list gets a
                    // second kill call.
                    if (!pja.packageName.equals(getApplicationContext().getPackageName())
                            && (listStartupApp == null || !listStartupApp.contains(pja.packageName)))
                        _activityManger.killBackgroundProcesses(pja.packageName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The list is queried again for the null check and once more for the size.
            if(_activityManger.getRunningAppProcesses()!=null)
            {

                int newSize = _activityManger.getRunningAppProcesses().size();
                int value = oldSize - newSize;
                // The sign is dropped, so 20 before and 23 after shows 3, the same as 23 before
                // and 20 after.
                if (value < 0) {
                    showToast(-value + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
                } else {
                    showToast(value + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
                }
            }

        });

    }

    public void showToast(String message) {

        final String msg = message;
        // The plain-text toast is posted to the main looper with the stored context. Unlike
        // ScreenOnWorker, no font span is applied and exceptions are not caught.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });

    }
}
