/*
 * Runs as a started service that decides whether to post a junk reminder. On API 26 and above,
 * onCreate and every start command put it in the foreground with a high-importance notification.
 * If checkIfAppRunning reports false, it refreshes CleanerData's external cache and totals the
 * junk size in megabytes. It then posts a reminder when that total reaches a threshold picked by
 * the saved preference index, which maps 0 to 3 onto 50, 100, 300 or 500 MB. After each command
 * the service stops itself and removes its foreground notification.
 */
package com.briletia.speedboosternewdesign.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

/**
 * The Class JunkReminderService.
 */
public class JunkReminderService extends Service  {

	/**
	 * Assigned in onStartCommand. resources is set only on the not-running path, just before
	 * prepareData and getstring read it.
	 */
	private Constants _constants;
	private CleanerData cleanerData_Instance;
	private Resources resources;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Total junk in MB, built from three parts. The cache part is the sum of entry sizes, but
	 * systemCacheSize replaces that sum when it is positive and the list is non-empty. Example:
	 * entries of 10 and 20 MB with a 5 MB systemCacheSize give 5 MB, not 35. Other-data sizes and
	 * leftover-APK longSize values are added, and the byte total is divided by 1024 twice.
	 */
	private float prepareData() {
		float cahcedSize = 0, caches = 0, otherdata = 0, leftovercache = 0;

		if (cleanerData_Instance.listExternalCachedAppInfo != null) {
			for (int i = 0; i < cleanerData_Instance.listExternalCachedAppInfo
					.size(); i++) {
				cahcedSize += cleanerData_Instance.listExternalCachedAppInfo
						.get(i).size;
			}
			if (cleanerData_Instance.systemCacheSize > 0
					&& cleanerData_Instance.listExternalCachedAppInfo.size() > 0) {
				cahcedSize = cleanerData_Instance.systemCacheSize;
			}
		}

		// other data size
		if (cleanerData_Instance.listOtherInfo != null) {
			for (int i = 0; i < cleanerData_Instance.listOtherInfo.size(); i++) {
				otherdata += cleanerData_Instance.listOtherInfo.get(i).size;
			}
		}
		// left over junk size
		if (cleanerData_Instance.listLeftOverApk != null) {
			for (int i = 0; i < cleanerData_Instance.listLeftOverApk.size(); i++) {
				leftovercache += cleanerData_Instance.listLeftOverApk.get(i).longSize;
			}
		}
		caches = cahcedSize + otherdata + leftovercache;
		return caches / 1024 / 1024;
	}

	/**
	 *
	 * @param pos
	 *            the string resource id.
	 * @return the string
	 */
	public String getstring(int pos) {
		// Requires resources to be set first, which onStartCommand does before any call.
		String val = "";

		val = resources.getString(pos);
		return val;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		FirebaseUtils.developmentCrashlyticsLog("DEV_JunkReminder_Service_Call");
		// Any failure while building the notification is printed, and the service continues
		// without foreground status.
		if(Build.VERSION.SDK_INT>=26){
			try {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				int icon = R.drawable.notification_icon;
				Intent gotohome = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);

				NotificationManager notificationManager;
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationChannel mchannel = new NotificationChannel("channel-01", "Default",
						importance);
				mchannel.enableLights(true);
				mchannel.setLightColor(Color.RED);
				mchannel.setShowBadge(true);
				mchannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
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
						.setContentIntent(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S?
								PendingIntent.getActivity(getApplicationContext(), 0, gotohome, PendingIntent.FLAG_IMMUTABLE):
								PendingIntent.getActivity(getApplicationContext(), 0, gotohome,0));
				Notification mNotification = mBuilder.build();
				startForeground(1, mNotification);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// The singletons are fetched before the foreground step so that later code can use them;
		// Constants also receives the application context.
		_constants = Constants.getInstance();
		_constants.mContext = getApplicationContext();
		cleanerData_Instance = CleanerData.getInstance();

		// Repeated because onCreate runs only once per instance, while each start command must
		// also call startForeground.
		if(Build.VERSION.SDK_INT>=26){
			try {
				int importance = NotificationManager.IMPORTANCE_HIGH;
				int icon = R.drawable.notification_icon;
				Intent gotohome = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);

				NotificationManager notificationManager;
				notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationChannel mchannel = new NotificationChannel("channel-01", "Default",
						importance);
				mchannel.enableLights(true);
				mchannel.setLightColor(Color.RED);
				mchannel.setShowBadge(true);
				mchannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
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
						.setContentIntent(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S?
								PendingIntent.getActivity(getApplicationContext(), 0, gotohome, PendingIntent.FLAG_IMMUTABLE):
								PendingIntent.getActivity(getApplicationContext(), 0, gotohome,0));
				Notification mNotification = mBuilder.build();
				startForeground(1, mNotification);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		boolean isRunning = _constants.checkIfAppRunning();
		if (!isRunning) {
			resources = getApplicationContext().getResources();
			// The external cache is refreshed before prepareData reads listExternalCachedAppInfo.
			cleanerData_Instance.getExternalCache();
			double filesize = prepareData();
			int junkmemory=SharedPreferenceApplication.getInstance().getJunkThres(getApplicationContext());
			// Example: index 1 with 120 MB of junk reaches 100, so "###" in the message becomes
			// "100 MB". An index outside 0 to 3 posts nothing, and the space is appended before
			// the placeholder is replaced.
			switch (junkmemory) {
				case 0:
					if (filesize >= 50) {
						String dialogJunkReminder = getstring(R.string.junkreminder_notificationmessage);
						dialogJunkReminder = dialogJunkReminder + " ";
						dialogJunkReminder = dialogJunkReminder.replace("###",
								"50 MB");
						_constants.notification(
								getApplicationContext(),
								getstring(R.string.junkreminder_notificationtitle),
								dialogJunkReminder, 4);
					}
					break;
				case 1:
					if (filesize >= 100) {
						String dialogJunkReminder = getstring(R.string.junkreminder_notificationmessage);
						dialogJunkReminder = dialogJunkReminder + " ";
						dialogJunkReminder = dialogJunkReminder.replace("###",
								"100 MB");
						_constants.notification(
								getApplicationContext(),
								getstring(R.string.junkreminder_notificationtitle),
								dialogJunkReminder, 4);
					}
					break;
				case 2:
					if (filesize >= 300) {
						String dialogJunkReminder = getstring(R.string.junkreminder_notificationmessage);
						dialogJunkReminder = dialogJunkReminder + " ";
						dialogJunkReminder = dialogJunkReminder.replace("###",
								"300 MB");
						_constants.notification(
								getApplicationContext(),
								getstring(R.string.junkreminder_notificationtitle),
								dialogJunkReminder, 4);
					}
					break;
				case 3:
					if (filesize >= 500) {
						String dialogJunkReminder = getstring(R.string.junkreminder_notificationmessage);
						dialogJunkReminder = dialogJunkReminder + " ";
						dialogJunkReminder = dialogJunkReminder.replace("###",
								"500 MB");
						_constants.notification(
								getApplicationContext(),
								getstring(R.string.junkreminder_notificationtitle),
								dialogJunkReminder, 4);
					}
					break;

				default:
					break;
			}
		}
		// The service stops itself after every command and removes its foreground notification
		// with it.
		stopSelf();
		stopForeground(true);
		return START_STICKY;
	}
}
