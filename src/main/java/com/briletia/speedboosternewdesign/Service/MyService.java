/*
 * Long-running service that puts itself in the foreground and listens for screen on/off
 * broadcasts. Each start either calls doForegroundThings or skips it, depending on the intent
 * action. It then registers a ScreenOn_ScreenOff_Receiver once per instance, and onDestroy
 * unregisters it. On API 26 and later, doForegroundThings shows either a RAM gauge with four
 * shortcuts into MainActivity or a plain notification, depending on the notification-bar
 * preference. In-process clients can bind through LocalBinder to reach the instance and read or
 * set the foreground flag.
 */
package com.briletia.speedboosternewdesign.Service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.receivers.ScreenOn_ScreenOff_Receiver;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

public class MyService extends Service {
    /**
     * onStartCommand compares the action with this case-insensitively; an intent carrying any
     * other action skips the foreground setup.
     */
    public static final String FOREGROUND_SERVICE = "foreground";
    public static final String START_SERVICE = "start";
    /**
     * Shared singleton; its RAM percentage drives the gauge, and its mContext is set on every
     * start.
     */
    public Constants constants = Constants.getInstance();
    private final LocalBinder binder = new LocalBinder();

    /**
     * Created on the first start and unregistered in onDestroy.
     */
    private ScreenOn_ScreenOff_Receiver receiverScreen = null;

    /**
     * Set false in onCreate and true at the start of doForegroundThings, even on versions where no
     * notification is built.
     */
    public boolean isForeGroundService;

    /**
     * Keeps repeated start commands from registering a second receiver; onDestroy resets it.
     */
    private boolean isReceiverRegister = false;

