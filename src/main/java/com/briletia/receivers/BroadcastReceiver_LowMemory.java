/*
 * Posts a memory reminder notification with id 5 when the occupied RAM percentage held by
 * Constants reaches the threshold chosen by the "taskindex" preference. getRamStatistics is called
 * before that percentage is compared.
 */
package com.briletia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;

public class BroadcastReceiver_LowMemory extends BroadcastReceiver {

	Constants _constants = Constants.getInstance();

	@Override
	public void onReceive(Context mContext, Intent intent) {

		if (_constants.preference == null) {
			_constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
		}

		_constants.getRamStatistics();

		// Index 0, 1 and 2 map to 80, 85 and 90 percent; any other stored value is used as the
		// percentage itself, so 3 would mean 3%.
		int taskindex = _constants.preference.getInt("taskindex", 0);

		if (taskindex == 0) {
			taskindex = 80;
		} else if (taskindex == 1) {
			taskindex = 85;
		} else if (taskindex == 2) {
			taskindex = 90;
		}

		if (_constants.mTask_OccupiedRamPercentage >= taskindex) {

			String message = mContext.getResources().getStringArray(R.array.memoryreminder_notificationmessage)[0] + " ";
			// Replaces "###" in the message with the threshold, for example "85%" for index 1.
			message = message.replace("###", String.valueOf(taskindex) + "%");

			// The notification is posted only on API 25 and below; on newer releases the check
			// runs but nothing is shown.
			if (android.os.Build.VERSION.SDK_INT <= 25) {

				_constants.notification(mContext, mContext.getResources().getStringArray(R.array.memoryreminder_notificationtitle)[0], message, 5);
			}
		}
	}
}
