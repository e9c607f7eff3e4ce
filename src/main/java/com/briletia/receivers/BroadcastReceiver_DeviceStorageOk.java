/*
 * On any broadcast it receives, cancels notification id 3, the id BroadcastReceiver_LowSpace
 * posts, and stores "isDeviceSpaceOk" as true, the reverse of the false that receiver stores.
 */
package com.briletia.receivers;

import com.briletia.speedboosternewdesign.receivers.BroadcastReceiver_LowSpace;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.briletia.speedboosternewdesign.template.Constants;

@SuppressWarnings("deprecation")
public class BroadcastReceiver_DeviceStorageOk extends BroadcastReceiver {

	Constants _constants = Constants.getInstance();

	@Override
	public void onReceive(Context mContext, Intent intent) {

		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		// cancel low space notification
		notificationManager.cancel(3);

		if (_constants.preference == null) {
			_constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
		}

		// apply() updates the in-memory preferences at once and writes to disk in the background.
		_constants.editor = _constants.preference.edit();
		_constants.editor.putBoolean("isDeviceSpaceOk", true);
		_constants.editor.apply();
	}

}
