/*
 * Foreground service that runs one low-memory check per start and then stops itself. On Android 8
 * and later, onCreate and onStartCommand each register the same "channel-01" channel and call
 * startForeground with id 1 and a custom-layout notification that opens
 * NotificationBarDisableActivity. onStartCommand then refreshes RAM statistics through the shared
 * Constants singleton and compares the occupied percentage with the preference threshold. It posts
 * a reminder only on API 25 and lower, and then stops.
 */
package com.briletia.speedboosternewdesign.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

public class LowRAMReminderService extends Service {
    /**
     * Shared singleton: this service writes its mContext and reads the RAM percentage that
     * getRamStatistics stores in it.
     */
    private final Constants _constants = Constants.getInstance();

    @Nullable

    public IBinder onBind(Intent arg0) {

        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;

    }

    @SuppressLint("RemoteViewLayout")
    @Override
    public void onCreate() {
        super.onCreate();


        FirebaseUtils.developmentCrashlyticsLog("DEV_LowSpaceAvailable_Service_Call");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel-01";
            try {
                Intent notificationInent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Registering a channel with an id that already exists does not create a second
                // channel, so repeating this on each call is harmless.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(notificationChannel);

                // One custom layout serves as both the collapsed and expanded view; the
                // BigTextStyle below carries no text of its own.
                @SuppressLint("RemoteViewLayout") RemoteViews remoteViews_oreo = new RemoteViews(getPackageName(), R.layout.notification_layout_oreo);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.drawable.notification_icon);
                notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.bigText(null);
                textStyle.setBigContentTitle(null);
                notificationBuilder.setStyle(textStyle);
                notificationBuilder.setCustomContentView(remoteViews_oreo);
                notificationBuilder.setCustomBigContentView(remoteViews_oreo);

                PendingIntent pendingintentMain = null;
                // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
                // passed there and 0 on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingintentMain = PendingIntent.getActivity(getApplicationContext(), 0, notificationInent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingintentMain = PendingIntent.getActivity(getApplicationContext(), 0, notificationInent, 0);
                }
                notificationBuilder.setContentIntent(pendingintentMain);
                // Uses the same id, 1, as onStartCommand, so the later call replaces this
                // notification rather than adding a second one.
                startForeground(1, notificationBuilder.build());
            } catch (Exception e) {
                // Any failure while building is printed and swallowed, leaving the service running
                // without a foreground notification.
                e.printStackTrace();
            }
        }
    }

    /**
     * Repeats the foreground setup from onCreate, then does the RAM check, then ends the service,
     * so each start runs exactly one check.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before getRamStatistics and checkIfAppRunning, which go through the shared Constants
        // instance.
        _constants.mContext = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel-01";
            try {
                Intent notificationInent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(notificationChannel);

                @SuppressLint("RemoteViewLayout") RemoteViews remoteViews_oreo = new RemoteViews(getPackageName(), R.layout.notification_layout_oreo);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                notificationBuilder.setSmallIcon(R.drawable.notification_icon);
                notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.bigText(null);
                textStyle.setBigContentTitle(null);
                notificationBuilder.setStyle(textStyle);
                notificationBuilder.setCustomContentView(remoteViews_oreo);
                notificationBuilder.setCustomBigContentView(remoteViews_oreo);

                PendingIntent pendingintentMain = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingintentMain = PendingIntent.getActivity(getApplicationContext(), 0, notificationInent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingintentMain = PendingIntent.getActivity(getApplicationContext(), 0, notificationInent, 0);
                }
                notificationBuilder.setContentIntent(pendingintentMain);
                startForeground(1, notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String messageRAM = "";
        // No check is made while the app is running; the service still stops below.
        if (!_constants.checkIfAppRunning()) {
            // Refreshes mTask_OccupiedRamPercentage, which the comparison below reads.
            _constants.getRamStatistics();
            int percentage = SharedPreferenceApplication.getInstance().getMemoryUsag(getApplicationContext());
            // Stored index 0, 1 or 2 becomes 80, 85 or 90 percent; any other stored value is used
            // as the percentage itself. For example, index 1 with 88% occupied gives 88 >= 85, and
            // the message reads "85%".
            switch (percentage) {
                case 0:
                    percentage = 80;
                    break;
                case 1:
                    percentage = 85;
                    break;
                case 2:
                    percentage = 90;
                    break;
                default:
                    break;
            }
            if (_constants.mTask_OccupiedRamPercentage >= percentage) {
                messageRAM = getApplicationContext().getResources().getString(R.string.memoryreminder_notificationmessage) + " ";
                messageRAM = messageRAM.replace("###", percentage + "%");

                // On API 26 and later the message is built but not posted.
                if (Build.VERSION.SDK_INT <= 25) {
                    _constants.notification(getApplicationContext(), getApplicationContext().getResources().getString(R.string.memoryreminder_notificationtitle), messageRAM, 5);
                }
            }
        }

        // stopSelf ends the started state and stopForeground(true) also removes notification id 1.
        this.stopSelf();
        stopForeground(true);
        return START_STICKY;
    }
}
