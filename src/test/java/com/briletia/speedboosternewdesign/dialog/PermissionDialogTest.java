/*
 * Checks how the storage-cleaning tile behaves while all-files access is not granted, inside a
 * Robolectric-simulated app. The test sets the app op to its default, starts the main activity and
 * taps the tile to get a PermissionDialog. Closing that dialog must not open the cleaning
 * fragment. A tap made right after closing must show nothing. The dialog's other button must close
 * it and launch the system all-files-access settings page for this package.
 */
package com.briletia.speedboosternewdesign.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Native graphics mode and fixed screen qualifiers give every run the same 360x640 dp xhdpi screen
 * for the inflated layouts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PermissionDialogTest {

    @Test
    public void storageTileWithoutAllFilesAccessAsksForItOnTheSettingsPage() throws Exception {
        // Registers a simulated external storage directory so the app sees a storage volume.
        ShadowEnvironment.addExternalDir("sdcard");
        Context app = RuntimeEnvironment.getApplication();
        // all-files access as on a fresh install: app op at its default, MANAGE_EXTERNAL_STORAGE not granted
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        MainActivity main = AppStart.start("storage_gate");
        // Discards every intent queued during launch, so the later getNextStartedActivity call can
        // only return the intent the dialog fires.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        View screen = AppStart.mainScreen(main).getView();
        screen.findViewById(R.id.tracecleanlyt).performClick();
        AppStart.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof PermissionDialog && ask.isShowing());
        ask.findViewById(R.id.close_btn).performClick();
        AppStart.settle();
        assertFalse(ask.isShowing());
        // Dismissing through close_btn must leave the fragment tagged trash_f unadded.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("trash_f"));

        screen.findViewById(R.id.tracecleanlyt).performClick();
        // Advances the simulated clock by 200 ms so the dialog appears. The following idle() runs
        // due tasks without moving time, so the next tap lands about 200 ms after this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tracecleanlyt).performClick();   // closed at once: the tap falls in the tile's 750 ms block
        AppStart.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.tracecleanlyt).performClick();   // the tile answers again after closing
        AppStart.settle();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof PermissionDialog && ask.isShowing());
        ask.findViewById(R.id.appcompt_clean).performClick();
        assertFalse(ask.isShowing());
        // The settings button must start an intent whose action is the all-files-access permission
        // screen and whose data URI is this package's name with the package: scheme.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }
}
