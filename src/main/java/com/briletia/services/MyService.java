/*
 * Keeps two package broadcast receivers registered for as long as the service lives. On API 26 and
 * later, onCreate first posts a foreground notification on channel "channel-01". It then registers
 * an AppInstalledReceiver for added or installed packages and an AppUnInstalledReceiver for
 * removed packages. onDestroy unregisters receiver.
 */
package com.briletia.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.i;

import com.briletia.receivers.AppInstalledReceiver;
import com.briletia.receivers.AppUnInstalledReceiver;
import com.briletia.receivers.NotificationBarDisableActivity;
import com.briletia.speed_booster_junk_cleaner.R;

public class MyService extends Service {

    /**
     * Held in a field so onDestroy can pass the same instance to unregisterReceiver, which only
     * accepts a receiver that was registered.
     */
    private BroadcastReceiver receiver;
    private BroadcastReceiver reciver1;

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }
    @Override
    public void onCreate() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
            String NOTIFICATION_CHANNEL_ID = "channel-01";
            String channelName="Default";
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);

            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout_oreo);

            i.d_2 notificationBuilder = new i.d_2(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                    .a(R.drawable.notification_icon)
                    .a(getApplicationContext().getResources().getString(R.string.app_name))
                    .b(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0])
                    .a(new i.b_2().a((Bitmap) null).b((Bitmap) null))
                    .a(contentView)
                    .b(contentView);
            notificationBuilder.a(PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0));
            Notification notification = notificationBuilder.c();
            startForeground(10, notification);
        }

        // receiver will receive the installed app broadcast
        IntentFilter filters = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        filters.addAction("android.intent.action.INSTALL_PACKAGE");
        // Package broadcasts carry a package: URI as their data, and a filter with no data scheme
        // does not match intents that have data. Without this scheme the receiver would never
        // fire.
        filters.addDataScheme("package");
        receiver = new AppInstalledReceiver();
        // Registered at run time, so it only hears broadcasts while this service is alive.
        registerReceiver(receiver, filters);

        // uninstall receiver
        IntentFilter filterss = new IntentFilter("android.intent.action.PACKAGE_FULLY_REMOVED");
        // One uninstall can deliver both PACKAGE_REMOVED and PACKAGE_FULLY_REMOVED, so
        // AppUnInstalledReceiver may run twice for the same package. PACKAGE_REMOVED also fires
        // when an app is replaced by an update.
        filterss.addAction("android.intent.action.PACKAGE_REMOVED");
        filterss.addDataScheme("package");
        reciver1 = new AppUnInstalledReceiver();
        registerReceiver(reciver1, filterss);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the instance is not registered; onCreate registers receiver
        // unconditionally, so this call matches that registration.
        unregisterReceiver(receiver);

    }

}
