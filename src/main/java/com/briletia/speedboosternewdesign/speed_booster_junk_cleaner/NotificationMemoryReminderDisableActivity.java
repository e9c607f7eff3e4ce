/*
 * Chooses RamScreen_Notification when the API level is below 23 or WRITE_EXTERNAL_STORAGE is
 * granted, and MainActivity otherwise, with flags that depend on isAppRunning. Every path first
 * resets isOnPausedCalledRam and adds the extra "openabc" set to true. The notification cancels
 * run after the chosen activity has been started.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.briletia.speedboosternewdesign.template.Constants;

/**
 * Trampoline for the memory reminder notification. It routes to RamScreen_Notification or
 * MainActivity, then clears notifications 1, 2, 4 and 5.
 */
public class NotificationMemoryReminderDisableActivity extends Activity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.getInstance().isOnPausedCalledRam=false;

        // API 23 is where run-time permissions begin. Below it the permission comes with the
        // install, so the RAM screen opens without a check.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent notificationIntent = new Intent(NotificationMemoryReminderDisableActivity.this, RamScreen_Notification.class);
                // NEW_TASK with CLEAR_TASK ends whatever activities the target task holds, so the
                // RAM screen starts as the only one in it.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("openabc", true);
                startActivity(notificationIntent);
            } else {
                // Without storage permission the RAM screen is skipped and MainActivity opens
                // instead, still carrying "openabc" in both branches.
                Intent notificationIntent = new Intent(NotificationMemoryReminderDisableActivity.this, MainActivity.class);

                // When the app is running, REORDER_TO_FRONT moves an existing MainActivity to the
                // top of its task instead of making a new one. Otherwise a fresh, cleared task is
                // started.
                if (Constants.getInstance().isAppRunning(NotificationMemoryReminderDisableActivity.this)) {
                    // App is running
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    notificationIntent.putExtra("openabc", true);
                    // finish only marks this activity to close; it stays a valid context, so
                    // startActivity below still works.
                    finish();
                } else {
                    // App is not running
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationIntent.putExtra("openabc", true);
                    finish();
                }
                startActivity(notificationIntent);
            }
        } else {
            Intent notificationIntent = new Intent(NotificationMemoryReminderDisableActivity.this, RamScreen_Notification.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.putExtra("openabc", true);
            startActivity(notificationIntent);
        }

        // Cancelling an id that is not showing does nothing. Id 10, used by the foreground
        // services, is not among these.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(2);
        manager.cancel(1);
        manager.cancel(4);
        manager.cancel(5);
    }
}
