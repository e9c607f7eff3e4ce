/*
 * Checks the foreground status notification that MyService posts once MainActivity has bound it.
 * statusNotification stores the notification-bar preference, starts the app, waits, and reads back
 * the last foreground notification from the shadowed service, keeping the activity in main. With
 * the bar on, the notification uses "channel-01" and the gauge layout; with it off, it uses the
 * Oreo layout and a tap goes through NotificationBarDisableActivity to MainActivity. The
 * large-files button reaches the running MainActivity as a new intent, which then opens
 * LargeFileActivity.
 */
package com.briletia.speedboosternewdesign.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.receivers.OsEntry;
import com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.LargeFileActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    /**
     * Set by statusNotification; later steps inflate the notification against it and read the
     * activities it starts.
     */
    private MainActivity main;

    /** Starts the app, lets MainActivity bind MyService (8 s after start) and returns the status notification it posts. */
    private Notification statusNotification(boolean notificationBar) throws Exception {
        Context context = OsEntry.freshProcess(false);
        // The notification permission is granted first so the service is able to post its
        // notification.
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The preference is stored before launch, so it is already set when the service first
        // builds its notification.
        SharedPreferenceApplication.getInstance().setNotificationBar(context, notificationBar);
        main = AppStart.start(notificationBar ? "bar_on" : "bar_off");
        OsEntry.idle(2500);
        assertNotNull("MainActivity did not bind MyService", main.mService);
        ShadowService service = shadowOf(main.mService);
        assertEquals(1, service.getLastForegroundNotificationId());
        assertTrue(main.mService.isForeGroundService());
        return service.getLastForegroundNotification();
    }

    @Test
    public void withTheNotificationBarOnTheServiceShowsTheRamGauge() throws Exception {
        Notification status = statusNotification(true);
        assertEquals("channel-01", status.getChannelId());
        assertEquals(R.layout.new_notifcation_layout, status.bigContentView.getLayoutId());
    }

    @Test
    public void withTheNotificationBarOffATapOnTheStatusOpensTheApp() throws Exception {
        Notification status = statusNotification(false);
        assertEquals(R.layout.notification_layout_oreo, status.bigContentView.getLayoutId());
        // The content intent's saved intent shows where a tap on the status leads.
        Intent tap = shadowOf(status.contentIntent).getSavedIntent();
        assertEquals(NotificationBarDisableActivity.class.getName(), tap.getComponent().getClassName());
        // Building the trampoline with that intent shows that it forwards to MainActivity and
        // finishes itself.
        Activity trampoline = Robolectric.buildActivity(NotificationBarDisableActivity.class, tap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void theLargeFilesButtonOpensTheLargeFileScreenInTheRunningApp() throws Exception {
        OneTouchCleanTest.storage();
        Notification status = statusNotification(true);
        // Inflating the big view against the activity wires its click PendingIntents, so clicking
        // relDeleteLarge fires the intent, which Robolectric records on the application.
        status.bigContentView.apply(main, null).findViewById(R.id.relDeleteLarge).performClick();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(tap.getBooleanExtra("showLarge", false));
        // SINGLE_TOP|CLEAR_TOP: Android pauses the running MainActivity, hands it the intent and resumes it
        AppStart.controller.pause().newIntent(tap).resume();
        OsEntry.idle(1500);
        // Handling the new intent makes MainActivity start LargeFileActivity after a short idle.
        assertEquals(LargeFileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
