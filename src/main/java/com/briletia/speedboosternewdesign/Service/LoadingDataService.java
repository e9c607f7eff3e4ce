/*
 * Runs a one-shot loading pass as a foreground service, filling the shared Constants and
 * CleanerData singletons and then stopping itself. On Android O and above, both onCreate and
 * onStartCommand post the same notification with startForeground. onStartCommand then reads the
 * flags and the system cache size, queues a WorkManager job, and reads the external cache when
 * storage access is granted. It finishes by loading RAM data and calling stopSelf. Other screens
 * see the results through Constants fields such as mContext, isSdcardScan and
 * isDataLoadedForLargeFile. onCreate sets _constants before onStartCommand and onDestroy use it,
 * and the framework always calls onCreate first.
 */
package com.briletia.speedboosternewdesign.Service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;

import androidx.core.app.NotificationCompat;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class LoadingDataService extends Service{

 

    /**
     * Singleton reference assigned in onCreate; it is null until then.
     */
    public Constants _constants;

	@Override
	public void onCreate() {
		super.onCreate();
		_constants = Constants.getInstance();
		// The channel and notification are built identically here and again in onStartCommand, so
		// a change to one copy must be made in both.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    // Create the intent that’ll fire when the user taps the notification//

              Intent onNotificationClick = new Intent(getApplicationContext(),NotificationBarDisableActivity.class);
			  NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			  // ScreenOnService creates the same channel id with IMPORTANCE_LOW. Android fixes a
			  // channel's importance when it is first created, so whichever service runs first
			  // decides it.
			  NotificationChannel   notificationChannel = new NotificationChannel("channel-01", "Default", NotificationManager.IMPORTANCE_HIGH);
			  notificationChannel.enableLights(true);
			  notificationChannel.setLightColor(Color.RED);
			  // Clearing the sound keeps a high-importance channel silent.
			  notificationChannel.setSound(null, null);
			  notificationChannel.setShowBadge(true);
			  notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			  if (notificationManager != null) {
				  notificationManager.createNotificationChannel(notificationChannel);
			  }

			  RemoteViews notificationLayout = new RemoteViews(this.getPackageName(), R.layout.notification_layout_oreo);
			  NotificationCompat.Builder builder =
					  new NotificationCompat.Builder(getApplicationContext(), "channel-01");
			  builder.setSmallIcon(R.drawable.notification_icon);
			  builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
			  // Only the first entry of version_desc is used, so the array must not be empty.
			  builder.setContentText(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0]);

			  /* Add Big View Specific Configuration */
			  NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

			  // Provide the bigContentView
			  builder.setCustomContentView(notificationLayout);


			  bigPictureStyle.bigPicture(null);
			  bigPictureStyle.bigLargeIcon(null);
			  builder.setStyle(bigPictureStyle);
			  builder.setCustomBigContentView(notificationLayout);


			  //calling on notification bar//
			  builder.setContentIntent(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S?PendingIntent.getActivity(getApplicationContext(), 0, onNotificationClick,PendingIntent.FLAG_IMMUTABLE):
			          PendingIntent.getActivity(getApplicationContext(), 0, onNotificationClick, 0));


			  // The content intent above passes FLAG_IMMUTABLE on API 31 and later, where a
			  // mutability flag is required, and passes 0 below that.
			  Notification notification = builder.build();

			  // Notification id 1 is also used by ScreenOnService.
			  startForeground(1, notification);
		}


	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent onNotificationClick = new Intent(getApplicationContext(),NotificationBarDisableActivity.class);
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationChannel   notificationChannel = new NotificationChannel("channel-01", "Default", NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.setSound(null, null);
			notificationChannel.setShowBadge(true);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(notificationChannel);
			}

			RemoteViews notificationLayout = new RemoteViews(this.getPackageName(), R.layout.notification_layout_oreo);
			NotificationCompat.Builder builder =
					new NotificationCompat.Builder(getApplicationContext(), "channel-01");
			builder.setSmallIcon(R.drawable.notification_icon);
			builder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
			builder.setContentText(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0]);

			/* Add Big View Specific Configuration */
			  NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

			// Provide the bigContentView
			builder.setCustomContentView(notificationLayout);


			bigPictureStyle.bigPicture(null);
			bigPictureStyle.bigLargeIcon(null);
			builder.setStyle(bigPictureStyle);
			builder.setCustomBigContentView(notificationLayout);


			//calling on notification bar//
			builder.setContentIntent(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S?PendingIntent.getActivity(getApplicationContext(), 0, onNotificationClick,PendingIntent.FLAG_IMMUTABLE):
			        PendingIntent.getActivity(getApplicationContext(), 0, onNotificationClick, 0));


			Notification notification = builder.build();

			startForeground(1, notification);
		}
		// The application context is stored rather than the service, so the singleton keeps a
		// context that lives as long as the process after this service stops.
		_constants.mContext = getApplicationContext();
		_constants.getFlags(LoadingDataService.this);
		CleanerData cleanerData = CleanerData.getInstance();
		try {
			// A failure while sizing the system cache is swallowed and loading goes on.
			cleanerData.getSystemCacheSize(LoadingDataService.this);
		}catch (Exception e){
			_constants.getClass();
		}

		try {

			// Runs on a separate thread that may still be working after stopSelf below.
			// Loads the installed-app and ignore lists (GetAppListWorker).
			new Thread(() -> WorkManager.getInstance(LoadingDataService.this).enqueue(
					new OneTimeWorkRequest.Builder(GetAppListWorker.class).build()
			)).start();
		}
		catch (Exception e){
			e.printStackTrace();
		}


		// API 30 and later checks all-files access, and API 23 to 29 checks the runtime read
		// permission. Below 23 the permission is granted at install, so the cache is always
		// scanned but isSdcardScan keeps whatever value it already had.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			if (Environment.isExternalStorageManager()) {

				cleanerData.getExternalCache();
				// isDataLoadedForLargeFile is set only on the paths that actually read the
				// external cache.
				_constants.isDataLoadedForLargeFile = true;
				_constants.isSdcardScan = true;
			} else {

                 _constants.isSdcardScan = false;

			}
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

				cleanerData.getExternalCache();
				_constants.isDataLoadedForLargeFile = true;
				_constants.isSdcardScan = true;
			} else {

                 _constants.isSdcardScan = false;

			}
		}else {
			_constants.isDataLoadedForLargeFile = true;
			cleanerData.getExternalCache();
		}
		_constants.mContext = getApplicationContext();
		// These loads run on the main thread, as onStartCommand does, while the WorkManager job
		// may still be pending.
		_constants.loadRamData();

		// The service stops as soon as this pass ends, which triggers onDestroy.
		stopSelf();
		return super.onStartCommand(intent, flags, startId);


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// If a loading task is still running it is terminated, marked finished and dropped, so a
		// later start begins fresh. ScreenOnService does the same.
		if (_constants.loadingDataTask != null && _constants.loadingDataTask.asyncRunning) {
			_constants.loadingDataTask.terminateService();
			_constants.loadingDataTask.asyncRunning = false;
			_constants.isExecutionFinished = true;
			_constants.loadingDataTask = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

}
