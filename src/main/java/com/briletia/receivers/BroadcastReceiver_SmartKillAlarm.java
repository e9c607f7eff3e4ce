/*
 * Takes a snapshot of running process names, filtered by the "mode" preference, into
 * Constants.listProcessesBySmartKill and the "Processes" preference, then schedules a repeating
 * alarm that broadcasts to BroadcastReceiver_SmartKill. The snapshot is taken before the alarm is
 * set, so the first SmartKill run already finds a saved list to prune.
 */
package com.briletia.receivers;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.briletia.speedboosternewdesign.template.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BroadcastReceiver_SmartKillAlarm extends BroadcastReceiver {

	Constants _constants = Constants.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {

		_constants = Constants.getInstance();

		Intent taskList = new Intent(context, BroadcastReceiver_SmartKill.class);

		_constants.pendingIntent_SmartKill = PendingIntent.getBroadcast(context, 0, taskList, 0);

		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(System.currentTimeMillis());

		calendar.add(Calendar.SECOND, 5);

		getRunAppProcInfo_SmartKill(context);

		_constants.alarm_SmartKill = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Interval is 10 * 60 * 1000 = 600000 ms; unlike the other alarms the first trigger is
		// only the 5 s offset, with no interval added.
		_constants.alarm_SmartKill.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10 * 60 * 1000, _constants.pendingIntent_SmartKill);


	}

	private void getRunAppProcInfo_SmartKill(Context context) {

		// A new list replaces any earlier one, even when runningAppsList then turns out null and
		// the method returns before saving.
		_constants.listProcessesBySmartKill = new ArrayList<String>();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> runningAppsList = am.getRunningAppProcesses();

		SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(context);

		if (runningAppsList == null) {

			return;
		} else {

			// Each mode excludes more importance values: 0 skips 400, 1 (the default) skips 400
			// and 300, 2 skips 400, 300 and 500. Example: a process with importance 300 is kept in
			// mode 0 but not in 1 or 2. Any other mode adds nothing, so an empty set is saved.
			if (sPref.getInt("mode", 1) == 0) {
				for (int i = 0; i < runningAppsList.size(); i++) {
					if (runningAppsList.get(i).importance != 400) {
						_constants.listProcessesBySmartKill.add(runningAppsList.get(i).processName);
					}
				}
			} else if (sPref.getInt("mode", 1) == 1) {
				for (int i = 0; i < runningAppsList.size(); i++) {
					if (runningAppsList.get(i).importance != 400 && runningAppsList.get(i).importance != 300) {
						_constants.listProcessesBySmartKill.add(runningAppsList.get(i).processName);
					}
				}
			} else if (sPref.getInt("mode", 1) == 2) {
				for (int i = 0; i < runningAppsList.size(); i++) {
					if (runningAppsList.get(i).importance != 400 && runningAppsList.get(i).importance != 300
							&& runningAppsList.get(i).importance != 500) {
						_constants.listProcessesBySmartKill.add(runningAppsList.get(i).processName);
					}
				}
			}
		}

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor edit = sharedPref.edit();

		// The HashSet collapses duplicate process names; apply() writes to disk in the background.
		Set<String> set = new HashSet<String>(_constants.listProcessesBySmartKill);
		edit.putStringSet("Processes", set);
		edit.apply();

	}

}
