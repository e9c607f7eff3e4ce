/*
 * Covers the RAM boost, CPU cooler and empty-RAM flows against app cache folders under
 * Android/data. grantStorage prepares storage and permission and resets the app's singletons
 * through freshProcess. cacheFile installs a labelled package and writes a 4096-byte file into its
 * cache folder. waitFor and isResumed poll the fragment manager between AppStart.settle rounds.
 * UsageAppsTest reuses freshProcess and waitFor, and the result screen's static
 * CleaneCompletescreen.screen tells which flow produced it.
 */
package com.briletia.speedboosternewdesign.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RamCpuBoostTest {

    /** Environment.isExternalStorageManager() reads the first external volume and the app's permission. */
    static void grantStorage() throws Exception {
        // a storage root without "cache" in its path, as on a device
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("sdcard"));
        // Singletons are cleared after the storage root is set and before the volume and
        // permission are added.
        freshProcess();
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /** The app's singletons start anew, as in a new process (earlier tests in this JVM leave theirs behind). */
    static void freshProcess() throws Exception {
        // Constants is reset through its field directly; the other two classes are reset by
        // reflection, whatever their field is named.
        Constants.constants = null;
        for (Class<?> type : new Class<?>[] {CleanerData.class, SharedPreferenceApplication.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields whose type is the class itself (its singleton holders) are
                // nulled; other statics keep their values.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    static File cacheFile(String pkg, String label) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // nonLocalizedLabel gives the app a plain text name, so list rows show "Alpha" or "Beta"
        // without resource lookups.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        File file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/cache/blob.bin");
        file.getParentFile().mkdirs();
        // Each cache file is 4096 bytes, so two apps add up to 8192 bytes.
        Files.write(file.toPath(), new byte[4096]);
        return file;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitFor(MainActivity main, String tag) throws Exception {
        // Up to 15 settle rounds; the fragment must be resumed, not merely added, and the
        // assertion message names the missing tag.
        for (int i = 0; i < 15 && !isResumed(main, tag); i++) {
            AppStart.settle();
        }
        assertTrue(tag + " not shown", isResumed(main, tag));
    }

    static boolean isResumed(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isResumed();
    }

    @Test
    public void ramBoostListsAppCacheFoldersAndDeletesTheChecked() throws Exception {
        grantStorage();
        File a = cacheFile("com.example.alpha", "Alpha");
        File b = cacheFile("com.example.beta", "Beta");
        File keep = new File(Environment.getExternalStorageDirectory(), "Documents/note.txt");
        keep.getParentFile().mkdirs();
        Files.write(keep.toPath(), new byte[100]);
        MainActivity main = AppStart.start("ram");
        Fragment ram = openRam(main, R.id.relativegreenPercentage);
        RecyclerView list = ram.getView().findViewById(R.id.recycler_view);
        assertNotNull(list.getAdapter());
        // One row per installed app that has a cache folder; Documents/note.txt is outside
        // Android/data and is not listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // 2 × 4096 = 8192 bytes = 8.00 KB, with the number and its unit in separate views joined
        // here.
        assertEquals("8.00KB", text(ram.getView(), R.id.cleantxtdata) + text(ram.getView(), R.id.txtGB));
        // Beta's file survives the clean below, so this tap clears Beta's check box and leaves
        // only Alpha checked.
        UsageAppsTest.check(list, "Beta");
        ram.getView().findViewById(R.id.appcompt_clean).performClick();
        waitFor(main, "clean");
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertTrue(keep.exists());
        // The static screen field records which flow opened the result screen; the RAM tile with
        // app caches reports "ram_oreo".
        assertEquals("ram_oreo", CleaneCompletescreen.screen);
    }

    static Fragment openRam(MainActivity main, int tile) throws Exception {
        AppStart.mainScreen(main).getView().findViewById(tile).performClick();
        waitFor(main, "ram_f");
        // One more settle after ram_f is resumed, so its list and size fields have been filled
        // before the caller reads them.
        AppStart.settle();
        return main.getSupportFragmentManager().findFragmentByTag("ram_f");
    }

    @Test
    public void ramBoostOnlyAnimatesWhenRemoteConfigTurnsDeletionOff() throws Exception {
        grantStorage();
        File a = cacheFile("com.example.delta", "Delta");
        MainActivity main = AppStart.start("ram_keep");
        // The preference is written after start and before the RAM screen opens; with
        // junk_files_delete at 0, the clean runs through to its result screen but the file stays.
        main.getSharedPreferences("MyPreferences", 0).edit().putInt("junk_files_delete", 0).commit();
        // The speed-boost tile opens the same ram_f screen as the RAM percentage tile.
        openRam(main, R.id.cd_speedboost).getView().findViewById(R.id.appcompt_clean).performClick();
        waitFor(main, "clean");
        assertTrue(a.exists());
    }

    @Test
    public void cpuCoolerShowsBatteryTemperatureAndCoolDeletesAppFolders() throws Exception {
        grantStorage();
        File a = cacheFile("com.example.gamma", "Gamma");
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 352 is 35.2 °C; it is sent sticky
        // so the screen can read it after it starts.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 352));
        MainActivity main = AppStart.start("cpu");
        AppStart.mainScreen(main).getView().findViewById(R.id.phoneboosterlyt).performClick();
        waitFor(main, "cpu_cooler_scan");
        View cpu = main.getSupportFragmentManager().findFragmentByTag("cpu_cooler_scan").getView();
        float shown = Float.parseFloat(text(cpu, R.id.cleantxtdata));
        // Allows float rounding: the shown reading must be above 35.1 and at most 35.2.
        assertTrue("shown " + shown, shown > 35.1f && shown <= 35.2f);
        cpu.findViewById(R.id.appcompt_clean).performClick();
        waitFor(main, "clean");
        assertEquals("cpucooler", CleaneCompletescreen.screen);
        assertFalse(a.exists());
        // the result is the reading less 0.1 to 1.0 degrees
        View done = main.getSupportFragmentManager().findFragmentByTag("clean").getView();
        // Strips everything but digits and dots, so a unit sign around the number does not break
        // parsing.
        float cooled = Float.parseFloat(text(done, R.id.totaltext).replaceAll("[^0-9.]", ""));
        // 0.01 of slack on each bound covers float error; with 35.2 shown, the result must lie
        // between 34.19 and 35.11.
        assertTrue("cooled to " + cooled, cooled >= shown - 1.01f && cooled <= shown - 0.09f);
    }

    @Test
    public void aRamTapWithNothingToFreeAnimatesThenShowsTheResult() throws Exception {
        grantStorage();
        // No cache folders are created here, so the RAM tap has nothing to delete.
        MainActivity main = AppStart.start("ram_empty");
        AppStart.mainScreen(main).getView().findViewById(R.id.relativegreenPercentage).performClick();
        // the rocket animation runs (cleaneranimation_only), then its result screen follows
        waitFor(main, "clean");
        // With nothing found, the result screen reports "ram" instead of "ram_oreo".
        assertEquals("ram", CleaneCompletescreen.screen);
    }
}
