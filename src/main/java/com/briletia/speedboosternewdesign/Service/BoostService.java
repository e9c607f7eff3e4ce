/*
 * Acts as a started service that kills every process the user checked in Constants.listdp. It
 * subtracts each freed amount from the freeable and boost RAM totals and accumulates the amount
 * freed in this run in boostforonetouch. On API 26 and above, onCreate and onStartCommand each
 * build the same low-importance channel and custom notification and call startForeground. Results
 * travel only through the Constants singleton, a SharedPreferenceApplication flag and the
 * boostServiceListener callback, which runs after all totals are updated.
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
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.util.ArrayList;

/**
 * The Class BoostService kills the checked processes and updates the freed RAM figures.
 */
public class BoostService extends Service {

    /**
     * Instantiates a new boost service.
     */
    public BoostService() {
    } // end BoostService()

    /**
     * Binding is not supported, so the service is driven only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    } // end onBind(Intent)

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseUtils.developmentCrashlyticsLog("DEV_Boost_Service_Call");
        // Any exception while building the notification is printed and swallowed, leaving the
        // service running without foreground status.
        if(Build.VERSION.SDK_INT>=26){
            try {
                int icon = R.drawable.notification_icon;
                Intent gotohome = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);

                NotificationManager notificationManager;
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel mchannel = new NotificationChannel("channel-01", "Default",
                        NotificationManager.IMPORTANCE_LOW);
                mchannel.enableLights(true);
                mchannel.setLightColor(Color.RED);
                mchannel.setShowBadge(true);
                mchannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mchannel);
                    RemoteViews contentView = new RemoteViews(this.getPackageName(),
                            R.layout.notification_layout_oreo);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01")
                            .setSmallIcon(icon)
                            .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(null)
                                    .setSummaryText(null))
                            .setCustomContentView(contentView)
                            .setCustomBigContentView(contentView)
                            .setContentIntent(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S?PendingIntent.getActivity(getApplicationContext(), 0, gotohome,PendingIntent.FLAG_IMMUTABLE):
                                    PendingIntent.getActivity(getApplicationContext(), 0, gotohome,0));
                    Notification mNotification = mBuilder
                            .build();
                    // Uses notification id 1, the same id JunkReminderService uses with the same
                    // channel id "channel-01".
                    startForeground(1, mNotification);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated here because onCreate runs only once per service instance, while each later
        // start command must also call startForeground.
        if(Build.VERSION.SDK_INT>=26){
            try {
                int icon = R.drawable.notification_icon;
                Intent gotohome = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);

                NotificationManager notificationManager;
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel mchannel = new NotificationChannel("channel-01", "Default",
                        NotificationManager.IMPORTANCE_LOW);
                mchannel.enableLights(true);
                mchannel.setLightColor(Color.RED);
                mchannel.setShowBadge(true);
                mchannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mchannel);
                    RemoteViews contentView = new RemoteViews(this.getPackageName(),
                            R.layout.notification_layout_oreo);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01")
                            .setSmallIcon(icon)
                            .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(null)
                                    .setSummaryText(null))
                            .setCustomContentView(contentView)
                            .setCustomBigContentView(contentView)
                            .setContentIntent(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S?PendingIntent.getActivity(getApplicationContext(), 0, gotohome,PendingIntent.FLAG_IMMUTABLE):
                                    PendingIntent.getActivity(getApplicationContext(), 0, gotohome,0));
                    Notification mNotification = mBuilder
                            .build();
                    startForeground(1, mNotification);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Constants _constants = Constants.getInstance();
        _constants.mContext = getApplicationContext();
        // Each start command replaces detailProcesses_complete and resets boostforonetouch. The
        // new list receives every visited entry, checked or not.
        _constants.detailProcesses_complete = new ArrayList<DetailProcess>();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        _constants.boostforonetouch = 0f;
        try {
            if (_constants.listdp !=null && _constants.listdp.size() != 0) {
                // Iterates backwards so remove(i) does not shift unvisited entries. Example:
                // listdp [A unchecked, B checked 100, C checked 50] visits C, B, then A.
                // detailProcesses_complete becomes [C, B, A], boostforonetouch becomes 150, both
                // RAM totals drop by 150, and listdp ends as [A].
                for (int i = _constants.listdp.size() - 1; i >= 0; i--) {
                    DetailProcess dp = _constants.listdp.get(i);
                    _constants.detailProcesses_complete.add(dp);
                    if (dp.getChecked()) {
                        android.os.Process.killProcess(dp.pid);
                        _constants.mFreeableRamSize = _constants.mFreeableRamSize - dp.memDetail;
                        _constants.mBoostRamSize = _constants.mBoostRamSize - dp.memDetail;
                        _constants.boostforonetouch = _constants.boostforonetouch + dp.memDetail;
                        _constants.listdp.remove(i);
                        android.os.Process.killProcess(dp.pid);
                        // Exceptions from the package-level kill are ignored so the loop goes on
                        // to the next entry.
                        if (dp.packageName != null && am != null) {
                            try {
                                am.killBackgroundProcesses(dp.packageName);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // When the preference flag is set, the freed amount from this run is discarded and the
        // flag is cleared, so only one run is affected.
        if(SharedPreferenceApplication.getInstance().getcalculateRAMforNotificaton(getApplicationContext()))
        {
            _constants.boostforonetouch=0;
            SharedPreferenceApplication.getInstance().setcalculateRAMforNotificaton(getApplicationContext(),false);
        }
        // The subtractions above can push the freeable size below zero, so it is clamped to 0.
        // mBoostRamSize is left as it is.
        if (_constants.mFreeableRamSize < 0) {
            _constants.mFreeableRamSize = 0;
        }
        // Called only after the kills, totals and clamp, so the listener reads final values.
        if (_constants.boostServiceListener != null) {
            _constants.boostServiceListener.onBoostServiceCalled();
        }
        // Returns Service's default start mode; the service does not stop itself here.
        return super.onStartCommand(intent, flags, startId);
    }
} // end class
