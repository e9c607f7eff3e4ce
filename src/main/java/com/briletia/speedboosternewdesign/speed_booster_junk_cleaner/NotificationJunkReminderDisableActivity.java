/*
 * Every route passes the extra "openabc" = true to the activity it starts, and notifications 1, 2,
 * 4 and 5 are cancelled after the start request whichever branch ran.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.briletia.speedboosternewdesign.template.Constants;

/**
 * Opened from the junk reminder. It goes to the storage screen when storage access is available,
 * and to MainActivity otherwise.
 */
public class NotificationJunkReminderDisableActivity extends Activity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Constants _constants = Constants.getInstance();

		_constants.isOnPausedCalledRam = false;

		// Runtime permission checks exist from API 23; earlier releases grant
		// WRITE_EXTERNAL_STORAGE at install, so the else branch opens the storage screen without a
		// check.
		if (android.os.Build.VERSION.SDK_INT >= 23) {

			int result = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

			if (result == PackageManager.PERMISSION_GRANTED) {

				Intent intent = new Intent(NotificationJunkReminderDisableActivity.this, StorageScreen_Notification.class);
				// NEW_TASK together with CLEAR_TASK removes every activity of the existing task,
				// this one included, before StorageScreen_Notification starts.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("openabc", true);
				startActivity(intent);
			} else {

				Intent intent = new Intent(NotificationJunkReminderDisableActivity.this, MainActivity.class);

				// As in the other notification activities, REORDER_TO_FRONT reuses a running
				// MainActivity; otherwise MainActivity starts in a new, cleared task.
				if (_constants.isAppRunning(NotificationJunkReminderDisableActivity.this)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("openabc", true);
					finish();
				} else {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("openabc", true);
					finish();
				}

				startActivity(intent);
			}

		} else {

			Intent intent = new Intent(NotificationJunkReminderDisableActivity.this, StorageScreen_Notification.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("openabc", true);
			startActivity(intent);
		}

		// cancel notification bar if last notification was showed 
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Ids 1 and 5 are the ones posted by NotificationBarDisableActivity and
		// BroadcastReceiver_LowMemory; cancelling an id that is not shown has no effect.
		notificationManager.cancel(2);

		notificationManager.cancel(1);

		notificationManager.cancel(4);

		notificationManager.cancel(5);

	}
}
