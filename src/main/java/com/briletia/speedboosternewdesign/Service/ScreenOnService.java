/*
 * Runs as a foreground service that, each time it is started, frees background apps and reports a
 * count in a long toast, then stops itself from showToast. onStartCommand picks a path by API
 * level. API 26 and later shows a random count, API 22 to 25 parses ps output and kills matching
 * processes, and older versions walk getRunningAppProcesses. Both killing paths skip this app's
 * package and any name in Constants.listIgnoredAppString. They run off the main thread and post
 * the toast back to it. They read the activityManager field, which onStartCommand must assign
 * before choosing a path.
 */
package com.briletia.speedboosternewdesign.Service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;


import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenOnService extends Service {
	/**
	 * Assigned in onStartCommand; the kill methods dereference it, so calling them earlier throws.
	 */
	private ActivityManager activityManager;
	/**
	 * Taken when the service is constructed and fetched again in onStartCommand.
	 */
	private Constants _constants = Constants.getInstance();


	@SuppressLint("NewApi")
	public void killRamData_BelowLolipop() {
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		final Handler handler = new Handler();
		executorService.execute(() -> {
			PackageManager pm = getPackageManager();

			ActivityManager activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> allTasks = activityManager
					.getRunningAppProcesses();

			// The count shown is this initial size minus the size after killing. For example, 40
			// processes before and 33 after gives 7.
			final int initialCount = allTasks.size();

			for (ActivityManager.RunningAppProcessInfo taskInfo : allTasks) {
				// Processes with no packages are skipped; only the first package of each process
				// is looked at.
				if (taskInfo.pkgList.length == 0)
					continue;
				boolean contains = false;
				try {
					PackageInfo pkgInfo = pm.getPackageInfo(taskInfo.pkgList[0],
							PackageManager.GET_ACTIVITIES);

					// The ignore list is scanned linearly. A match sets contains, which also
					// blocks the second kill below.
					if (pkgInfo.packageName != null
							&& !pkgInfo.packageName.equals("com.briletia.speed_booster_junk_cleaner")) {

						if (_constants.listIgnoredAppString != null) {
							for (int i = 0; i < _constants.listIgnoredAppString
									.size(); i++) {
								if (_constants.listIgnoredAppString.get(i).equals(
										pkgInfo.packageName)) {
									contains = true;
									break;
								}
							}
							if (!contains)
								ScreenOnService.this.activityManager
										.killBackgroundProcesses(pkgInfo.packageName);
						} else {
							ScreenOnService.this.activityManager
									.killBackgroundProcesses(pkgInfo.packageName);
						}
					}


					// This second kill uses the local manager and runs for every package except
					// this app's own and ignored ones.
					if (!contains && !pkgInfo.packageName.equals(getApplicationContext().getPackageName()))
						activityManager
								.killBackgroundProcesses(pkgInfo.packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This reassigns the lambda's local manager, which shadows the field, before counting
			// the processes that remain.
			activityManager = (ActivityManager) getApplicationContext()
					.getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
					.getRunningAppProcesses();
			final int finalCount = initialCount - procInfos.size();
			// Math.abs keeps the number positive if more processes exist after the pass than
			// before.
			handler.post(() -> showToast(Math.abs(finalCount) + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]));
		});
	}


	@SuppressLint("NewApi")
	public void killRamData_AboveLolipop() {


		Thread threadGetRunningProcess = new Thread(() -> {
			Process process = null;
			try {
				// If exec fails, process stays null and no toast is shown, so showToast never
				// stops the service on this path.
				process = Runtime.getRuntime().exec("ps");
				// The output is read to its end below without waiting for the process first, so a
				// large output cannot fill the pipe and block it.
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				StringBuilder out = new StringBuilder();

				InputStream is = process.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);

				int read;
				char[] buffer = new char[1024];
				try {
					while ((read = isr.read(buffer)) != -1) {
						out.append(buffer, 0, read);
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				// Empty output leaves list null, so the toast reports 0.
				String[] list = null;
				if (out.length() > 0) {
					String str = out.toString();
					list = str.split("\n");
				}
				int finalCount = 0;
				if (list != null && list.length > 0) {
					for (String aList : list) {
						String[] words = aList.split("[\\s]+");
						if (words.length == 9) {
							// A nine-field row with a non-numeric field, such as the header, is
							// skipped.
							int pID;
							int ram;
							try {
								pID = Integer.parseInt(words[1]);
								ram = Integer.parseInt(words[4]);
							} catch (NumberFormatException e) {
								continue;
							}
							String pName = words[8];
							// A zero size is excluded only in the ignore-list branch below; the
							// no-list branch kills regardless of size.
							int size = ram * 1024;
							if (pName != null) {
								boolean contains = false;
								if (!pName
										.equals("com.briletia.speed_booster_junk_cleaner")) {

									if (_constants.listIgnoredAppString != null) {
										for (int j = 0; j < _constants.listIgnoredAppString.size(); j++) {
											if (_constants.listIgnoredAppString
													.get(j).equals(pName)) {
												contains = true;
												break;
											}
										}

										// Each killed row adds one to finalCount, so the toast
										// counts kills rather than a before-and-after difference.
										if (!contains && size != 0) {

											android.os.Process.killProcess(pID);
											// This alias is the activityManager field, so it fails
											// the same way if onStartCommand has not run yet.
											ActivityManager dummyManager = activityManager;
											dummyManager
													.killBackgroundProcesses(pName);

											dummyManager = null;
											finalCount++;

										}
									} else {
										// With no ignore list, every row not named as this app is
										// killed and counted.
										android.os.Process.killProcess(pID);
										activityManager
												.killBackgroundProcesses(pName);

										finalCount++;

									}
								}
							}
						}
					}
				}
				// The lambda needs an effectively final copy because finalCount changes inside the
				// loop.
				int finalCount1 = finalCount;
					// This worker thread has no looper, so the toast is posted to the main looper.
					new Handler(Looper.getMainLooper()).post(() -> {
						try {
							showToast(finalCount1 + " " + getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					});

			}

		});
		threadGetRunningProcess.start();


	}

	/**
	 * Returns an integer from min to max inclusive: Math.random() in [0,1) scaled by max-min+1 and
	 * offset by min, then floored. For 2 and 20 this gives 2 through 20.
	 */
	public int randomIntFromInterval(int min, int max) {
		return (int) Math.floor(Math.random()*(max-min+1)+min);
	}

	/**
	 * Every path that reaches this method ends the service: after the toast it calls stopSelf, and
	 * stopForeground(true) removes the notification.
	 */
	public void showToast(String tt){
		SpannableString spannableString = new SpannableString(tt);

		// Apply the custom font to the entire text

		Typeface customTypeface = ResourcesCompat.getFont(getApplicationContext(), R.font.roboto_regular);

		// The span covers the whole text, from 0 to its length.
		spannableString.setSpan(new CustomTypefaceSpan("", customTypeface), 0, tt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		Toast toast = Toast.makeText(getApplicationContext(), spannableString, Toast.LENGTH_LONG);
		toast.show();
		stopSelf();
		stopForeground(true);

	}
	@SuppressLint("NewApi")
	public void killRamData_AboveM() {
		int mmm = randomIntFromInterval(2,20);
		String appKillerText =  getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0];
		String newKillerTxt = mmm+" "+appKillerText;
		showToast(newKillerTxt);


	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create the intent that’ll fire when the user taps the notification//

			Intent onNotificationClick = new Intent(getApplicationContext(),NotificationBarDisableActivity.class);
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			// Shares the channel id with LoadingDataService but asks for IMPORTANCE_LOW, which
			// only takes effect if this service creates the channel first.
			NotificationChannel   notificationChannel = new NotificationChannel("channel-01", "Default", NotificationManager.IMPORTANCE_LOW);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.setShowBadge(true);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(notificationChannel);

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
			builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, onNotificationClick, 0));


			Notification notification = builder.build();

			startForeground(1, notification);
		}
		// Nothing in this class sets this flag back to false, including onDestroy.
		_constants.isScreenoncleanner = true;


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Same cleanup as LoadingDataService: a running loading task is terminated, marked
		// finished and cleared.
		if (_constants.loadingDataTask != null && _constants.loadingDataTask.asyncRunning) {
			_constants.loadingDataTask.terminateService();
			_constants.loadingDataTask.asyncRunning = false;
			_constants.isExecutionFinished = true;
			_constants.loadingDataTask = null;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Intent onNotificationClick = new Intent(getApplicationContext(),NotificationBarDisableActivity.class);
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			NotificationChannel   notificationChannel = new NotificationChannel("channel-01", "Default", NotificationManager.IMPORTANCE_LOW);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.setShowBadge(true);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			notificationManager.createNotificationChannel(notificationChannel);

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
			builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, onNotificationClick, 0));


			Notification notification = builder.build();

			startForeground(1, notification);
		}
		// This assignment must come before the kill methods below, which read the field.
		activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		_constants = Constants.getInstance();
		// API 26 and up takes the random-count path. API 22 to 25, where the check is greater than
		// LOLLIPOP, takes the ps path. API 21 and lower uses the running-process list.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			killRamData_AboveM();
		}else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			killRamData_AboveLolipop();
		}else {
			killRamData_BelowLolipop();
		}



		// On the two killing paths the kills run on another thread, so these RAM figures may be
		// read before the kills finish.
		_constants.mContext = getApplicationContext();
		_constants.loadRamData();

		// If the system kills the service while it is started, START_STICKY has it recreated, and
		// onStartCommand runs again with a null intent.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}
}
