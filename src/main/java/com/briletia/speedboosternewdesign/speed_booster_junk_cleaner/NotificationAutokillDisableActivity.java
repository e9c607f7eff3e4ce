/*
 * Never shows a screen of its own: it calls finish() in onCreate and starts MainActivity with
 * flags chosen by Constants.isAppRunning.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briletia.speedboosternewdesign.template.Constants;

/**
 * Opened from the auto-kill notification. It clears notifications 1, 2, 4 and 5 and brings
 * MainActivity forward.
 */
public class NotificationAutokillDisableActivity extends Activity {

	Constants _constants;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		_constants = Constants.getInstance();

		// cancel notification bar if last notification was showed 
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(2);

		notificationManager.cancel(1);

		notificationManager.cancel(4);

		notificationManager.cancel(5);

		// Cleared on every path through this activity, as in the other notification activities.
		_constants.isOnPausedCalledRam = false;

		Intent intent = new Intent(NotificationAutokillDisableActivity.this, MainActivity.class);

		// When the app is running, REORDER_TO_FRONT brings an existing MainActivity forward
		// instead of stacking a new one; otherwise NEW_TASK | CLEAR_TASK starts it in a fresh task
		// with earlier activities removed.
		if (_constants.isAppRunning(NotificationAutokillDisableActivity.this)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// finish() only marks the activity to close after onCreate returns, so startActivity
			// below still runs with this activity as context.
			finish();
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
		}

		startActivity(intent);
	}
}
