/*
 * Tests the battery saver and rarely-used screens, which read usage statistics, and the prompt
 * shown when usage access is missing. usedApp installs a launchable app with an APK file and
 * recent usage stats, and usageAccess sets the app's usage-stats app-op. open taps a main-screen
 * tile and returns that screen's list, while check taps a row's check box. started drains the
 * activities the app launched, and foreground adds a foreground event that the app's polling picks
 * up. Each test first resets the app singletons with RamCpuBoostTest.freshProcess.
 */
package com.briletia.speedboosternewdesign.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UsageAppsTest {

    /** An installed launchable app used in the foreground for the given time during the last half hour. */
    static void usedApp(String pkg, String label, long foregroundMs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 2048-byte file stands as the package's APK; sourceDir and publicSourceDir both point
        // to it, so size lookups find a real file.
        File apk = RuntimeEnvironment.getTempDirectory().create(pkg).resolve("base.apk").toFile();
        Files.write(apk.toPath(), new byte[2048]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // A launcher activity with a MAIN/LAUNCHER filter makes the package show up in queries for
        // launchable apps.
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        long now = System.currentTimeMillis();
        // The same stats are stored under the daily and best intervals, so the app finds them
        // whichever interval it queries; usage spans 30 minutes ago to 1 minute ago.
        for (int interval : new int[] {UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_BEST}) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(interval, UsageStatsBuilder.newBuilder()
                    .setPackageName(pkg).setFirstTimeStamp(now - 1_800_000).setLastTimeStamp(now - 60_000)
                    .setLastTimeUsed(now - 60_000).setTotalTimeInForeground(foregroundMs).build());
        }
    }

    static void usageAccess(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the GET_USAGE_STATS mode for this app's own uid and package, which decides whether
        // the usage screens open.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), mode);
    }

    /** Opens a main-screen tile and returns its screen's list once filled. */
    static RecyclerView open(MainActivity main, int tile, String tag) throws Exception {
        AppStart.mainScreen(main).getView().findViewById(tile).performClick();
        RamCpuBoostTest.waitFor(main, tag);
        AppStart.settle();
        // The list has the same id in both usage screens, so one lookup serves either tag.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.lstView_cleaner_download);
    }

    /** Taps the check box of the row showing the label, as the user does. */
    static void check(RecyclerView list, String label) throws Exception {
        // Only rows currently attached as children are searched; a label not among them throws
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (label.equals(((TextView) row.findViewById(R.id.txtAppName)).getText().toString())) {
                row.findViewById(R.id.relativeChkbox).performClick();
                AppStart.settle();
                return;
            }
        }
        throw new AssertionError(label + " not listed");
    }

    /** The system's usage events report the activity moving to the foreground; the app polls them. */
    static void foreground(String activity) throws Exception {
        // The package is the class name up to its last dot, e.g. com.android.packageinstaller for
        // com.android.packageinstaller.UninstallerActivity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class)).addEvent(EventBuilder.buildEvent()
                .setPackage(activity.substring(0, activity.lastIndexOf('.'))).setClass(activity)
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        AppStart.settle();
    }

    static List<Intent> started(MainActivity main, String action) {
        List<Intent> found = new ArrayList<>();
        // getNextStartedActivity removes each recorded start, so a call empties the queue; with ""
        // as the action it serves only to discard earlier starts, and intents without an action
        // never match.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (action.equals(i.getAction())) {
                found.add(i);
            }
        }
        return found;
    }

    @Test
    public void withoutUsageAccessTheTilesAskForItInstead() throws Exception {
        RamCpuBoostTest.freshProcess();
        usageAccess(AppOpsManager.MODE_DEFAULT);   // as installed: the permission decides, and it is not granted
        usedApp("com.example.maps", "Maps", 600_000);
        MainActivity main = AppStart.start("no_usage");
        // Both tiles must raise the dialog, and its positive button must launch the usage access
        // settings exactly once per tile.
        for (int tile : new int[] {R.id.cd_battrysaver, R.id.cd_raryly_used}) {
            started(main, "");   // forgets earlier starts
            AppStart.mainScreen(main).getView().findViewById(tile).performClick();
            AppStart.settle();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppStart.settle();
            assertEquals(1, started(main, Settings.ACTION_USAGE_ACCESS_SETTINGS).size());
        }
        // Without access, neither screen's fragment is ever added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("battry_saver_fr"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("rarelyused"));
    }

    @Test
    public void batterySaverListsRecentAppsAndHibernateOpensTheirSettings() throws Exception {
        RamCpuBoostTest.freshProcess();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        usedApp("com.example.maps", "Maps", 600_000);
        usedApp("com.example.chat", "Chat", 300_000);
        // Game has zero foreground time and is the one left out: only Maps and Chat are listed.
        usedApp("com.example.game", "Game", 0);
        MainActivity main = AppStart.start("battery");
        RecyclerView list = open(main, R.id.cd_battrysaver, "battry_saver_fr");
        assertEquals(2, list.getAdapter().getItemCount());
        check(list, "Chat");
        check(list, "Maps");
        started(main, "");
        // The hibernate button opens one app-details settings page per checked app; the set
        // comparison ignores their order.
        main.findViewById(R.id.trace_bottomlyt).performClick();
        List<Intent> pages = started(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals(2, pages.size());
        assertEquals(Set.of("package:com.example.maps", "package:com.example.chat"),
                Set.of(pages.get(0).getDataString(), pages.get(1).getDataString()));
        AppStart.settle();
        assertEquals(0, list.getAdapter().getItemCount());   // hibernated apps leave the list
        Instrumentation os = InstrumentationRegistry.getInstrumentation();   // the user comes back from the settings pages
        // Pausing, stopping, restarting, starting and resuming the activity stands for the user
        // returning from the settings pages, after which the result screen follows within five
        // settle rounds.
        os.callActivityOnPause(main);
        os.callActivityOnStop(main);
        os.callActivityOnRestart(main);
        os.callActivityOnStart(main);
        os.callActivityOnResume(main);
        for (int i = 0; i < 5 && main.getSupportFragmentManager().findFragmentByTag("clean") == null; i++) {
            AppStart.settle();
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("clean") instanceof CleaneCompletescreen);
        assertEquals("battry_saver_fr", CleaneCompletescreen.screen);
    }

    @Test
    public void rarelyUsedListsSeldomUsedAppsAndUninstallsTheChecked() throws Exception {
        RamCpuBoostTest.freshProcess();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Foreground times of 1 hour, 1 minute and 30 seconds; two of the three are listed, Radio
        // among them.
        usedApp("com.example.browser", "Browser", 3_600_000);
        usedApp("com.example.scanner", "Scanner", 60_000);
        usedApp("com.example.radio", "Radio", 30_000);
        MainActivity main = AppStart.start("rarely");
        RecyclerView list = open(main, R.id.cd_raryly_used, "rarelyused");
        assertEquals(2, list.getAdapter().getItemCount());
        // Checking only Radio yields a single uninstall prompt, for Radio's package.
        check(list, "Radio");
        started(main, "");
        main.getSupportFragmentManager().findFragmentByTag("rarelyused").getView().findViewById(R.id.trace_bottomlyt).performClick();
        List<Intent> prompts = started(main, Intent.ACTION_UNINSTALL_PACKAGE);
        assertEquals(1, prompts.size());
        assertEquals("package:com.example.radio", prompts.get(0).getDataString());
        // The uninstaller comes to the foreground and then the app returns; the app polls these
        // events before showing its result screen.
        foreground("com.android.packageinstaller.UninstallerActivity");
        foreground(MainActivity.class.getName());
        RamCpuBoostTest.waitFor(main, "clean");
        assertEquals("rarelyused", CleaneCompletescreen.screen);
    }
}
