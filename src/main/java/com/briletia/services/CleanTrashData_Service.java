/*
 * Deletes the junk that an earlier scan left in the CleanerData singleton. On API 26 and later,
 * onCreate first posts a foreground notification on channel "channel-01". It then caches
 * CleanerData, Constants and its resources before starting the worker. cleanOtherData hands each
 * listOtherInfo entry, by its label, to the matching clean method on CleanerData.
 * cleanExternalCacheData walks each cached app's paths and removes them through deleteRecursively,
 * which uses isSymbolicLink to avoid descending into links.
 */
package com.briletia.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.OtherInfo;

import java.io.File;
import java.io.IOException;

/**
 * One-shot cleaner. onCreate starts all work on a worker thread, which then calls stopSelf.
 * Entries in listOtherInfo are removed as they are cleaned.
 */
public class CleanTrashData_Service extends Service {
	/**
	 * Set in onCreate before the worker thread starts, so the cleaning steps read them without
	 * null checks.
	 */
	Constants _constants;
	CleanerData cleanerData_Instance;
	Resources resources;
	
	@Override
	public IBinder onBind(Intent arg0) {
		
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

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

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
					.setSmallIcon(R.drawable.notification_icon)
					.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
					.setContentText(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0])
					.setStyle(new NotificationCompat.BigPictureStyle().bigPicture((Bitmap) null).bigLargeIcon((Bitmap) null))
					.setCustomContentView(contentView)
					.setCustomBigContentView(contentView);
			notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0));
			Notification notification = notificationBuilder.build();
			startForeground(10, notification);
		}

		cleanerData_Instance=CleanerData.getInstance();
		_constants=Constants.getInstance();
		// Used by cleanExternalCacheData to look up the systemcache string array.
		resources=_constants.getResources();
		
		// Order is fixed: system cache first, then other junk, then external caches. The deletes
		// run on a worker thread, so onCreate returns at once.
		new Thread(() -> {
			cleanerData_Instance.cleanSystemCache(false);
			cleanOtherData();
			cleanExternalCacheData();
			stopSelf();
		}).start();
	}
	
	/**
	 * Entries stay in listExternalCachedAppInfo after their files are deleted, unlike
	 * cleanOtherData, which removes each entry it handles.
	 */
	void cleanExternalCacheData(){
		if (cleanerData_Instance.listExternalCachedAppInfo!=null) {
			for(int i=cleanerData_Instance.listExternalCachedAppInfo.size()-1;i>=0;i--){
				ExternalCachedAppInfo externalCacheAppInfo_cd = cleanerData_Instance.listExternalCachedAppInfo.get(i);
	  			// The entry whose appName equals the first systemcache string is skipped;
	  			// cleanSystemCache has already run earlier on the worker thread.
	  			if (!externalCacheAppInfo_cd.appName.equals(resources.getStringArray(R.array.systemcache)[0])) {
	  				if (externalCacheAppInfo_cd.cacheFilePath != null) {
		  				for(int j=0;j<externalCacheAppInfo_cd.cacheFilePath.size();j++){
		  					// Each path element goes through String.valueOf, so any element type
		  					// works as a path; a null element becomes the literal path "null".
		  					deleteRecursively(new File(String.valueOf(externalCacheAppInfo_cd.cacheFilePath.get(j))));
		  				}
	  				}
				}
	  		}
		} 
	} 

	/**
	 * Depth first: children are deleted before their parent because File.delete cannot remove a
	 * non-empty directory. A link is never descended into, only deleted itself, so files outside
	 * the tree stay. If listFiles returns null, for example on a read error, the children are
	 * skipped and the parent's delete then fails; every delete result is ignored.
	 */
	private static void deleteRecursively(File file) {
		if (file.isDirectory() && !isSymbolicLink(file)) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursively(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * Canonicalizes the parent, rebuilds the path with the same name and compares that path's
	 * canonical and absolute forms; they differ only when the last name resolves somewhere else.
	 * Example: a/link pointing to b gives canonical .../b against absolute .../a/link, so the
	 * result is true. Resolving the parent first stops a link higher up the path from counting. An
	 * IOException answers true, so an unreadable entry is treated as a link and not descended.
	 */
	private static boolean isSymbolicLink(File file) {
		try {
			File parent = file.getParentFile();
			File candidate = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
			return !candidate.getCanonicalFile().equals(candidate.getAbsoluteFile());
		} catch (IOException e) {
			return true;
		}
	}

	/**
	 * Entries with a null path are neither cleaned nor removed. The clean method gets index i
	 * while the entry still sits there, since remove(i) runs only after it returns. A label that
	 * matches no branch is removed without any cleaning.
	 */
	void cleanOtherData(){
		 if (cleanerData_Instance.listOtherInfo!=null) {
		  for(int i=cleanerData_Instance.listOtherInfo.size()-1;i>=0;i--){
		      OtherInfo otherInfo = cleanerData_Instance.listOtherInfo.get(i);
		      if (otherInfo.path!=null) {
		       if (otherInfo.label.equals("thumbnail")) {
		        cleanerData_Instance.cleanThumbnail(i);
		       } else if (otherInfo.label.equals("logfile")) {
		        cleanerData_Instance.cleanLogFile(i);
		       } else if (otherInfo.label.equals("tempfile")) {
		        cleanerData_Instance.cleanTempFile(i);
		       } else if (otherInfo.label.equals("emptyfolder")) {
		        cleanerData_Instance.cleanEmptyFolder(i);
		       } else if (otherInfo.label.equals("applifier")) {
		        cleanerData_Instance.cleanApplifier(i);
		       }else if (otherInfo.label.equals("scoreloop")) {
		        cleanerData_Instance.cleanScoreloop(i);
		       }else if (otherInfo.label.equals("cb")) {
		        cleanerData_Instance.cleanCb(i);                  
		       }else if (otherInfo.label.equals("youmicache")) {
		        cleanerData_Instance.cleanYoumiCache(i);                  
		       }else if (otherInfo.label.equals("adhub")) {
		        cleanerData_Instance.cleanAdHub(i);                  
		       }else if (otherInfo.label.equals("tapjoy")) {
		        cleanerData_Instance.cleanTapJoy(i);                  
		       }else if (otherInfo.label.equals("adc")) {
		        cleanerData_Instance.cleanAdc(i);                  
		       }else if (otherInfo.label.equals("ftgame")) {
		        cleanerData_Instance.cleanFtGame(i);                  
		       }else if (otherInfo.label.equals("burstly")) {
		        cleanerData_Instance.cleanBurstly(i);                  
		       }else if (otherInfo.label.equals("vungle")) {
		        cleanerData_Instance.cleanVungle(i);                  
		       }else if (otherInfo.label.equals("millenial")) {
		        cleanerData_Instance.cleanMillenial(i);                  
		       }else if (otherInfo.label.equals("obsoleteapk")) {
		        cleanerData_Instance.cleanObsoleteApk(i);                  
		       }
		       
		       cleanerData_Instance.listOtherInfo.remove(i);
		      }
		     }
		  }
	}

	/**
	 * Cancels every notification this app has posted. On API 26 and later it then creates channel
	 * "channel-01" with high importance, without setting lights, badge or lockscreen visibility.
	 * It returns that id on any API level.
	 */
	private String createNotificationChannel(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelId = "channel-01";
			String channelName="Default";
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
			notificationManager.createNotificationChannel(notificationChannel);
			return channelId;
		}
		return "channel-01";
	}
	
}
