/*
 * Ends the processes the user has checked in a shared list, then stops itself. The RAM counters
 * and UI adapters it updates are held in the Constants singleton. On API 26 and later, onCreate
 * first puts the service in the foreground with a notification on channel "channel-01".
 * onStartCommand does the whole job in one pass: it kills and removes the checked entries, clamps
 * the freeable size at zero, refreshes the ignore list, notifies boostServiceListener and calls
 * stopSelf.
 */
package com.briletia.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.widget.RemoteViews;

import androidx.core.app.i;

import com.briletia.receivers.NotificationBarDisableActivity;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.Constants;
import com.briletia.utils.DetailProcess;

public class BoostService extends Service{
	/**
	 * Taken once when the service object is built. listdp, both RAM counters, both adapters and
	 * the listener are all read from it.
	 */
	Constants _constants=Constants.getInstance();
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// Below API 26 no channel is made and startForeground is never called, so the service runs
		// as an ordinary started service.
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
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ActivityManager mActivityManager=(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		if(_constants.listdp!=null && _constants.listdp.size()!=0){
			// Walks from the end so remove(i) never shifts an entry not yet visited. With checked
			// entries at indexes 0 and 2 of three, removing 2 leaves 0 and 1 in place. A forward
			// walk would remove 0 and then skip the entry that slid into index 0.
			for(int i=_constants.listdp.size()-1;i>=0;i--){
				DetailProcess dpi=_constants.listdp.get(i);
				
				if(dpi.getChecked()){
					Process.killProcess(dpi.pid);
										
					// Both counters drop by the entry's memDetail. After the loop only
					// mFreeableRamSize is raised back to zero: 100 minus 60 and 70 gives -30,
					// which is stored as 0.
					_constants.mFreeableRamSize-=dpi.memDetail;
					_constants.mBoostRamSize-=dpi.memDetail;
					_constants.listdp.remove(i);
					if(_constants.adapter_tasklist!=null){
						_constants.adapter_tasklist.notifyDataSetChanged();
					}
					
					Process.killProcess(dpi.pid);
					// killBackgroundProcesses needs a package name, so an entry without one is
					// ended only through its pid.
					if(dpi.packageName!=null){
						mActivityManager.killBackgroundProcesses(dpi.packageName);
					}
				}
			}
		}
		if (_constants.mFreeableRamSize<0) {
			_constants.mFreeableRamSize=0;
		}
		
		/* Ignore list */
	    if (_constants.adapter_ignorelist!=null) {
	    	_constants.adapter_ignorelist.notifyDataSetChanged();
		}
	    
	    // Called after all removals and the clamp, so the listener sees the final counters and
	    // list.
	    if(_constants.boostServiceListener!=null){
	    	_constants.boostServiceListener.onBoostServiceCalled();
	    }
	    
	    this.stopSelf();
		
		return super.onStartCommand(intent, flags, startId);
	}
}
