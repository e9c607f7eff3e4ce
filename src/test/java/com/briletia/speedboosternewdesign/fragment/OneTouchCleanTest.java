/*
 * Checks the one-touch clean: junk files are planted on a simulated external storage, the app
 * starts, and the main screen's floating button is tapped. The test then checks that the cleaning
 * result screen appears, every junk file is deleted, a music file survives, and the freed size
 * shows in KB with two decimals. The static helpers storage, file and waitFor are shared with
 * other tests. storage must run before file, because file resolves its path against the external
 * storage directory that storage sets.
 */
package com.briletia.speedboosternewdesign.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OneTouchCleanTest {

    /** External storage as on a device (Robolectric's own folder is named "external-cache", which the scan takes for a cache) with all-files access granted. */
    public static void storage() throws Exception {
        ShadowEnvironment.addExternalDir("primary");
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("sdcard"));
        // Granting all-files access along with a storage root lets the app's storage-manager check
        // pass, so the scan runs instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * Writes a file of the given number of zero bytes under the storage root and creates any
     * missing parent folders; an existing file is overwritten.
     */
    public static File file(String path, int bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    /** Runs the main looper in small steps, so background work keeps pace with the clock, until the tagged fragment shows. */
    public static Fragment waitFor(MainActivity main, String tag) throws Exception {
        // Each round runs 10 ms of looper time and sleeps 5 ms of real time, for at most 1000
        // rounds (10 simulated seconds); if the fragment never shows, null is returned and the
        // caller's assertion fails.
        for (int i = 0; i < 1000 && main.getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void oneTouchDeletesTheScannedJunkAndShowsTheFreedSize() throws Exception {
        storage();
        // An installed package whose name matches the folder under Android/data, so the scan can
        // attribute that cache folder to an app.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        File thumb = file("DCIM/.thumbnails/t1.jpg", 300_000);
        File log = file("Documents/app.log", 200_000);
        File tmp = file("Download/part.tmp", 100_000);
        File empty = new File(Environment.getExternalStorageDirectory(), "Old/Empty");
        assertTrue(empty.mkdirs());
        File cache = file("Android/data/com.example.game/cache/blob.bin", 400_000);
        File cache2 = file("Android/data/com.example.game/cache/img/b.png", 24_000);
        File keep = file("Music/song.mp3", 50_000);
        // Sum of the five junk files (300,000 + 200,000 + 100,000 + 400,000 + 24,000 = 1,024,000)
        // plus whatever length the empty folder reports; song.mp3 is left out because it must
        // survive.
        long freed = 1_024_000 + empty.length();

        // the app's start scans storage (LoadingDataService): QUICK CLEAN right after it cleans what was found
        MainActivity main = AppStart.start("onetouch");
        AppStart.mainScreen(main).getView().findViewById(R.id.fab).performClick();

        Fragment done = waitFor(main, "clean");
        assertTrue(done instanceof CleaneCompletescreen);
        assertFalse(thumb.exists() || log.exists() || tmp.exists() || empty.exists() || cache.exists() || cache2.exists());
        assertTrue(keep.exists());
        // Locale.US keeps the decimal point a dot; with a folder length of 0, 1,024,000 / 1024.0
        // formats as "1000.00".
        assertEquals(String.format(Locale.US, "%.2f", freed / 1024.0),
                ((TextView) done.getView().findViewById(R.id.cleantxtdata)).getText().toString());
        assertEquals("KB", ((TextView) done.getView().findViewById(R.id.txtGB)).getText().toString());
    }
}
