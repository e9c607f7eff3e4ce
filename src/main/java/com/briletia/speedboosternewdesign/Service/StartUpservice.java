/*
 * Keeps the app running as a service that cleans up processes at start and shows the result in a
 * toast. On Android 8.0 and higher it first makes itself a foreground service with an ongoing
 * notification, both when it is created and on every start command. Each start reloads the saved
 * startup list from DatabaseHandler into listStartupApp. It then picks a cleanup path by API
 * level, and two of the three paths consult that list to spare the packages in it. Finally it
 * hands the application context to Constants and calls loadRamData.
 */
package com.briletia.speedboosternewdesign.Service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StartUpservice extends Service {
    /**
     * Fetched in onStartCommand before any kill method runs; killRamData_AboveLolipop and
     * killRamData_BelowLolipop call killBackgroundProcesses through it.
     */
    private ActivityManager activityManager;
  /**
   * Package or process names that the kill loops leave alone. It is replaced with a deduplicated
   * copy on each start command.
   */
  private   List<String> listStartupApp = new ArrayList<>();
    public StartUpservice() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();

        // On API 26+ the notification must be posted and startForeground called right away, or the
        // service cannot stay running in the background.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /**
             * To run this service if app is in background or Foreground
             *
             * for android 8.0 or higher
             */
            Intent notificationIntent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
            // The content tap and the full-screen intent both open NotificationBarDisableActivity
            // through this one PendingIntent, created with flags 0.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //now you create your mNotification

            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Default", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
            builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
            NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
            inboxStyle.bigText(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0]);
            builder.setStyle(inboxStyle);
            builder.setContentText(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0]);
            builder.setSmallIcon(R.drawable.notification_icon);

            builder.setUsesChronometer(false);
            builder.setShowWhen(false);
            builder.setOngoing(true);
            builder.setChannelId("channel-01");
            builder.setAutoCancel(false);
            builder.setFullScreenIntent(pendingIntent, true);
            // 2 is NotificationCompat.PRIORITY_MAX, but this block only runs on API 26+, where the
            // LOW importance of the channel decides how the notification is shown.
            builder.setPriority(2);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // onStartCommand posts again with the same id 1, so it replaces this notification
            // instead of adding a second one.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {

    }




    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The foreground setup from onCreate is repeated here, so every start command keeps the
        // service in the foreground.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /**
             * To run this service if app is in background or Foreground
             *
             * for android 8.0 or higher
             */
            Intent notificationIntent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //now you create your mNotification

            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Default", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
            builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
            NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
            inboxStyle.bigText(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0]);
            builder.setStyle(inboxStyle);
            builder.setContentText(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0]);
            builder.setSmallIcon(R.drawable.notification_icon);

            builder.setUsesChronometer(false);
            builder.setShowWhen(false);
            builder.setOngoing(true);
            builder.setChannelId("channel-01");
            builder.setAutoCancel(false);
            builder.setFullScreenIntent(pendingIntent, true);
            builder.setPriority(2);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            startForeground(1, notification);
        }
   List<String>  startupList=     DatabaseHandler.getInstance(getApplicationContext()).getStartupList();
        // Passing through a HashSet drops duplicate names but loses their order; for example [a,
        // b, a] becomes two entries.
        Set<String> set = new HashSet<>(startupList);
        listStartupApp=new ArrayList<>();
       listStartupApp.addAll(set);
   activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
    Constants mConstant = Constants.getInstance();
        // Only one path runs. API 26+ shows a count without touching processes, API 21–25 parses
        // ps on a worker thread, and anything older walks getRunningAppProcesses on this thread.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            killRamData_AboveM();

        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            killRamData_AboveLolipop();
        } else {
            killRamData_BelowLolipop();
        }
        // This runs right after the chosen path returns. On the API 21–25 path the parsing thread
        // may still be working when loadRamData starts.
        mConstant.mContext = getApplicationContext();
        mConstant.loadRamData();
        // START_STICKY asks the system to recreate the service after it is killed. It then gets
        // another onStartCommand, which reruns the whole cleanup.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Runs ps, parses each row and kills every other process that is neither this app nor in
     * listStartupApp, then posts the number of kills in a toast.
     */
    public void killRamData_AboveLolipop() {

        // Reading the full ps output blocks, so the work runs on a new thread instead of the main
        // thread that called onStartCommand.
        new Thread(() -> {

            String[] lines = null;
            Process localProcess = null;

            try {
                // The output is read to its end without waiting for the process first, so a full
                // pipe buffer cannot block it.
                localProcess = Runtime.getRuntime().exec("ps");
            } catch (IOException localIOException) {
                localIOException.printStackTrace();

            }
            // If exec failed, localProcess stays null and no toast is shown.
            if (localProcess != null) {
                StringBuilder localStringBuilder = new StringBuilder();
                InputStreamReader localStreamReader = new InputStreamReader(localProcess.getInputStream());
                char[] arrayOfChar = new char[1024];
                int count = 0;

                while (true) {
                    try {

                        // read returns -1 at end of stream. An IOException also ends the loop,
                        // keeping whatever text was already read.
                        int i = localStreamReader.read(arrayOfChar);
                        if (i == -1)

                            break;
                        localStringBuilder.append(arrayOfChar, 0, i);

                    } catch (IOException localIOException) {
                        localIOException.printStackTrace();
                        break;
                    }
                }

                // If ps printed nothing, lines stays null, the loop is skipped and the toast still
                // reports 0.
                if (localStringBuilder.length() > 0) {
                    lines = localStringBuilder.toString().split("\n");
                }
                if (lines != null) {
                    for (String line : lines) {
                        // ps row: pid at column 1, memory in KB at column 4, process name at column 8
                        String[] tokens = line.split("[\\s]+");
                        // Only rows with exactly 9 columns and a numeric pid and size are parsed,
                        // which skips the header row and names containing spaces.
                        if (tokens.length == 9 && tokens[1].matches("\\d+") && tokens[4].matches("\\d+")) {

                            int pid = Integer.parseInt(tokens[1]);
                            String processName = tokens[8];
                            int MemInKb = Integer.parseInt(tokens[4]);
                            // This value is only tested for zero below, so a row that reports 0 KB
                            // is never killed or counted. For example, 2048 KB becomes 2,097,152
                            // bytes.
                            int calMemReleased = MemInKb * 1024;
                            boolean skip = true;
                            // This app's own process is never killed or counted.
                            if (processName != null && !processName.equals("com.briletia.speed_booster_junk_cleaner")) {
                                if (listStartupApp != null) {
                                    skip = true;
                                    for (int i = 0 ; i < listStartupApp.size() ; i++){
                                        if (listStartupApp.get(i).equals(processName)){
                                            skip = false;
                                            break;
                                        }
                                    }
                                    // Here skip is false when the name was found in the list.
                                    // Listed processes, and 0 KB rows, continue without being
                                    // killed or counted.
                                    if (skip == false || calMemReleased == 0){
                                        continue;
                                    }
                                    // The process is killed by pid first, then by name through
                                    // ActivityManager, which above API 22 only happens when
                                    // KILL_BACKGROUND_PROCESSES is granted.
                                    android.os.Process.killProcess(pid);
                                   if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                                                "android.permission.KILL_BACKGROUND_PROCESSES");
                                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                            activityManager.killBackgroundProcesses(processName);
                                        }
                                    } else {
                                        activityManager.killBackgroundProcesses(processName);
                                    }
                                } else {
                                    android.os.Process.killProcess(pid);
                                    activityManager.killBackgroundProcesses(processName);
                                }
                                // The count grows once for each process the code tried to kill; it
                                // does not confirm the process actually died.
                                count++;
                            }

                        }
                    }
                }
                // The count is copied into a final local so the lambda can use it. The post goes
                // to the main looper because showToast builds a Handler on the calling thread,
                // which needs a Looper.
                int finalCount = count;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    showToast(finalCount + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
                });
            }
        }).start();
    }

    /**
     * No process is touched on this path; the number shown comes from randomIntFromInterval(2,
     * 20).
     */
    public void killRamData_AboveM() {
        showToast(randomIntFromInterval(2, 20) + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
    }

    public int randomIntFromInterval(int min, int max) {
        // Math.random gives [0, 1). Scaling by (max - min + 1) and adding min before flooring
        // gives an int from min to max inclusive; for 2 and 20 that is one of 19 values, 2 through
        // 20.
        return (int) Math.floor(Math.random() * (max - min + 1) + min);
    }


    /**
     * Walks the running app processes, kills the background processes of each one's first package
     * unless it is this app or in listStartupApp, and shows how much the process count changed.
     */
    public void killRamData_BelowLolipop() {
        PackageManager pm = getPackageManager();
        final ActivityManager activityService = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityService != null) {
            int total;
            List<ActivityManager.RunningAppProcessInfo> proc_list =
                    activityService.getRunningAppProcesses();
            if (proc_list != null) {
                // The process total is taken before any kills so it can be compared with the total
                // afterwards.
                total = proc_list.size();
                for (ActivityManager.RunningAppProcessInfo proc : proc_list) {
                    String[] pkgName = proc.pkgList;
                    if (pkgName.length == 0)
                        continue;
                    try {
                        // Only the first package of each process is looked up and killed.
                        PackageInfo packageInfo = pm.getPackageInfo(pkgName[0],
                                PackageManager.GET_ACTIVITIES);
                        if (packageInfo.packageName != null && !packageInfo.packageName.equals("com.briletia.speed_booster_junk_cleaner")) {
                            if (listStartupApp != null) {
                                // In this method skip becomes true when the package is found in
                                // the list, the reverse of how killRamData_AboveLolipop uses it.
                                boolean skip = false;
                                for (int j = 0; j < listStartupApp.size(); j++) {
                                    if (listStartupApp.get(j).equals(packageInfo.packageName)) {
                                        skip = true;
                                        break;
                                    }
                                }
                                if (!skip) {
                                    activityManager.killBackgroundProcesses(packageInfo.packageName);
                                }
                            } else {
                                activityManager.killBackgroundProcesses(packageInfo.packageName);
                            }
                        }
                        // This second kill runs for every package other than this app's own that
                        // is not in the startup list, so listed packages stay protected on this
                        // path.
                        if (!packageInfo.packageName.equals(getApplicationContext().getPackageName())
                                && (listStartupApp == null || !listStartupApp.contains(packageInfo.packageName))) {

                            activityService.killBackgroundProcesses(packageInfo.packageName);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The toast shows the size of the change either way. For example, 40 processes
                // before and 34 after gives 6, while 40 before and 43 after gives -3, which is
                // turned into 3.
                int count = total - activityService.getRunningAppProcesses().size();
                if (count < 0) {
                    count = -count;
                    showToast(count + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
                } else {
                    showToast(count + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
                }
            }
        }
    }
    public void showToast(String message){
        // new Handler() binds to the Looper of the calling thread, so this must be called on a
        // thread that has one. Every caller here runs on the main thread.
        Handler handler = new Handler();
        handler.post(()->{
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        });
    }
}
