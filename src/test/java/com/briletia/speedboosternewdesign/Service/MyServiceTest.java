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
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    /** Starts the app, lets MainActivity bind MyService (8 s after start) and returns the status notification it posts. */
    private static Notification statusNotification(boolean notificationBar) throws Exception {
        Context context = OsEntry.freshProcess(false);
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SharedPreferenceApplication.getInstance().setNotificationBar(context, notificationBar);
        MainActivity main = AppStart.start(notificationBar ? "bar_on" : "bar_off");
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
        Intent tap = shadowOf(status.contentIntent).getSavedIntent();
        assertEquals(NotificationBarDisableActivity.class.getName(), tap.getComponent().getClassName());
        Activity trampoline = Robolectric.buildActivity(NotificationBarDisableActivity.class, tap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trampoline.isFinishing());
    }
}
