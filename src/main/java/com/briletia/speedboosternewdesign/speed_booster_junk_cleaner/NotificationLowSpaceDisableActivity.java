package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.briletia.speedboosternewdesign.template.Constants;

/**
 * Trampoline activity with no UI. It finishes itself and opens MainActivity, either by bringing an
 * existing task to the front or by starting a fresh, cleared task.
 */
public class NotificationLowSpaceDisableActivity  extends Activity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets the shared flag before handing off, so the next screen starts with it false.
        Constants.getInstance().isOnPausedCalledRam=false;

        Intent notificationIntent = new Intent(NotificationLowSpaceDisableActivity.this, MainActivity.class);
        // finish() only schedules teardown, so the startActivity call below still runs in both
        // branches.
        if (Constants.getInstance().isAppRunning(NotificationLowSpaceDisableActivity.this)) {
            // App is running
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            finish();
        } else {
            // App is not running
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
        startActivity(notificationIntent);
    }
}
