package com.briletia.receivers;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briletia.speed_booster_junk_cleaner.BaseActivity;
import com.briletia.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.Constants;

// handles a tap on the notification bar entry and opens the app's start screen
@SuppressWarnings("deprecation")
public class NotificationBarDisableActivity extends Activity {

	/**
	 * Opened from the notification bar. It goes to MainActivity once "GetStart" is set, and to
	 * BaseActivity otherwise.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Constants _constants = Constants.getInstance();

		_constants.isOnPausedCalledRam = false;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification is cleared. Notification 1 is posted again below when the app is
		// found not running.
		notificationManager.cancelAll();

		Intent intent = null;
		// This assumes preference is already loaded, because it has no null check.
		if (_constants.preference.getBoolean("GetStart", false)) {
			intent = new Intent(NotificationBarDisableActivity.this, MainActivity.class);
		} else {
			intent = new Intent(NotificationBarDisableActivity.this, BaseActivity.class);
		}

		if (_constants.isAppRunning(NotificationBarDisableActivity.this)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
					Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			finish();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
		}

		startActivity(intent);

		if (_constants.dialogPermission != null) {
			_constants.dialogPermission.dismiss();
		}

		// If the app is not running, the notification bar entry is restored, so the tap does not
		// remove it for good.
		if (!_constants.checkIfAppRunning()) {

			String title = getResources().getStringArray(R.array.txtMainScreenTitle)[0];

			String message = getResources().getStringArray(R.array.notificationbar_notificationmessage)[0];

			_constants.notification(NotificationBarDisableActivity.this, title, message, 1);
		}

	}
}
