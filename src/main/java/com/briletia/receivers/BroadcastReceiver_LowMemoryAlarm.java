/*
 * Schedules a repeating RTC_WAKEUP alarm that broadcasts to BroadcastReceiver_LowMemory every six
 * hours, keeping the PendingIntent and AlarmManager on Constants.
 */
package com.briletia.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.speedboosternewdesign.template.Constants;

import java.util.Calendar;

public class BroadcastReceiver_LowMemoryAlarm extends BroadcastReceiver {

	Constants _constants = Constants.getInstance();

	@Override
	public void onReceive(Context context, Intent receivedIntent) {

		Intent intent = new Intent(context, BroadcastReceiver_LowMemory.class);

		// Same request code and flags on every call, so rescheduling replaces the earlier alarm.
		_constants.pendingIntent_LowMemory = PendingIntent.getBroadcast(context, 0, intent, 0);

		Calendar calendar = Calendar.getInstance();

		calendar.setTimeInMillis(System.currentTimeMillis());

		// The first trigger lands 5000 ms + 21600000 ms after now; later ones follow every 6 * 60
		// * 60 * 1000 = 21600000 ms.
		calendar.add(Calendar.SECOND, 5);

		_constants.alarm_LowMemory = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		_constants.alarm_LowMemory.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (6 * 60 * 60 * 1000), 6 * 60 * 60 * 1000, _constants.pendingIntent_LowMemory);

	}
}