    /**
     * Both notification paths run only on API 26 and later, and both use id 1, so a later call
     * replaces the earlier notification.
     */
    public void doForegroundThings() {

        isForeGroundService = true;
        if (SharedPreferenceApplication.getInstance().getNotificationBar(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "channel-01";
                try {
                    NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    mNotificationManager.createNotificationChannel(notificationChannel);

                    @SuppressLint("RemoteViewLayout") RemoteViews remoteViews_oreo = new RemoteViews(getPackageName(), R.layout.new_notifcation_layout);
                    remoteViews_oreo.setTextViewText(R.id.txtPercentage, "70%");
                    // The display is capped at 95: 96% or more shows "95%" with the bar at 95 of
                    // 100, e.g. 98 shows 95, while 72 shows 72.
                    if (constants.mTask_OccupiedRamPercentage >= 96) {
                        remoteViews_oreo.setTextViewText(R.id.txtPercentage, 95 + "%");
                        remoteViews_oreo.setProgressBar(R.id.progressBar, 100, 95, false);
                    } else {
                        remoteViews_oreo.setTextViewText(R.id.txtPercentage, constants.mTask_OccupiedRamPercentage + "%");
                        remoteViews_oreo.setProgressBar(R.id.progressBar, 100, constants.mTask_OccupiedRamPercentage, false);
                    }

                    Intent notificationInent = new Intent(getApplicationContext(), MainActivity.class);
                    // Each shortcut uses a distinct request code, 0 to 3. Intents that differ only
                    // in extras count as equal, so with one shared code FLAG_UPDATE_CURRENT would
                    // merge these into a single PendingIntent and overwrite its extras.
                    remoteViews_oreo.setOnClickPendingIntent(R.id.relBooster, PendingIntent.getActivity(getApplicationContext(), 0, notificationInent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    Intent notificationBigInent = new Intent(getApplicationContext(), MainActivity.class);
                    notificationBigInent.putExtra("showLarge", true);
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on top and hands it
                    // the extra, instead of stacking a new copy.
                    notificationBigInent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    remoteViews_oreo.setOnClickPendingIntent(R.id.relDeleteLarge, PendingIntent.getActivity(getApplicationContext(), 1, notificationBigInent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                    Intent notifiJunk_CloudInent = new Intent(getApplicationContext(), MainActivity.class);
                    remoteViews_oreo.setOnClickPendingIntent(R.id.relJunkClean, PendingIntent.getActivity(getApplicationContext(), 2, notifiJunk_CloudInent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                    Intent notificationWhatsappInent = new Intent(getApplicationContext(), MainActivity.class);
                    notificationWhatsappInent.putExtra("showWhatsapp", true);
                    notificationWhatsappInent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    remoteViews_oreo.setOnClickPendingIntent(R.id.relWhatsapp, PendingIntent.getActivity(getApplicationContext(), 3, notificationWhatsappInent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

                    // labels are only shown for English
                    if (!SharedPreferenceApplication.getInstance().getSelLanguage(getApplicationContext()).equalsIgnoreCase("en")) {
                        remoteViews_oreo.setViewVisibility(R.id.txtBoost, View.GONE);
                        remoteViews_oreo.setViewVisibility(R.id.txtLargeFile, View.GONE);
                        remoteViews_oreo.setViewVisibility(R.id.txtJunkClean, View.GONE);
                        remoteViews_oreo.setViewVisibility(R.id.txtwpclean, View.GONE);
                    }

                    // On API 31 and later only the expanded view gets the custom layout; earlier
                    // versions use it for both views.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        try {
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                            notificationBuilder.setContentTitle(getString(R.string.app_name));
                            notificationBuilder.setSmallIcon(R.drawable.notification_icon);
                            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                            textStyle.bigText(null);
                            textStyle.setBigContentTitle(null);
                            notificationBuilder.setStyle(textStyle);
                            notificationBuilder.setCustomBigContentView(remoteViews_oreo);
                            Notification notificationRAM = notificationBuilder.build();
                            startForeground(1, notificationRAM);
                        } catch (Exception e) {
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                            notificationBuilder.setContentTitle(getString(R.string.app_name));
                            notificationBuilder.setSmallIcon(android.R.drawable.ic_partial_secure);
                            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                            textStyle.bigText(null);
                            textStyle.setBigContentTitle(null);
                            notificationBuilder.setStyle(textStyle);
                            notificationBuilder.setCustomBigContentView(remoteViews_oreo);
                            Notification notificationRAM = notificationBuilder.build();
                            startForeground(1, notificationRAM);
                        }
                    } else {
                        try {
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                            notificationBuilder.setContentTitle(getString(R.string.app_name));
                            notificationBuilder.setSmallIcon(R.drawable.notification_icon);
                            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                            textStyle.bigText(null);
                            textStyle.setBigContentTitle(null);
                            notificationBuilder.setStyle(textStyle);
                            notificationBuilder.setCustomContentView(remoteViews_oreo);
                            notificationBuilder.setCustomBigContentView(remoteViews_oreo);
                            Notification notificationRAM = notificationBuilder.build();
                            startForeground(1, notificationRAM);
                        } catch (Exception e) {
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                            notificationBuilder.setContentTitle(getString(R.string.app_name));
                            notificationBuilder.setSmallIcon(android.R.drawable.ic_partial_secure);
                            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                            textStyle.bigText(null);
                            textStyle.setBigContentTitle(null);
                            notificationBuilder.setStyle(textStyle);
                            notificationBuilder.setCustomContentView(remoteViews_oreo);
                            notificationBuilder.setCustomBigContentView(remoteViews_oreo);
                            Notification notificationRAM = notificationBuilder.build();
                            startForeground(1, notificationRAM);
                        }
                    }
                } catch (Exception e) {
                    // Any other failure is printed and swallowed, leaving the service without a
                    // foreground notification.
                    e.printStackTrace();
                }
            }
        } else {
            // This path has no outer try around channel creation, so a failure there reaches the
            // catch in onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "channel-01";
                //this explicit intent will open our application
                Intent notificationInent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Default", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(notificationChannel);

                @SuppressLint("RemoteViewLayout") RemoteViews remoteViews_oreo = new RemoteViews(getPackageName(), R.layout.notification_layout_oreo);
                NotificationCompat.Builder notificationBuilder = null;
                try {

                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                    notificationBuilder.setSmallIcon(R.drawable.notification_icon);
                    notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
                    NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                    textStyle.bigText(null);
                    textStyle.setBigContentTitle(null);
                    notificationBuilder.setStyle(textStyle);
                    notificationBuilder.setCustomContentView(remoteViews_oreo);
                    notificationBuilder.setCustomBigContentView(remoteViews_oreo);

                    // FLAG_IMMUTABLE is available from API 23, and this branch only runs on 26 and
                    // later.
                    PendingIntent pendingintentMain = PendingIntent.getActivity(getApplicationContext(), 0, notificationInent, PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingintentMain);

                    Notification notification = notificationBuilder.build();
                    startForeground(1, notification);
                } catch (Exception e) {
                    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
                    notificationBuilder.setSmallIcon(android.R.drawable.ic_partial_secure);
                    notificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
                    NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                    textStyle.bigText(null);
                    textStyle.setBigContentTitle(null);
                    notificationBuilder.setStyle(textStyle);
                    notificationBuilder.setCustomContentView(remoteViews_oreo);
                    notificationBuilder.setCustomBigContentView(remoteViews_oreo);

                    PendingIntent pendingintentMain = PendingIntent.getActivity(getApplicationContext(), 0, notificationInent, PendingIntent.FLAG_IMMUTABLE);
                    notificationBuilder.setContentIntent(pendingintentMain);

                    Notification notification = notificationBuilder.build();
                    startForeground(1, notification);
                }
            }
        }
    }

    public final boolean isForeGroundService() {
        return isForeGroundService;
    }

    /**
     * Returns the single LocalBinder, whose getService hands in-process clients this instance.
     */
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    public void onCreate() {
        // Resets the flag for a fresh instance; it becomes true only once a start command reaches
        // doForegroundThings.
        isForeGroundService = false;
        FirebaseUtils.crashlyticsLog("MyService");
        FirebaseUtils.developmentCrashlyticsLog("DEV_MyService");
    }

    public void onDestroy() {
        // Unregister screen receiver
        try {
            if (receiverScreen != null) {
                // Unregisters from the application context, the same context used to register.
                getApplicationContext().unregisterReceiver(receiverScreen);
            }

        } catch (IllegalArgumentException e) {
        }
        // Cleared so a later start on a new instance registers the receiver again.
        isReceiverRegister = false;
    }

    // Start service
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A null intent, which the system sends when it recreates a sticky service, or an
            // intent without an action both go to the foreground setup. An intent with an action
            // does so only when the action is FOREGROUND_SERVICE.
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equalsIgnoreCase(FOREGROUND_SERVICE)) {

                    doForegroundThings();
                }
            } else {

                doForegroundThings();

            }
        } catch (Exception e) {
            // Failures in the foreground setup are printed so that receiver registration below
            // still runs.
            e.printStackTrace();
        }

        constants.mContext = getApplicationContext();
        // registering screen on/off receiver.
        if (!this.isReceiverRegister) {
            this.receiverScreen = new ScreenOn_ScreenOff_Receiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // The application context outlives this service, which is why onDestroy must
            // unregister it explicitly.
            getApplicationContext().registerReceiver(this.receiverScreen, intentFilter);
            isReceiverRegister = true;

        }
        // START_STICKY asks the system to recreate the service after its process is killed, and
        // that restart arrives with a null intent.
        return START_STICKY;

    }

    public final void setForeGroundService(
            boolean isForeGroundService) {
        this.isForeGroundService = isForeGroundService;
    }

    /**
     * Inner class, so getService can return the enclosing MyService to clients in the same
     * process.
     */
    public final class LocalBinder extends Binder {
        public final MyService getService() {
            return MyService.this;
        }
    }
}
