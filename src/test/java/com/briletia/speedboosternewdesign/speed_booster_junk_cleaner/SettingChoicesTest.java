/*
 * Exercises the settings screen reached from MainActivity: three choice dialogs, the auto-kill and
 * screen-on-clean switches, and the reminder switches. Each test checks the stored preference and,
 * where one exists, the row text or the scheduled work. openSettings makes external storage
 * present with all-files access, clears the SettingDialog singleton, starts the app and taps the
 * settings entry. choose opens a row's dialog, picks one radio button, closes the dialog and
 * returns the row's label. The last test turns both reminders off and cycles the activity through
 * pause, stop, restart and resume. It then checks that the reminder work stays cancelled and the
 * low-space receiver stays disabled.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.ScreenOnWorker;
import com.briletia.speedboosternewdesign.dialog.FrequencySetDialog;
import com.briletia.speedboosternewdesign.dialog.MemoryUsageDialog;
import com.briletia.speedboosternewdesign.dialog.ThreshHoldDialog;
import com.briletia.speedboosternewdesign.receivers.BroadcastReceiver_LowSpace;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingChoicesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * getInstance may return an object shared with other tests in the same JVM, so values set by
     * earlier tests can still be stored here.
     */
    private final SharedPreferenceApplication prefs = SharedPreferenceApplication.getInstance();

    private MainActivity openSettings() throws Exception {
        // An external volume plus MANAGE_EXTERNAL_STORAGE lets the settings screen see all-files
        // access as granted.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        SettingDialog._instance = null;   // held by the previous test's activity
        MainActivity main = AppStart.start("settings_choices");
        main.findViewById(R.id.lin_setting).performClick();
        AppStart.settle();
        return main;
    }

    /** Taps the setting row, picks the radio button and closes the dialog; returns the row's text. */
    private String choose(MainActivity main, int row, Class<? extends Dialog> type, int option) throws Exception {
        main.findViewById(row).performClick();
        AppStart.settle();
        // The assertion checks both the dialog type and that it is showing, so a dialog left over
        // from an earlier tap fails it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        // The option is picked before the close button. The label is read only after settle, so it
        // reflects the screen once the dialog has gone.
        dialog.findViewById(option).performClick();
        dialog.findViewById(R.id.close_btn).performClick();
        AppStart.settle();
        assertFalse(dialog.isShowing());
        return ((TextView) main.findViewById(row)).getText().toString();
    }

    @Test
    public void dialogsStoreTheChosenFrequencyThresholdAndMemoryLimit() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.relativeSettingsAutoKill).performClick();
        assertTrue(prefs.getAutoKillbtn(app));
        // Radio button mbtwl gives the label "Every 60 minutes" and stores 1.
        assertEquals("Every 60 minutes", choose(main, R.id.txtSettingsfrequency, FrequencySetDialog.class, R.id.mbtwl));
        assertEquals(1, prefs.getFrequencyClean(app));
        assertEquals("Remind when junk is greater than 300 MB", choose(main, R.id.txtSettingstharshold, ThreshHoldDialog.class, R.id.mbthree));
        // The stored numbers do not follow the id names: mbthree here and mbfour below both store
        // 2.
        assertEquals(2, prefs.getJunkThres(app));
        assertEquals("Remind when memory usage is above 90%", choose(main, R.id.txtSettingsmryusage, MemoryUsageDialog.class, R.id.mbfour));
        assertEquals(2, prefs.getMemoryUsag(app));
    }

    @Test
    public void screenOnCleanSwitchIsStoredAndRunsTheCleaner() throws Exception {
        MainActivity main = openSettings();
        // One click sets both the preference and the Constants flag. It also enqueues exactly one
        // work request tagged with ScreenOnWorker's class name; get() blocks on WorkManager's
        // future.
        main.findViewById(R.id.relativeScreenonCleanner).performClick();
        assertTrue(prefs.getScreenTurnOff(app));
        assertTrue(Constants.getInstance().isScreenTurnoff);
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(ScreenOnWorker.class.getName()).get().size());
        // The second click clears both flags. The enqueued work is not checked after switching
        // off.
        main.findViewById(R.id.relativeScreenonCleanner).performClick();
        assertFalse(prefs.getScreenTurnOff(app));
        assertFalse(Constants.getInstance().isScreenTurnoff);
    }

    @Test
    public void switchedOffRemindersStayOffWhenTheAppComesBack() throws Exception {
        // Both reminders start on, so the app schedules junkreminder work at start; the assertion
        // below confirms that work is not finished yet.
        prefs.setLowSpaceReminder(app, true);
        prefs.setDeviceOK(app, true);                      // a low-storage warning came once
        MainActivity main = openSettings();
        WorkManager work = WorkManager.getInstance(app);
        assertFalse(work.getWorkInfosByTag("junkreminder").get().get(0).getState().isFinished());
        main.findViewById(R.id.relativeSettingsjunkrem).performClick();
        main.findViewById(R.id.relativeSettingslowspace).performClick();   // both switched off
        // The activity goes through restart and resume, the path that could schedule the reminders
        // again.
        AppStart.controller.pause().stop().restart().resume();   // the user leaves the app and comes back
        AppStart.settle();
        // Every junkreminder entry must be CANCELLED, including any left by earlier tests. An
        // empty list would pass this loop without checking anything.
        for (WorkInfo reminder : work.getWorkInfosByTag("junkreminder").get()) {
            assertEquals(WorkInfo.State.CANCELLED, reminder.getState());
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BroadcastReceiver_LowSpace.class)));
    }
}
