/*
 * Clears all notifications, picks the target screen from SharedPreferenceApplication, then posts
 * notification id 1 again when Constants.checkIfAppRunning returns false, so that entry comes back
 * after cancelAll removed it.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

// handles a tap on the notification bar entry and opens the app's start screen
@SuppressWarnings("deprecation")
public class NotificationBarDisableActivity extends Activity {

	/**
	 * Opened from the notification bar. It goes to MainActivity once "GetStart" is set, and to
	 * SplashScreen (the start screen) otherwise.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Constants _constants = Constants.getInstance();

		_constants.isOnPausedCalledRam = false;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification of this app, id 1 included, which may be posted again at the
		// end of onCreate.
		notificationManager.cancelAll();

		Intent intent = null;
		if (SharedPreferenceApplication.getInstance().getPrefGetStarted(NotificationBarDisableActivity.this)) {
			intent = new Intent(NotificationBarDisableActivity.this, MainActivity.class);
		} else {
			intent = new Intent(NotificationBarDisableActivity.this, SplashScreen.class);
		}

		// With the app running, CLEAR_TOP removes activities above an existing instance of the
		// target and REORDER_TO_FRONT brings it forward; otherwise the target starts in a new task
		// with earlier activities cleared.
		if (_constants.isAppRunning(NotificationBarDisableActivity.this)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
					Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			finish();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
		}

		startActivity(intent);

		// Checked after startActivity; when it returns false, notification id 1 is posted again
		// with the main screen title and the notification bar message.
		if (!_constants.checkIfAppRunning()) {

			String title = getResources().getStringArray(R.array.txtMainScreenTitle)[0];

			String message = getResources().getStringArray(R.array.notificationbar_notificationmessage)[0];

			_constants.notification(NotificationBarDisableActivity.this, title, message, 1);
		}

	}
}
