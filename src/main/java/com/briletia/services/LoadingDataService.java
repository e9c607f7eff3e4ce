/*
 * Fills the Constants and CleanerData singletons with flags, installed packages, cache sizes and
 * RAM data, then stops itself. All of it runs synchronously inside onCreate, on the main thread,
 * after the foreground notification is posted on API 26 and later. onStartCommand is not
 * overridden, so the load happens once per service creation.
 */
package com.briletia.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.i;

import com.briletia.receivers.NotificationBarDisableActivity;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.CleanerData;
import com.briletia.template.Constants;

public class LoadingDataService extends Service{
	Constants _constants;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Needed by every later step: getFlags, getInstalledPackages, showException, the
		// permission check and loadRamData.
		_constants=Constants.getInstance();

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

		_constants.getFlags(this);
		_constants.getInstalledPackages();
		CleanerData cleanerData_Instance=CleanerData.getInstance();
		
		/* Get System Cache Size */
		try {
			// A failure while measuring the system cache is passed to showException and swallowed,
			// so the external scan and the RAM load still run.
			cleanerData_Instance.getSystemCacheSize(this);
		} catch (Exception e) {
			_constants.showException(e);
		}

		/* Get External Cache Size */
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// From API 23 the read permission is checked at run time through _constants.mContext,
			// and isSdcardScan records whether the scan ran. Below 23 the permission is granted at
			// install, so the scan always runs and isSdcardScan is left as it was.
			if (_constants.mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				cleanerData_Instance.getExternalCache(cleanerData_Instance.fragmentMainActivity);
				_constants.isSdcardScan = true;
			}
			else{
				_constants.isSdcardScan=false;
			}
		}
		else {
			cleanerData_Instance.getExternalCache(cleanerData_Instance.fragmentMainActivity);
		}
		// RAM data is loaded last, after both cache steps, and stopSelf follows at once, so the
		// service does no further work.
		_constants.loadRamData();
		stopSelf();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
