/*
 * Reacts to package broadcasts that carry a package URI. It stores the context, package manager,
 * resources and package string in static fields, then starts MyIntentService, which reads them on
 * its worker thread. The service goes to the foreground with a notification and resolves the
 * package's label and version. Unless Constants marks the install as coming from this app, it then
 * searches external storage for a matching downloaded APK. If one is found, the stored time
 * threshold has passed and storage access is granted, it opens AppInstallPopupActivity with the
 * file name.
 */
package com.briletia.speedboosternewdesign.receivers;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppInstallPopupActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.io.File;

public class AppInstalledReceiver extends BroadcastReceiver{

    /**
     * The receiver writes these and MyIntentService reads them; the service intent itself carries
     * nothing.
     */
    private static Context mContext;
    private static String packageName;
    private static Resources resources;
    private static final Constants _constants = Constants.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        _constants.mContext = context;
        FirebaseUtils.developmentCrashlyticsLog("DEV_AppInstallCalled_Receiver");

        // Broadcasts without a data string start nothing.
        if ((intent.getDataString() != null)) {
            _constants.pm = mContext.getPackageManager();
            resources = mContext.getResources();
            if (intent.getData() != null) {
                packageName = intent.getData().toString();
            }

           Intent serviceIntent = new Intent(context, MyIntentService.class);
            // API 26+ needs a foreground start here; failures are ignored, so the service may
            // simply not run.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try{
                context.startForegroundService(serviceIntent);
                }catch(Exception ignored){

                }
            } else {
                context.startService(serviceIntent);
            }
        }
    }

    public static class MyIntentService extends IntentService {
        public MyIntentService() {
            super("MyIntentService");
        }

        @Override
        public void onHandleIntent(Intent workIntent) {
            // Strips the URI scheme, e.g. package:com.example.app becomes com.example.app, writing
            // it back to the static field. A value without a colon, including one already stripped
            // by an earlier run, ends the run.
            if(packageName != null && packageName.split(":").length > 1){
                packageName = packageName.split(":")[1];
            }else{
                return;
            }

            PackageInfo packageInfo = null;
            // A lookup failure, such as the package being gone, only logs and leaves packageInfo
            // null, which skips the rest.
            try {
                packageInfo = _constants.pm.getPackageInfo(packageName, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!_constants.isInstallFromApp) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                File baseDir = new File(path);
                CleanerData cd = CleanerData.getInstance();
                if (packageInfo != null && packageInfo.applicationInfo != null) {
                    String appname = packageInfo.applicationInfo.loadLabel(_constants.pm).toString();
                    // A missing versionName is searched as 0.0.0.
                    String appversion = packageInfo.versionName != null?packageInfo.versionName:"0.0.0";
                    String sdcardapksearch = cd.sdCardScanDownloadApkSearch(baseDir,appname,appversion);
                    // The found flag on the shared CleanerData instance is reset after every
                    // search.
                    cd.isApkFound = false;
                    // The popup is offered only once the current time reaches the millisecond
                    // threshold stored in preferences.
                    if (System.currentTimeMillis() >= SharedPreferenceApplication.getInstance().getprefforthreedayafter(mContext)) {
                        if (sdcardapksearch != null) {
                            // Storage access is gated per API level: all-files access on 30+,
                            // WRITE_EXTERNAL_STORAGE on 23 to 29, no check below 23; without the
                            // required access nothing is shown.
                            if (android.os.Build.VERSION.SDK_INT >= 30) {
                                if (Environment.isExternalStorageManager()) {
                                    Intent in = new Intent(mContext, AppInstallPopupActivity.class);
                                    // NEW_TASK is required to start an activity from a service
                                    // context. The appname extra carries this app's app_name
                                    // string, not the installed app's label.
                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    in.putExtra("appname", resources.getString(R.string.app_name) );
                                    in.putExtra("filename", sdcardapksearch );
                                    mContext.startActivity(in);
                                }
                            } else if (android.os.Build.VERSION.SDK_INT >= 23) {

                                if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    Intent in = new Intent(mContext, AppInstallPopupActivity.class);
                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    in.putExtra("appname", resources.getString(R.string.app_name) );
                                    in.putExtra("filename", sdcardapksearch );
                                    mContext.startActivity(in);
                                }
                            } else {
                                    Intent in = new Intent(mContext, AppInstallPopupActivity.class);
                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    in.putExtra("appname", resources.getString(R.string.app_name) );
                                    in.putExtra("filename", sdcardapksearch );
                                    mContext.startActivity(in);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // On API 26+ this posts the foreground notification before the work runs, since a
            // service started with startForegroundService must call startForeground promptly. The
            // channel is created on every start with the same id. The notification uses one custom
            // layout for both collapsed and expanded views and opens
            // NotificationBarDisableActivity when tapped.
            if (Build.VERSION.SDK_INT >= 26) {
                Intent notifyIntent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
                NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                String id = "channel-01";
                String name = "Default";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(notificationChannel);
                RemoteViews remoteView = new RemoteViews(getPackageName(), com.briletia.speed_booster_junk_cleaner.R.layout.notification_layout_oreo);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), id);
                builder.setSmallIcon(com.briletia.speed_booster_junk_cleaner.R.drawable.notification_icon);
                builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
                NotificationCompat.BigTextStyle notificationCompat = new NotificationCompat.BigTextStyle();
                notificationCompat.setBigContentTitle(null);
                notificationCompat.bigText(null);
                builder.setStyle(notificationCompat);
                PendingIntent pendingIntent;
                builder.setCustomContentView(remoteView)
                        .setCustomBigContentView(remoteView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notifyIntent, 0);
                }
                builder.setContentIntent(pendingIntent);
                Notification mNotification = builder.build();
                try {
                    // Failures to enter the foreground are swallowed and the work still goes
                    // ahead.
                    startForeground(1, mNotification);
                } catch (Exception ignored) {
                }
            }
            // IntentService's onStartCommand queues the intent so onHandleIntent runs on its
            // worker thread.
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
