/*
 * Runs as a WorkManager job and frees memory by ending other apps' processes, with a different
 * path for each SDK range. doWork stores the application context in the shared Constants
 * singleton, picks one kill path and then calls loadRamData on it. On API 26 and up nothing is
 * killed and a toast shows a random count. On API 22 to 25 a `ps` listing is parsed on a new
 * thread. At API 21 and lower the running-process list is walked on an executor. Both kill paths
 * skip this app and the packages in Constants.listIgnoredAppString, and they post their counts to
 * the main thread.
 */
package com.briletia.speedboosternewdesign.Service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.toast.ScreenOnCountToast;
import app.toast.ScreenOnToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenOnWorker extends Worker {
    private ActivityManager activityManager;
    /**
     * Set when the worker is built, but doWork fetches the singleton again before it is used.
     */
    private Constants _constants = Constants.getInstance();;
    public ScreenOnWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    @NonNull
    @Override
    public Result doWork() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnWorker_Call");
        activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The application context is stored in the singleton before any branch runs, so
        // loadRamData is called with it already set.
        _constants = Constants.getInstance();
        _constants.mContext = getApplicationContext();


        // LOLLIPOP is API 21, so the middle branch covers only 22 to 25. For example, SDK 24 goes
        // to the ps path, SDK 21 to the running-process path and SDK 29 to the toast-only path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            killRamData_AboveM();
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            killRamData_AboveLolipop();
        } else {
            killRamData_BelowLolipop();
        }
        // The two kill paths return as soon as their thread or executor task is started, so this
        // runs without waiting for any kill to finish.
        _constants.loadRamData();
        // Success is reported whatever the background kills later do.
        return Result.success();
    }

    // in Version above API 21
    @SuppressLint("Range")
    public void killRamData_AboveLolipop() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnWorker_killRamDataAboveLolipop");
        new Thread(() -> {
            String [] l = null;
            Process process = null;
            try {
                // If exec throws, process stays null and the thread ends below without posting any
                // toast.
                process = Runtime.getRuntime().exec("ps");
                // The output is read to its end below without waiting for the process first, so
                // a listing larger than the pipe buffer cannot block it.
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process == null)
                return;
            StringBuilder builderCommandoutput = new StringBuilder();
            // Output is gathered in 1024-char chunks until read returns -1. A read error stops the
            // loop but keeps what was already collected.
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            char[] read = new char[1024];
            while(true)
            {
                int n = 0;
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
            // Empty output leaves l null, so the loop is skipped and the toast is posted with a
            // count of 0.
            if (builderCommandoutput.length() > 0)
            {
                l = builderCommandoutput.toString().split("\n");
            }
            int killAppCount = 0;
            int pid;
            String pack;
            if(l != null){
                for (String s : l) {
                    // A leading space would give an empty first field and shift every column, so
                    // such a row fails the 9-field test.
                    String[] p = s.split("[\\s]+");
                    // Only rows that split into exactly 9 whitespace-separated fields with a numeric
                    // pid and size are used; the header row and rows of any other shape are skipped.
                    if (p.length != 9 || !p[1].matches("\\d+") || !p[4].matches("\\d+"))continue;
                    // Fields are taken by position: 1 is the pid, 8 the name, and 4 is scaled by
                    // 1024.
                    pid = Integer.parseInt(p[1]);
                    pack = p[8];
                    // For example, a size field of "45678" gives 45678 * 1024 = 46,774,272. A
                    // value above 2,097,151 wraps past int range, and a digit string too long for
                    // int makes parseInt throw, which nothing here catches.
                    int size = Integer.parseInt(p[4])*1024;
                    // This app's own process is matched by its literal package name and never
                    // killed.
                    if (pack != null && !pack.equals("com.briletia.speed_booster_junk_cleaner")) {
                        // With an ignored list, a row is killed only when its name is absent and
                        // its size is not 0. With no list, every row is killed whatever its size.
                        if (_constants.listIgnoredAppString != null) {
                            boolean hasApp = false;
                            for (int j = 0; j < _constants.listIgnoredAppString.size(); j++) {
                                if (_constants.listIgnoredAppString.get(j).equals(pack)) {
                                    hasApp = true;
                                    break;
                                }
                            }
                            if (!hasApp) {
                                if (size != 0) {
                                    // The process is ended both by pid and by package name, and
                                    // the count goes up once per row whether or not either call
                                    // had any effect.
                                    android.os.Process.killProcess(pid);
                                    activityManager.killBackgroundProcesses(pack);
                                    killAppCount  = killAppCount+1;

                                }
                            }
                        }
                        else {
                            android.os.Process.killProcess(pid);
                            activityManager.killBackgroundProcesses(pack);
                            killAppCount  = killAppCount+1;
                        }

                    }
                }
            }

            // Inside the lambda, this is still the worker, because lambdas do not rebind this. The
            // count goes to ScreenOnToast on the main looper.
            new Handler(Looper.getMainLooper()).post(new ScreenOnToast(this,killAppCount));
        }
        ).start();

    }

    // in Version above API 26
    @SuppressLint("MissingPermission")
    public void killRamData_AboveM()
    {

        FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnWorker_killRamDataAboveM");
        // Gives a value from 2 to 20 inclusive. Nothing is killed on this path.
        int randomNum = randomIntFromInterval(2,20);

        // The message is the number, a space and the first entry of the string array, such as "7 "
        // followed by that entry.
        showToast(randomNum + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
    }
    //kill ram below lolipop version
    public void killRamData_BelowLolipop() {
        // The task runs on a new single-thread executor, and the handler carries the result back
        // to the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());  // UI handler
        executor.execute(()-> {

            PackageManager packageManager =getApplicationContext().getPackageManager();
            ActivityManager _activityManger = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            final List<ActivityManager.RunningAppProcessInfo> pids =
                    _activityManger.getRunningAppProcesses();
            // A null list ends the task with no kills and no toast.
            if(pids!=null)
            {

                // The count before any kills is kept so the difference can be taken afterwards.
                int oldSize = pids.size();
                for (ActivityManager.RunningAppProcessInfo process : pids) {

                    // Processes with no packages are skipped, and only the first package of each
                    // is looked up.
                    if (process.pkgList.length == 0) {
                        continue;
                    }

                    boolean hasApp = false;
                    try {
                        // An unknown package name makes getPackageInfo throw
                        // NameNotFoundException, which the catch below turns into a skipped entry.
                        PackageInfo pja = packageManager.getPackageInfo(process.pkgList[0], PackageManager.GET_ACTIVITIES);

                        if (pja.packageName != null && !pja.packageName.equals("com.briletia.speed_booster_junk_cleaner")) {
                            // When the ignored list is null, hasApp stays false, so the second
                            // kill call below also runs for every other package.
                            if(_constants.listIgnoredAppString!=null)
                            {
                                for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
                                    if (_constants.listIgnoredAppString.get(i).equals(pja.packageName)) {
                                        hasApp = true;
                                        break;
                                    }
                                }
                                if (!hasApp) {
                                    activityManager.killBackgroundProcesses(pja.packageName);
                                }
                            }
                            else
                            {
                                activityManager.killBackgroundProcesses(pja.packageName);
                            }
                        }
                        // Every package except this app's own and the ignored ones gets a second
                        // kill call here.
                        if (!hasApp && !pja.packageName.equals(getApplicationContext().getPackageName()))
                            _activityManger.killBackgroundProcesses(pja.packageName);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The value is the drop in running processes: for example, 30 before and 24 after
                // gives 6. If more processes are running afterwards, the value is negative and is
                // passed on as it is.
                int newSize = _activityManger.getRunningAppProcesses().size();
                int value = oldSize - newSize;
                handler.post(new ScreenOnCountToast(this,value));
            }
        });

    }

    // Stops the ram data loading task when the work is stopped
    @Override
    public void onStopped() {
        super.onStopped();

        // Acts only when a loading task exists and is marked running. It is then terminated, its
        // flags are reset and the reference is cleared, so a later stop does nothing.
        if(_constants.loadingDataTask!=null && _constants.loadingDataTask.asyncRunning)
        {
            _constants.loadingDataTask.terminateService();
            _constants.loadingDataTask.asyncRunning = false;
            _constants.isExecutionFinished = true;
            _constants.loadingDataTask = null;
        }
    }
    public int randomIntFromInterval(int min, int max) {
        Random rand = new Random();
        // The bound is max - min + 1, clamped to at least 1. For (2, 20), nextInt(19) gives 0 to
        // 18, which becomes 2 to 20. For (5, 3), the bound is 1, so 5 is always returned.
        return rand.nextInt(Math.max(max - min, 0) + 1) + min;
    }

    public void showToast(String message) {
        final String msg = message;
        SpannableString spannableString = new SpannableString(msg);
        // Apply the Roboto typeface to the whole message
        Typeface tempTypeface = ResourcesCompat.getFont(getApplicationContext(),R.font.roboto_regular);
        CustomTypefaceSpan mSpannableRoboto = new CustomTypefaceSpan("", tempTypeface);
        // The span covers the whole message. An empty message gets a zero-length span.
        spannableString.setSpan(mSpannableRoboto, 0, msg.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The toast is built on the main looper, and any exception from showing it is printed
        // rather than thrown.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(), spannableString, Toast.LENGTH_LONG).show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

    }
}
