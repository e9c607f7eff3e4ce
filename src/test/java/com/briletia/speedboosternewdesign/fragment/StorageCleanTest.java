/*
 * Checks the junk cleaner tile. It plants the same kinds of junk as the one-touch test, opens the
 * storage scan screen and inspects its three groups in root. It then taps clean and checks the
 * deletions, the freed size shown, and the stored total of space saved. It relies on
 * OneTouchCleanTest.storage being called before file, and on waitFor returning the tagged
 * fragment.
 */
package com.briletia.speedboosternewdesign.fragment;

import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.file;
import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StorageCleanTest {

    @Test
    public void junkCleanerListsTheGroupsAndDeletesTheCheckedItems() throws Exception {
        OneTouchCleanTest.storage();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        File thumb = file("DCIM/.thumbnails/t1.jpg", 300_000);
        File log = file("Documents/app.log", 200_000);
        File tmp = file("Download/part.tmp", 100_000);
        File empty = new File(Environment.getExternalStorageDirectory(), "Old/Empty");
        assertTrue(empty.mkdirs());
        File cache = file("Android/data/com.example.game/cache/blob.bin", 400_000);
        File keep = file("Music/song.mp3", 50_000);
        // 300,000 + 200,000 + 100,000 + 400,000 = 1,000,000 bytes of junk plus the empty folder's
        // reported length; song.mp3 is not counted.
        long freed = 1_000_000 + empty.length();

        MainActivity main = AppStart.start("storage");
        AppStart.mainScreen(main).getView().findViewById(R.id.tracecleanlyt).performClick();
        StorageLoading_Screen screen = (StorageLoading_Screen) waitFor(main, "trash_f");
        // An extra settle after the screen appears lets the scan finish filling root.
        AppStart.settle();
        List<Group_AdvancedCleaner> root = screen.root;
        // Three groups: app caches first (400,000 bytes from the game's folder, listed under its
        // package name), then the other junk, then a group that stays empty in this setup.
        assertEquals(3, root.size());
        assertEquals(400_000f, root.get(0).getSize(), 0f);
        assertEquals("com.example.game", root.get(0).getChildItem(0).fullname);
        // Logs 200,000 + temporary 100,000 + thumbnails 300,000 = 600,000 bytes, plus the empty
        // folder.
        assertEquals(600_000f + empty.length(), root.get(1).getSize(), 0f);
        List<String> other = new ArrayList<>();
        for (int j = 0; j < root.get(1).getChildrenCount(); j++) {
            other.add(root.get(1).getChildItem(j).fullname);
        }
        // Child names in the order the second group holds them.
        assertEquals(Arrays.asList("Log files", "Temporary files", "Empty folders", "Thumbnails"), other);
        assertEquals(0, root.get(2).getChildrenCount());

        // The stored total is read before cleaning, so only the increase from this clean is
        // checked.
        long saved = new SharedPreferenceApplication().getLastSpaceData(main);
        screen.getView().findViewById(R.id.relativeCleanup).performClick();
        Fragment done = waitFor(main, "clean");
        assertTrue(done instanceof CleaneCompletescreen);
        assertFalse(thumb.exists() || log.exists() || tmp.exists() || empty.exists() || cache.exists());
        assertTrue(keep.exists());
        assertEquals(String.format(Locale.US, "%.2f", freed / 1024.0),
                ((TextView) done.getView().findViewById(R.id.cleantxtdata)).getText().toString());
        // freed / 1024 is integer division, so only whole KB are added: with a folder length of 0,
        // 1,000,000 / 1024 = 976 and 976 × 1024 = 999,424 bytes.
        assertEquals(saved + freed / 1024 * 1024, new SharedPreferenceApplication().getLastSpaceData(main));
    }
}
