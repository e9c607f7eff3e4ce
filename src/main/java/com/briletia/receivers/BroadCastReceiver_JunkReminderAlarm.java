/*
 * Schedules a repeating wake-up alarm that fires BroadCastReceiver_JunkReminder every eight hours,
 * and keeps the AlarmManager and PendingIntent in Constants.
 */
package com.briletia.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.speedboosternewdesign.template.Constants;

import java.util.Calendar;

public class BroadCastReceiver_JunkReminderAlarm extends BroadcastReceiver {

	Constants _constants = Constants.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {

		startJunkReminder(context);

	}

	void startJunkReminder(Context context) {

		// start junk reminder service

		Intent jr = new Intent(context, BroadCastReceiver_JunkReminder.class);

		_constants.alarm_JunkReminder = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// With request code 0, flags 0 and the same intent, the same PendingIntent comes back each
		// time, so setRepeating replaces the earlier alarm rather than adding a second one.
		_constants.pendingIntent_JunkReminder = PendingIntent.getBroadcast(
				context, 0, jr, 0);

		// 1000 * 60 * 60 * 8 = 28,800,000 ms.
		int time = 1000 * 60 * 60 * 8; // check junk size every eight hours

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, 5); // 5 seconds from now

		_constants.alarm_JunkReminder = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first alarm fires 5 seconds plus eight hours from now and then repeats every eight
		// hours.
		_constants.alarm_JunkReminder.setRepeating(AlarmManager.RTC_WAKEUP,
				cal.getTimeInMillis() + time, time,
				_constants.pendingIntent_JunkReminder);

	}

}
