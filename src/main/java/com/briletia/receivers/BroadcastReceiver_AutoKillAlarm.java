/*
 * Schedules a repeating wake-up alarm that broadcasts to BroadcastReceiver_AutoKill, spaced by the
 * "killfreq" preference in minutes. It stores the preferences, editor, PendingIntent and
 * AlarmManager on the shared Constants singleton, so later code reaches the same objects.
 */
package com.briletia.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.briletia.speedboosternewdesign.template.Constants;

import java.util.Calendar;

public class BroadcastReceiver_AutoKillAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Constants _constants = Constants.getInstance();

		_constants.preference = PreferenceManager.getDefaultSharedPreferences(context);

		_constants.editor = _constants.preference.edit();

		// Request code 0 and flags 0 yield the same PendingIntent for an equal Intent, so each new
		// setRepeating call replaces the earlier alarm instead of adding a second one.
		_constants.pendingIntent_AutoKill = PendingIntent.getBroadcast(context, 0, new Intent(context, BroadcastReceiver_AutoKill.class), 0);

		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(System.currentTimeMillis());

		// The default of 5 minutes gives 5 * 60 * 1000 = 300000 ms, used both as the delay before
		// the first run and as the repeat interval.
		int autokillfreq = _constants.preference.getInt("killfreq", 5);

		_constants.alarm_AutoKill = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		_constants.alarm_AutoKill.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (autokillfreq * 60 * 1000), autokillfreq * 60 * 1000, _constants.pendingIntent_AutoKill);
	}

}
