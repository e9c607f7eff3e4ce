/*
 * Drives the app manager through MainActivity on a phone set up by phone(): mounted shared storage
 * with all-files access, cleared static screens, and stats for the data directory. Fake apps are
 * installed whose APK path points at this build's resource archive, so sizes and backup copies can
 * be checked against its length. The tests list user and system apps, back up checked apps (also
 * past one uninstalled meanwhile), fire uninstall and app-details intents from swipe buttons, and
 * clean backups of installed and uninstalled apps. waitUntil and waitFor poll by settling up to 20
 * times.
 */
package com.briletia.speedboosternewdesign.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.SettingDialog;
import com.briletia.speedboosternewdesign.template.AppsDataInfo;
import com.briletia.speedboosternewdesign.template.SwipeHelper;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppManagerTest {
    /**
     * Absolute path of the resource archive under target, used as the APK of each app installed
     * here and copied as the installed backup.
     */
    static final File APK = new File("target/resources.ap_").getAbsoluteFile();

    /**
     * The folder under shared storage where the app writes and reads APK backups, each named after
     * its package.
     */
    static File backupDir() {
        return new File(Environment.getExternalStorageDirectory(), "SpeedBooster&JunkCleaner/BackupFolder");
    }

    @After
    public void idle() throws Exception {
        AppStart.settle();   // lets the app's pending tap unlocks run, as they would on a phone
    }

    @Before
    public void device() {
        phone();
    }

    /** A fresh process on a phone with mounted shared storage that the app may manage. */
    static void phone() {
        // Static instances are cleared so each test builds its screen and dialog fresh rather than
        // reusing one from an earlier test in the same JVM.
        AppManagerNew.appManagerNew = null;
        SettingDialog._instance = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");   // Environment.isExternalStorageManager() reads the first volume
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Registers the data directory with 1,000,000 blocks, 500,000 free and 500,000 available,
        // so half of it reads as used.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
    }

    /** Installs a launcher app whose APK is a real file. */
    static void install(String pkg, String label, boolean system) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // Both source paths point at the real archive, so the app's size and its backup copy match
        // APK.length().
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = APK.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // A .Main activity with a MAIN and LAUNCHER filter makes the package resolve for launcher
        // queries.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Settles up to 20 times, stopping as soon as done holds, then asserts it once more so a
     * timeout fails with the message what.
     */
    static void waitUntil(String what, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            AppStart.settle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Waits until the fragment with this tag exists and is resumed, then returns it.
     */
    static Fragment waitFor(MainActivity main, String tag) throws Exception {
        waitUntil(tag + " not shown", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isResumed();
        });
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Taps the app manager tile and treats txtSize reading "1" as the sign that loading finished;
     * the three tests calling it reach that text with one, two and no user apps installed.
     */
    static AppManagerNew openAppManager(MainActivity main) throws Exception {
        AppStart.mainScreen(main).getView().findViewById(R.id.appmnglyt).performClick();
        AppManagerNew f = (AppManagerNew) waitFor(main, "appmanager_f");
        TextView count = f.getView().findViewById(R.id.txtSize);
        waitUntil("app list not loaded", () -> "1".contentEquals(count.getText()));
        return f;
    }

    /** Presses the swipe button `index` of the row, as a tap on its drawn region does. */
    static void pressUnderlay(SwipeHelper helper, RecyclerView list, int row, int index) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        List<SwipeHelper.UnderlayButton> buttons = new ArrayList<>();
        helper.instantiateUnderlayButton(holder, buttons);
        // Drawing the button into a 200 by 100 rectangle gives it that region; the click at (100,
        // 50) is its centre, so onClick must report a hit.
        buttons.get(index).onDraw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)), new RectF(0, 0, 200, 100), row);
        assertTrue(buttons.get(index).onClick(100, 50));
    }

    @Test
    public void appManagerListsBacksUpUninstallsAndDisables() throws Exception {
        install("com.example.alpha", "Alpha", false);
        install("com.example.clock", "Clock", true);
        MainActivity main = AppStart.start("appmanager");
        AppManagerNew f = openAppManager(main);
        // The user app is listed with the archive's length as its size, and the system app goes to
        // systemApps only.
        AppsDataInfo alpha = AppManagerNew.installedApps.get(0);
        assertEquals("com.example.alpha", alpha.getAppPackage());
        assertEquals(APK.length(), alpha.getAppSize());
        assertEquals(1, AppManagerNew.installedApps.size());
        assertEquals("com.example.clock", AppManagerNew.systemApps.get(0).getAppPackage());
        RecyclerView installed = f.getView().findViewById(R.id.recyclerView2);
        View row = installed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Alpha", ((TextView) row.findViewById(R.id.txtAppName)).getText().toString());

        // Checking the row and pressing clean_mgr backs the app up as its package name plus .apk
        // in the backup folder.
        row.findViewById(R.id.checkbox).performClick();
        f.getView().findViewById(R.id.clean_mgr).performClick();
        File copy = new File(backupDir(), "com.example.alpha.apk");
        waitUntil("no backup copy", () -> copy.length() == APK.length());
        AppStart.settle();

        // Button index 1 of an installed row asks for uninstall with a returned result.
        pressUnderlay(f.new InstalledAppsSwipeHelper(main), installed, 0, 1);
        Intent uninstall = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.alpha", uninstall.getDataString());
        assertTrue(uninstall.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        // Removing the package and sending PACKAGE_REMOVED plays the system's part; the app then
        // drops it from installedApps.
        shadowOf(main.getPackageManager()).deletePackage("com.example.alpha");   // the user confirms
        main.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        AppStart.settle();
        assertTrue(AppManagerNew.installedApps.isEmpty());

        // layout1 switches to the system apps tab, whose button 0 opens the app details page.
        f.getView().findViewById(R.id.layout1).performClick();
        AppStart.settle();
        pressUnderlay(f.new SystemAppsSwipeHelper(main), f.getView().findViewById(R.id.recyclerView1), 0, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.clock", details.getDataString());
    }

    @Test
    public void backupGoesOnPastAnAppUninstalledMeanwhile() throws Exception {
        install("com.example.alpha", "Alpha", false);
        install("com.example.beta", "Beta", false);
        install("com.example.clock", "Clock", true);
        MainActivity main = AppStart.start("backup");
        AppManagerNew f = openAppManager(main);
        RecyclerView installed = f.getView().findViewById(R.id.recyclerView2);
        installed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        installed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        // Alpha is removed after being checked but before the backup starts; the backup must still
        // copy beta and end on the completed text.
        shadowOf(main.getPackageManager()).deletePackage("com.example.alpha");   // uninstalled meanwhile

        f.getView().findViewById(R.id.clean_mgr).performClick();
        File copy = new File(backupDir(), "com.example.beta.apk");
        waitUntil("no backup copy", () -> copy.length() == APK.length());
        waitUntil("backup not finished", () -> main.getString(R.string.backupcompleted).contentEquals(f.txtBackup.getText()));
    }

    /** Backups of an installed app (a real APK: this app's own) and of an app no longer installed. */
    static Fragment openBackups(File installedCopy, File uninstalledCopy) throws Exception {
        // mkdirs must create the folder, so it must not already exist.
        assertTrue(backupDir().mkdirs());
        Files.copy(APK.toPath(), installedCopy.toPath());
        // A thousand zero bytes are no real APK, so archive info for that path is registered by
        // hand with label "Gone" and version 2.0.
        Files.write(uninstalledCopy.toPath(), new byte[1000]);
        PackageInfo old = new PackageInfo();
        old.packageName = "com.example.gone";
        old.versionName = "2.0";
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        old.applicationInfo.nonLocalizedLabel = "Gone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(uninstalledCopy.getPath(), old);
        install("com.example.clock", "Clock", true);
        MainActivity main = AppStart.start("backups");
        AppManagerNew f = openAppManager(main);
        // relativeMenu opens a dialog whose relativeBackup entry opens the backup screen.
        f.getView().findViewById(R.id.relativeMenu).performClick();
        AppStart.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.relativeBackup).performClick();
        Fragment backups = waitFor(main, "appmanager_backup_f");
        AppStart.settle();
        return backups;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void backupScreenListsBackupsAndCleansTheCheckedGroup() throws Exception {
        File installed = new File(backupDir(), "com.example.alpha.apk");
        File uninstalled = new File(backupDir(), "com.example.gone.apk");
        View screen = openBackups(installed, uninstalled).getView();
        RecyclerView list = screen.findViewById(R.id.installapps);
        // Rows 0 and 1 are group headers, each counting one backup; row 1 is the not-installed
        // group, as the next test shows.
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.txtSize)).getText().toString());
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.txtSize)).getText().toString());
        // Checking group 0 and cleaning deletes only the installed app's copy and empties that
        // group, leaving the other file as child 0 of group 1.
        row(list, 0).findViewById(R.id.relativeChkbox).performClick();
        AppStart.settle();
        screen.findViewById(R.id.clean_mgr).performClick();
        AppStart.settle();
        assertFalse(installed.exists());
        assertTrue(uninstalled.exists());
        assertEquals(0, Fragment_Backup.root.get(0).getChildrenCountBackup());
        assertEquals(uninstalled.getPath(), ((Child_Apps) Fragment_Backup.root.get(1).getChildItem(0)).path);
    }

    @Test
    public void backupRowOfAnUninstalledAppCleansItsFile() throws Exception {
        // The names differ from the packages, yet the files land in the same groups and the label
        // comes from the registered archive info.
        File installed = new File(backupDir(), "a.apk");
        File uninstalled = new File(backupDir(), "b.apk");
        RecyclerView list = openBackups(installed, uninstalled).getView().findViewById(R.id.installapps);
        row(list, 1).performClick();   // expands "not installed"
        AppStart.settle();
        View gone = row(list, 2);
        assertEquals("Gone", ((TextView) gone.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals(View.VISIBLE, gone.findViewById(R.id.txtbackup).getVisibility());   // "Install"
        gone.findViewById(R.id.txtuninstall).performClick();   // "Clean"
        assertFalse(uninstalled.exists());
        assertTrue(installed.exists());
        // Only group 1 loses its child; group 0 still holds the installed copy.
        assertEquals(1, Fragment_Backup.root.get(0).getChildrenCountBackup());
        assertEquals(0, Fragment_Backup.root.get(1).getChildrenCountBackup());
    }
}
