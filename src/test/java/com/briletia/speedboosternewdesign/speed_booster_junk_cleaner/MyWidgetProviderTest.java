/*
 * Drives the home-screen widget under Robolectric: it builds the widget's host view, taps its
 * image and checks which activity the tap launches. The first tap opens RocketActivity. That
 * screen finishes by itself and moves a stored timestamp past the current time. While that
 * timestamp lies ahead, a tap opens MemoryOptimizedActivity instead. Once the timestamp is set
 * just behind the wall clock, a tap opens RocketActivity again. The tap helper waits briefly
 * before reading the started activity, so the broadcast has been handled when the result is read.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.receivers.OsEntry;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyWidgetProviderTest {

    /** Taps the widget as the launcher does and returns the activity its broadcast starts. */
    private static Intent tap(Context context, View widget) throws Exception {
        // The click fires the pending intent the remote views put on widget_image.
        // getNextStartedActivity gives null if nothing was started, so a caller's getComponent
        // would then throw.
        widget.findViewById(R.id.widget_image).performClick();
        OsEntry.idle(200);
        return shadowOf((Application) context).getNextStartedActivity();
    }

    @Test
    public void widgetTapBoostsAndATapWithinAMinuteShowsAlreadyOptimized() throws Exception {
        Context context = OsEntry.freshProcess(true);
        // Each raw sound gets a registered media entry with a 500 ms duration and no preparation
        // delay, so Robolectric's ShadowMediaPlayer can prepare players given these resource URIs.
        for (int sound : new int[] {R.raw.popup_transiation, R.raw.second_sound, R.raw.bg_roket, R.raw.blink}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                    Uri.parse("android.resource://" + context.getPackageName() + "/" + sound)), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int id = shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        // onUpdate pushes its views by ComponentName, which Robolectric leaves undelivered: the host gets them here
        widgets.updateAppWidget(id, MyWidgetProvider.remoteViews);
        // The host-side view is inflated from the remote views just delivered, so clicks on it
        // fire their pending intents.
        View widget = shadowOf(widgets).getViewFor(id);

        Intent boost = tap(context, widget);
        assertEquals(RocketActivity.class.getName(), boost.getComponent().getClassName());
        // setup runs create, start and resume with the intent the widget produced.
        Activity rocket = Robolectric.buildActivity(RocketActivity.class, boost).setup().get();
        // The 3000 ms wait gives the boost screen time to reach its own finish.
        OsEntry.idle(3000);
        assertTrue("the boost screen did not close", rocket.isFinishing());
        // A timestamp later than now is what sends the next tap down the already-optimized branch.
        assertTrue(SharedPreferenceApplication.getInstance().getLongfortimestamp(context) > System.currentTimeMillis());

        Intent again = tap(context, widget);
        assertEquals(MemoryOptimizedActivity.class.getName(), again.getComponent().getClassName());
        Activity optimized = Robolectric.buildActivity(MemoryOptimizedActivity.class, again).setup().get();
        OsEntry.idle(600);
        assertTrue(optimized.isFinishing());

        // a minute on (the app reads the wall clock): the boost's window has passed
        SharedPreferenceApplication.getInstance().setLongfortimestamp(context, System.currentTimeMillis() - 1);
        // With the stored time 1 ms before now, the window has passed and the boost screen is
        // chosen again.
        assertEquals(RocketActivity.class.getName(), tap(context, widget).getComponent().getClassName());
    }
}
