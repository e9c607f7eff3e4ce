/*
 * Covers two settings screens on the phone prepared by AppManagerTest.phone(). The ignore list
 * starts empty with its no-data view, gains an app picked on the add screen (written to the
 * database at the tap) and loses it again from the list, bringing the no-data view back. The
 * startup manager lists only the non-system app holding a granted boot-completed permission, and
 * its checkbox adds that package to and removes it from the database startup list. Both screens
 * share the recycle_ignore list and one row helper.
 */
package com.briletia.speedboosternewdesign.fragment;

import static com.briletia.speedboosternewdesign.fragment.AppManagerTest.waitFor;
import static com.briletia.speedboosternewdesign.fragment.AppManagerTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IgnoreStartupTest {

    @After
    public void idle() throws Exception {
        AppStart.settle();   // lets the app's pending tap unlocks run, as they would on a phone
    }

    @Before
    public void device() {
        AppManagerTest.phone();
    }

    /**
     * Installs a bare package; with bootReceiver set it requests RECEIVE_BOOT_COMPLETED marked
     * granted, which together with the system flag decides whether the startup manager lists it
     * below.
     */
    static void install(String pkg, String label, boolean system, boolean bootReceiver) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        if (bootReceiver) {
            info.requestedPermissions = new String[]{Manifest.permission.RECEIVE_BOOT_COMPLETED};
            // The flags array pairs with requestedPermissions by index, so its single entry marks
            // the boot permission as granted.
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Taps the settings entry in MainActivity, waits for the settings fragment, taps the given
     * row, then settles.
     */
    static void openSettingsRow(MainActivity main, int row) throws Exception {
        main.findViewById(R.id.lin_setting).performClick();
        waitFor(main, "settings_f").getView().findViewById(row).performClick();
        AppStart.settle();
    }

    /**
     * The ignore screens and the startup screen all use recycle_ignore, so one helper finds rows
     * on each of them by adapter position.
     */
    static View row(View screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycle_ignore);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the ignore list straight from the database, so the test checks what was stored rather
     * than what is drawn.
     */
    static List<String> ignored() {
        return DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getIgnoreList();
    }

    @Test
    public void ignoreListAddsAndRemovesAnApp() throws Exception {
        install("com.example.alpha", "Alpha", false, false);
        install("com.example.beta", "Beta", false, false);
        MainActivity main = AppStart.start("ignore");
        openSettingsRow(main, R.id.txtSettingsignorelist);
        View ignore = waitFor(main, "ram_ignore_f").getView();
        // With nothing stored yet, the empty-state view is visible.
        assertEquals(View.VISIBLE, ignore.findViewById(R.id.rel_nodata).getVisibility());
        ignore.findViewById(R.id.rel_add).performClick();
        View add = waitFor(main, "ram_ignoreUnselect_f").getView();
        assertEquals("Alpha", ((TextView) row(add, 0).findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Beta", ((TextView) row(add, 1).findViewById(R.id.txtAppName)).getText().toString());
        // Checking Beta's row stores it at once, before any settle or going back.
        row(add, 1).findViewById(R.id.rel_check).performClick();
        assertEquals(Collections.singletonList("com.example.beta"), ignored());
        AppStart.settle();
        add.findViewById(R.id.relativeBackButton).performClick();
        // Back is done once the add fragment is gone; settling then lets the ignore screen redraw
        // with Beta.
        waitUntil("ignore list not back", () -> main.getSupportFragmentManager().findFragmentByTag("ram_ignoreUnselect_f") == null);
        AppStart.settle();
        assertEquals("Beta", ((TextView) row(ignore, 0).findViewById(R.id.txtAppName)).getText().toString());
        assertEquals(View.GONE, ignore.findViewById(R.id.rel_nodata).getVisibility());
        // Unchecking the only ignored app empties the database list and shows the empty-state view
        // again without a settle.
        row(ignore, 0).findViewById(R.id.rel_check).performClick();
        assertTrue(ignored().isEmpty());
        assertEquals(View.VISIBLE, ignore.findViewById(R.id.rel_nodata).getVisibility());
    }

    @Test
    public void startupManagerListsBootAppsAndTogglesThem() throws Exception {
        install("com.example.alpha", "Alpha", false, true);
        install("com.example.beta", "Beta", false, false);
        install("com.example.clock", "Clock", true, true);
        MainActivity main = AppStart.start("startup");
        openSettingsRow(main, R.id.txtSettingsstapmng);
        View startup = waitFor(main, "ram_startup_f").getView();
        AppStart.settle();
        RecyclerView list = startup.findViewById(R.id.recycle_ignore);
        // Exactly one row: Beta lacks the boot permission and Clock is a system app, leaving
        // Alpha.
        assertEquals(1, list.getAdapter().getItemCount());
        View alpha = row(startup, 0);
        assertEquals("Alpha", ((TextView) alpha.findViewById(R.id.txtAppName)).getText().toString());
        DatabaseHandler db = DatabaseHandler.getInstance(main);
        // Each tap on relativeChkbox flips the checkbox and updates the database startup list
        // within the same call.
        alpha.findViewById(R.id.relativeChkbox).performClick();
        assertTrue(((CheckBox) alpha.findViewById(R.id.chkBox)).isChecked());
        assertEquals(Collections.singletonList("com.example.alpha"), db.getStartupList());
        AppStart.settle();
        alpha.findViewById(R.id.relativeChkbox).performClick();
        assertFalse(((CheckBox) alpha.findViewById(R.id.chkBox)).isChecked());
        assertTrue(db.getStartupList().isEmpty());
    }
}
