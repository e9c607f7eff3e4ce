/*
 * Posts the low-space notification with id 3 and stores "isDeviceSpaceOk" as false;
 * BroadcastReceiver_DeviceStorageOk cancels that id and sets the flag back.
 * BroadcastReceiver_BootComplete enables this component when the "LowSpace" preference is on.
 */
package com.briletia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.Constants;

public class BroadcastReceiver_LowSpace extends BroadcastReceiver {

	Constants _constants = Constants.getInstance();

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context mContext, Intent intent) {

		Constants _constants = Constants.getInstance();

		// Title and message both come from index 0 of their string arrays.
		String title = mContext.getResources().getStringArray(R.array.txtLowSpace_notificationtitle)[0];

		String message = mContext.getResources().getStringArray(R.array.txtLowSpace_notificationmessage)[0];

		_constants.notification(mContext, title, message, 3);

		if (_constants.preference == null) {
			_constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
		}

		_constants.editor = _constants.preference.edit();
		_constants.editor.putBoolean("isDeviceSpaceOk", false);
		_constants.editor.apply();
	}

}
