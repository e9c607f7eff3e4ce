/*
 * Reads each feature flag from the default shared preferences into the Constants singleton and
 * starts what is switched on: the auto-kill alarm, the smart-kill alarm, the low-space receiver
 * component, the low-memory alarm and ScreenOnService. Alarms are armed indirectly by sending an
 * explicit broadcast to the matching *Alarm receiver, which then calls AlarmManager itself. The
 * preferences object is created only when Constants does not hold one yet.
 */
package com.briletia.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.briletia.services.ScreenOnService;
import com.briletia.template.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public class BroadcastReceiver_BootComplete extends BroadcastReceiver {

	/**
	 * Assigned at the start of onReceive; cleanAppIsInStartupList reads it, so that method works
	 * only after onReceive has set it.
	 */
	Constants _constants = null;

	@Override
	public void onReceive(Context mContext, Intent intent) {

		_constants = Constants.getInstance();

		_constants.mContext = mContext;

		if (_constants.preference == null) {
			_constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
		}

		_constants.isAutoStartup = _constants.preference.getBoolean("AutoStartUp", false);
		_constants.isAutoKill = _constants.preference.getBoolean("AutoKill", false);

		if (_constants.isAutoKill) {

			mContext.sendBroadcast(new Intent(mContext, BroadcastReceiver_AutoKillAlarm.class));

			_constants.isSmartKill = _constants.preference.getBoolean("SmartKill", false);

			// SmartKill is read and acted on only inside the AutoKill branch, so its stored value
			// has no effect while AutoKill is false.
			if (_constants.isSmartKill) {
				mContext.sendBroadcast(new Intent(mContext, BroadcastReceiver_SmartKillAlarm.class));
			}
		}

		_constants.isLowSpace = _constants.preference.getBoolean("LowSpace", false);

		if (_constants.isLowSpace) {

			// Enables the BroadcastReceiver_LowSpace component at runtime; DONT_KILL_APP keeps
			// this process running through the change.
			_constants.pm = mContext.getPackageManager();
			ComponentName compName = new ComponentName(mContext, BroadcastReceiver_LowSpace.class);
			_constants.pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		}

		_constants.isTaskReminder = _constants.preference.getBoolean("TaskReminder", false);

		if (_constants.isTaskReminder) {

			mContext.sendBroadcast(new Intent(mContext, BroadcastReceiver_LowMemoryAlarm.class));
		}

		cleanAppIsInStartupList(mContext);


		// screen on cleanner
		_constants.isScreenoncleanner = _constants.preference.getBoolean("ScreenOnCleanner", true);

		if (_constants.isScreenoncleanner) {

			// From API 26 a background start has to use startForegroundService, and the service
			// must then call startForeground shortly after.
			if (android.os.Build.VERSION.SDK_INT >= 26) {
				mContext.startForegroundService((new Intent(mContext, ScreenOnService.class)));
			} else {
				mContext.startService((new Intent((new Intent(mContext, ScreenOnService.class)))));
			}

			// below line of code is used to run screen on service by default
			_constants.isScreenoncleanner = true;
		}

	}

	/**
	 * Copies the "StartupList" string set into a local list; a missing key returns null and leaves
	 * the list empty.
	 */
	void cleanAppIsInStartupList(Context mContext) {

		if (_constants.preference == null) {
			_constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
			_constants.editor = _constants.preference.edit();
		}

		Set<String> tmp = _constants.preference.getStringSet("StartupList", null);

		List<String> tmpList = new ArrayList<String>();

		if (tmp != null) {
			for (String str : tmp) {
				tmpList.add(str);
			}
		}
	}
}
