/*
 * Prunes the saved "Processes" list: it loads the set into Constants.listProcessesBySmartKill,
 * drops every name not found among running processes whose importance is neither 230 nor 200, then
 * writes the remainder back. BroadcastReceiver_SmartKillAlarm builds that list and schedules this
 * receiver.
 */
package com.briletia.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.briletia.speedboosternewdesign.template.Constants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BroadcastReceiver_SmartKill extends BroadcastReceiver {

	List<ActivityManager.RunningAppProcessInfo> runningAppsList = null;

	SharedPreferences sharedPref = null;
	SharedPreferences.Editor edit = null;

	Constants _constants = Constants.getInstance();

	/**
	 * Filled only by getRunAppProcInfo and not cleared in this class.
	 */
	List<String> appsList = new ArrayList<String>();

	@Override
	public void onReceive(Context context, Intent intent) {

		sharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		edit = sharedPref.edit();

		_constants = Constants.getInstance();

		// Copying into an ArrayList lets entries be removed by index; a missing key gives an empty
		// list, not null.
		_constants.listProcessesBySmartKill = new ArrayList<String>(sharedPref.getStringSet("Processes", new HashSet<String>()));
		getRunAppProcInfo(context);
		if (_constants.listProcessesBySmartKill != null) {
			Set<String> set = new HashSet<String>(_constants.listProcessesBySmartKill);
			edit.putStringSet("Processes", set);
			// commit() writes synchronously, so the pruned set is stored before onReceive returns.
			edit.commit();
		}
	}

	private void getRunAppProcInfo(Context mContext) {

		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		runningAppsList = am.getRunningAppProcesses();
		// When getRunningAppProcesses returns null nothing is pruned and the loaded list is
		// written back unchanged.
		if (runningAppsList != null) {
			for (int i = 0; i < runningAppsList.size(); i++) {
				// Processes with importance 230 or 200 stay out of appsList, so saved names that
				// match only them are removed below.
				if (runningAppsList.get(i).importance != 230 && runningAppsList.get(i).importance != 200) {
					appsList.add(runningAppsList.get(i).processName);
				}
			}

			if (_constants.listProcessesBySmartKill != null) {
				// Walks from the end so remove(i) never shifts entries still to be checked.
				// Example: saved [a, b, c] with only b in appsList: i=2 removes c, i=1 keeps b,
				// i=0 removes a, leaving [b].
				for (int i = _constants.listProcessesBySmartKill.size() - 1; i >= 0; i--) {
					if (!appsList.contains(_constants.listProcessesBySmartKill.get(i))) {
						_constants.listProcessesBySmartKill.remove(i);
					}
				}
			}
		}
	}
}
