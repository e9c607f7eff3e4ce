/*
 * Checks the settings screen against device state: the notification-bar switch must post a
 * notification, the low-space switches must enable and disable a broadcast receiver, and the
 * language dialog must store and show the chosen language. openSettings sets up storage access,
 * clears the SettingDialog singleton, starts the app and taps the settings entry. It then asserts
 * that the fragment tagged settings_f exists before any row is clicked. backToEnglish runs after
 * each test and puts back the "en" language preference and the default locale captured when the
 * test object was built.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.LanguageSelectDialog;
import com.briletia.speedboosternewdesign.receivers.BroadcastReceiver_LowSpace;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import java.util.Locale;
import org.junit.After;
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
public class SettingDialogTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferenceApplication prefs = SharedPreferenceApplication.getInstance();
    /**
     * JUnit builds a new test object for each test method, so this is the default locale as it
     * stood before that test ran.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void backToEnglish() {
        // the prefs object outlives this test in the JVM
        prefs.setSelLanguage(app, "en");
        // Puts back the captured default so a locale changed during the test does not leak into
        // later tests.
        Locale.setDefault(locale);
    }

    private MainActivity openSettings() throws Exception {
        // Settings reads Environment.isExternalStorageManager(): a storage volume and all-files access
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        SettingDialog._instance = null;   // held by an earlier test's activity, which is never destroyed
        MainActivity main = AppStart.start("settings");
        main.findViewById(R.id.lin_setting).performClick();
        AppStart.settle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("settings_f"));
        return main;
    }

    @Test
    public void notificationBarAndLowSpaceSwitchesActOnTheDevice() throws Exception {
        // Granting POST_NOTIFICATIONS lets the app's notification be posted where that permission
        // is checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Both switches start off, so each first click below turns one on.
        prefs.setNotificationBar(app, false);
        prefs.setLowSpaceReminder(app, false);
        MainActivity main = openSettings();
        AppStart.save(main.getWindow().getDecorView(), "settings");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing every notification posted during startup means the notification with id 1, read
        // below, can only come from the switch.
        notifications.cancelAll();

        main.findViewById(R.id.relativeSettingsNotificationBar).performClick();
        AppStart.settle();
        assertTrue(prefs.getNotificationBar(app));
        Notification status = shadowOf(notifications).getNotification(1);
        // The check reads the expanded view's layout id to confirm the posted notification uses
        // the app's custom layout.
        assertEquals(R.layout.new_notifcation_layout, status.bigContentView.getLayoutId());

        ComponentName lowSpace = new ComponentName(app, BroadcastReceiver_LowSpace.class);
        // Clicking the row flips the preference and the receiver's enabled state together: on,
        // off, then on again.
        main.findViewById(R.id.relativeSettingslowspace).performClick();
        assertTrue(prefs.getLowSpaceReminder(app));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(lowSpace));
        main.findViewById(R.id.relativeSettingslowspace).performClick();
        assertFalse(prefs.getLowSpaceReminder(app));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(lowSpace));
        // Clicking the switch widget flips the same state as clicking its row.
        main.findViewById(R.id.btnSettingslowspace).performClick();   // the switch itself, not its row
        assertTrue(prefs.getLowSpaceReminder(app));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(lowSpace));
    }

    @Test
    public void chosenLanguageIsStoredAndShown() throws Exception {
        MainActivity main = openSettings();
        main.findViewById(R.id.relativeSettingslanguage).performClick();
        AppStart.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LanguageSelectDialog && dialog.isShowing());
        ListView list = dialog.findViewById(R.id.listLan);
        // The target is picked by its display name, entry 5 of language_name. The loop then scans
        // adapter rows until one shows that name, so the test does not rely on list order matching
        // the array.
        String french = main.getResources().getStringArray(R.array.language_name)[5];
        int row = 0;
        while (!french.equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textlanguage)).getText().toString())) {
            row++;
        }
        // performItemClick passes the found row as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        dialog.findViewById(R.id.close_btn).performClick();
        AppStart.settle();

        assertEquals("fr", prefs.getSelLanguage(app));
        // The stored position is 6 while the name came from index 5 of language_name. The label
        // shown is entry 6 of language_name11, so that array's index follows the stored position.
        assertEquals(6, prefs.getLanguagePos(app));
        assertEquals(main.getResources().getStringArray(R.array.language_name11)[6],
                ((TextView) main.findViewById(R.id.txtSettingslangmsg)).getText().toString());
    }
}
