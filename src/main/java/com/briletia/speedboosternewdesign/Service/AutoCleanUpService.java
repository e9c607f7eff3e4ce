/*
 * Runs as a started service that does background cleanup while the app itself is not in the
 * foreground. Both onCreate and onStartCommand post the same foreground notification on Android O
 * and above. onStartCommand then chooses one of three cleanup paths by API level: deleting
 * recorded cache folders, killing processes parsed from "ps" output, or killing processes found
 * through running services. All paths read and change state kept in the Constants and CleanerData
 * singletons, including the ignored-app list, the current screen and the cache size totals.
 */
package com.briletia.speedboosternewdesign.Service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AutoCleanUpService extends Service {
    /**
     * Shared singleton that supplies the context, the current screen name, the SD-card busy flag
     * and the ignored-app list that decide what gets cleaned.
     */
    private final Constants _constants = Constants.getInstance();

    /**
     * Assigned only in onStartCommand, just before a cleanup method runs. The two process-killing
     * methods read it without a null check, so they depend on that order.
     */
    private ActivityManager activityManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseUtils.developmentCrashlyticsLog("DEV_AutoKill_Service_Call");
        // Builds the high-importance channel "channel-01" and calls startForeground with id 1.
        // onStartCommand repeats these steps, and creating a channel whose id already exists is
        // accepted by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            try {
                Intent restartServiceIntent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("channel-01", "Default", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
                RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_layout_oreo);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
                builder.setSmallIcon(R.drawable.notification_icon);
                builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
                NotificationCompat.BigPictureStyle
                        bigTextStyle = new NotificationCompat.BigPictureStyle();
                bigTextStyle.bigPicture(null);
                bigTextStyle.bigLargeIcon(null);
                builder.setStyle(bigTextStyle);
                builder.setCustomContentView(remoteView);
                builder.setCustomBigContentView(remoteView);
                // From Android S on, a PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is used there and no flags are passed below S. Tapping the
                // notification opens NotificationBarDisableActivity.
                builder.setContentIntent(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.getActivity(getApplicationContext(), 0, restartServiceIntent, 0) :
                                PendingIntent.getActivity(getApplicationContext(), 0, restartServiceIntent, PendingIntent.FLAG_IMMUTABLE));
                startForeground(1, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stores the application context in the shared singleton before any cleanup runs. Other
        // code, such as the ad checks in the expandable adapter, reads _constants.mContext.
        _constants.mContext = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            try {
                Intent restartServiceIntent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("channel-01", "Default", NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
                RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_layout_oreo);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
                builder.setSmallIcon(R.drawable.notification_icon);
                builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
                NotificationCompat.BigPictureStyle
                        bigTextStyle = new NotificationCompat.BigPictureStyle();
                bigTextStyle.bigPicture(null);
                bigTextStyle.bigLargeIcon(null);
                builder.setStyle(bigTextStyle);
                builder.setCustomContentView(remoteView);
                builder.setCustomBigContentView(remoteView);
                builder.setContentIntent(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.getActivity(getApplicationContext(), 0, restartServiceIntent, 0) :
                                PendingIntent.getActivity(getApplicationContext(), 0, restartServiceIntent, PendingIntent.FLAG_IMMUTABLE));
                startForeground(1, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleaning runs only when the app is not in the foreground. The method used depends on the
        // API level.
        if (!_constants.checkIfAppRunning()) {
            // A separate notification with id 2 is posted before cleaning. It does not replace the
            // foreground notification, which uses id 1.
            activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            _constants.notification(getApplicationContext(), getApplicationContext().getResources().getString(R.string.autokill_notification_title), getApplicationContext().getResources().getString(R.string.autokill_notification_message), 2);
            // Android O and above gets cache-folder deletion, Lollipop up to O gets "ps"-based
            // killing, and older versions get the running-services scan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                killRamData_AboveO();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                killRamData_AboveLolipop();
            } else {
                killRamData_BelowLolipop(getApplicationContext());
            }
        }
        // START_STICKY lets the system restart the service after it is killed. In that case
        // onStartCommand may receive a null intent, and this method never reads the intent.
        return START_STICKY;
    }

    /**
     * Does nothing while SD-card work is running or the user is on the "ram_f" screen. Otherwise
     * it deletes the cache folders of every recorded app except the system-cache entry, then takes
     * each app's size off the totals and removes it from the list.
     */
    private void killRamData_AboveO() {
        if (!_constants.isSdcardDataExecuting && !_constants.currentScreen.equalsIgnoreCase("ram_f")) {
            CleanerData _cleanerData = CleanerData.getInstance();
            // Walks the list backwards so that remove(j) only moves entries already visited. For
            // example, with three entries, removing index 2 leaves indices 0 and 1 in place for
            // the next passes.
            for (int j = _cleanerData.listExternalCachedAppInfo.size() - 1; j >= 0; j--) {
                ExternalCachedAppInfo externalCachedAppInfo = _cleanerData.listExternalCachedAppInfo.get(j);
                // The system cache entry is never deleted here
                if (externalCachedAppInfo.appName.equals(_constants.resources.getStringArray(R.array.systemcache)[0])) {
                    continue;
                }
                if (externalCachedAppInfo.cacheFilePath != null) {
                    for (int k = 0; k < externalCachedAppInfo.cacheFilePath.size(); k++) {
                        String DIR = (String) externalCachedAppInfo.cacheFilePath.get(k);
                        try {
                            // The rm process is started but not waited on, and its result is not
                            // checked. The sizes below are subtracted whether or not the folder
                            // was really deleted.
                            Runtime.getRuntime().exec(new String[]{"rm", "-r", DIR});
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The same size is removed from both the external-cache total and the
                // phone-booster total, so the two stay consistent with the shrinking list.
                _cleanerData.externalCacheSize -= _cleanerData.listExternalCachedAppInfo.get(j).size;
                _cleanerData.phoneBoosterSize -= _cleanerData.listExternalCachedAppInfo.get(j).size;
                _cleanerData.listExternalCachedAppInfo.remove(j);
            }
        }
    }

    private void killRamData_AboveLolipop() {
        Process process = null;
        try {
            // The output is read to its end without waiting for ps to exit first.
            process = Runtime.getRuntime().exec("ps");

        } catch (IOException e) {
            e.printStackTrace();
        }
        // If "ps" could not be started, there is nothing to parse and no process is killed.
        if (process == null) {
            return;
        }
        InputStreamReader ir = new InputStreamReader(process.getInputStream());
        StringBuilder stringBuilder = new StringBuilder();
        char[] buffer = new char[1024];
        try {
            while (true) {
                int read_bytes = ir.read(buffer);
                if (read_bytes == -1) {
                    break;
                }
                stringBuilder.append(buffer, 0, read_bytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each line is split on runs of whitespace, and only rows with exactly nine fields whose
        // second and fifth fields are numeric are used. A header row fails the numeric check, so
        // it is skipped.
        for (String line : stringBuilder.toString().split("\n")) {
            String[] processNames = line.split("[\\s]+");
            // Rows of "ps" output: column 1 is the pid, 4 the size in KB, 8 the process name
            if (processNames.length == 9 && processNames[1].matches("\\d+") && processNames[4].matches("\\d+")) {
                int pid = Integer.parseInt(processNames[1]);
                String process_name = processNames[8];

                // The KB figure is turned into bytes. For example, "2048" becomes 2097152, and a
                // value of zero leaves memDetail at 0.
                int memDetail = Integer.parseInt(processNames[4]) * 1024;
                boolean isignoredApp = false;
                // The app's own process is never killed.
                if (!process_name.equals("com.briletia.speed_booster_junk_cleaner")) {
                    if (_constants.listIgnoredAppString != null) {
                        for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
                            if (_constants.listIgnoredAppString.get(i).equals(process_name)) {
                                isignoredApp = true;
                                break;
                            }
                        }
                        // Only when an ignored-app list exists are processes checked for nonzero
                        // memory and for not being on that list. When the list is null, the else
                        // branch kills every parsed process except this app, whatever its memory.
                        if (!isignoredApp) {
                            if (memDetail != 0) {
                                android.os.Process.killProcess(pid);
                                activityManager.killBackgroundProcesses(process_name);
                            }
                        }
                    } else {
                        android.os.Process.killProcess(pid);
                        activityManager.killBackgroundProcesses(process_name);
                    }
                }
            }
        }
    }

    /**
     * Scans running services, gathers details about each owning package, and kills qualifying
     * ones. Unlike the other two paths, it stops the service when it finishes.
     */
    private void killRamData_BelowLolipop(Context context) {
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        _constants.listRunningAllApp = new ArrayList<>();

        String appPackageName = context.getResources().getString(R.string.app_packagename);
        // Records the package names already handled, so that a package with several running
        // services is only judged and killed once, using its first service.
        ArrayList<String> allreadyRunningApp = new ArrayList<>();
        for (ActivityManager.RunningServiceInfo service : runningServices) {

            DetailProcess detailProcess = new DetailProcess(service, false, context);
            detailProcess.setRunningAppProcessInfo(service);
            if (service.service != null) {
                detailProcess.setPackageName(service.service.getPackageName());
                detailProcess.fetchApplicationInfo();

                try {
                    detailProcess.fetchPackageInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                detailProcess.setTitleBelowLolipop();


                detailProcess.fetchPsRow();

                if (detailProcess.isGoodProcess()) {

                    String cachePath = detailProcess.appinfo.publicSourceDir;

                    // Apps with no source path, or with a path under system/priv-app, are left
                    // alone. The app's own package is also excluded by the next check.
                    if (cachePath != null && !cachePath.contains("system/priv-app")) {
                        if (service.service != null && !detailProcess.packageName.equals(appPackageName)) {
                            if (!allreadyRunningApp.contains(service.service.getPackageName())) {
                                allreadyRunningApp.add(service.service.getPackageName());
                                if (_constants.listIgnoredAppString != null) {
                                    boolean isignoredApp = false;
                                    for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {

                                        // The ignored-list match uses pkginfo.packageName, while
                                        // the kill calls below use detailProcess.packageName.
                                        if (_constants.listIgnoredAppString.get(i).equals(detailProcess.pkginfo.packageName)) {
                                            isignoredApp = true;
                                            break;
                                        }
                                    }
                                    if (!isignoredApp) {
                                        if (detailProcess.memDetail != 0) {
                                            android.os.Process.killProcess(detailProcess.pid);
                                            if (detailProcess.packageName != null) {
                                                activityManager.killBackgroundProcesses(detailProcess.packageName);
                                            }
                                        }
                                    }
                                } else {
                                    if (detailProcess.memDetail != 0) {
                                        android.os.Process.killProcess(detailProcess.pid);
                                        if (detailProcess.packageName != null) {
                                            activityManager.killBackgroundProcesses(detailProcess.packageName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // stopSelf ends the service, and stopForeground(true) also removes its foreground
        // notification.
        stopSelf();
        stopForeground(true);
    }


}
