/*
 * Tests the large-files screen: files of 1 MiB (1048576 bytes) and more are listed, and deleting
 * the selected one records the space freed. Files are created through OneTouchCleanTest's
 * storage() and file() helpers, the app is started with AppStart.start, and the tile's activity is
 * started by hand with open(). After the delete, waitFor(main, "clean") returns the fragment under
 * that tag.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.file;
import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.storage;
import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.CleaneCompletescreen;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LargeFilesTest {

    /** Taps the main-screen tile and starts the activity it asks for, as Android would. */
    static <T extends Activity> T open(MainActivity main, int tile, Class<T> type) throws Exception {
        // The tile is looked up in the main-screen fragment's view; mainScreen returns null unless
        // that fragment is resumed.
        AppStart.mainScreen(main).getView().findViewById(tile).performClick();
        AppStart.settle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is started by hand because Robolectric only records the start; three rounds
        // of settle follow so background loading can post its results.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        for (int i = 0; i < 3; i++) {
            AppStart.settle();
        }
        return activity;
    }

    /**
     * Taps the clean button, then the positive button of the newest AlertDialog; this assumes the
     * tap shows that dialog.
     */
    static void confirmDelete(Activity activity) throws Exception {
        activity.findViewById(R.id.appcompt_clean).performClick();
        AppStart.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void largeFilesListsFilesOfOneMegabyteAndUpAndDeletesTheSelectedOne() throws Exception {
        storage();
        File video = file("Movies/trip.mp4", 3 * 1048576);
        File zip = file("Download/backup.zip", 1048576);
        // One byte below 1 MiB, so it must be left out; the list below holds 2 entries, which
        // shows the limit is inclusive at exactly 1048576 bytes.
        File small = file("Download/notes.txt", 1048575);

        MainActivity main = AppStart.start("large");
        LargeFileActivity large = open(main, R.id.cd_large, LargeFileActivity.class);
        RecyclerView list = large.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are ordered largest first: the 3 MiB video is row 0 and the 1 MiB zip is row 1.
        assertEquals("3.00 MB", ((TextView) list.getChildAt(0).findViewById(R.id.txtSize)).getText().toString());
        assertEquals("1.00 MB", ((TextView) list.getChildAt(1).findViewById(R.id.txtSize)).getText().toString());

        // Read before the delete so the increase can be checked: it must be exactly 3 * 1048576
        // bytes, the video's size.
        long saved = new SharedPreferenceApplication().getLastSpaceData(main);
        list.getChildAt(0).findViewById(R.id.radio).performClick();
        confirmDelete(large);
        Fragment done = waitFor(main, "clean");
        assertTrue(done instanceof CleaneCompletescreen);
        assertTrue(large.isFinishing());
        assertFalse(video.exists());
        assertTrue(zip.exists() && small.exists());
        // The completion screen shows the freed size as the number "3.00" and the unit "MB" in
        // separate views.
        assertEquals("3.00", ((TextView) done.getView().findViewById(R.id.cleantxtdata)).getText().toString());
        assertEquals("MB", ((TextView) done.getView().findViewById(R.id.txtGB)).getText().toString());
        assertEquals(saved + 3 * 1048576, new SharedPreferenceApplication().getLastSpaceData(main));
    }
}
