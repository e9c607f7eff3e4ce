/*
 * Opens the trash screen's downloads view over a folder tree Download/Trip/Day1 holding one
 * 1000-byte file, taps into Trip and then Day1, and checks that the path titles grow to Download,
 * Trip, Day1. A tap on the Trip title cuts the path back to Download and Trip, sets popBackStack
 * to 1 and shows Trip's contents again, whose first row is Day1.
 */
package com.briletia.speedboosternewdesign.fragment;

import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.file;
import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.template.Constants;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DownloadsTest {

    /**
     * Reads the name of the first file row, taps its click area and settles, returning the name so
     * the caller can check which folder was opened.
     */
    static String openFirstRow(RecyclerView files) throws Exception {
        String name = ((TextView) files.getChildAt(0).findViewById(R.id.txtFileName)).getText().toString();
        files.getChildAt(0).findViewById(R.id.rel_click_get).performClick();
        AppStart.settle();
        return name;
    }

    @Test
    public void downloadsOpensFoldersAndAPathTitleGoesBackToItsFolder() throws Exception {
        OneTouchCleanTest.storage();
        // Shared storage is marked mounted before the file is written and the app starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file("Download/Trip/Day1/photo.jpg", 1000);
        MainActivity main = AppStart.start("downloads");
        AppStart.mainScreen(main).getView().findViewById(R.id.tracecleanlyt).performClick();
        waitFor(main, "trash_f").getView().findViewById(R.id.relativeMenu).performClick();
        AppStart.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.relativeDownloads).performClick();
        Download_Fragment downloads = (Download_Fragment) waitFor(main, "trash_download_f");
        AppStart.settle();
        RecyclerView files = downloads.getView().findViewById(R.id.lstView_cleaner_download);
        assertEquals("Trip", openFirstRow(files));
        assertEquals("Day1", openFirstRow(files));
        Constants constants = Constants.getInstance();
        assertEquals(Arrays.asList("Download", "Trip", "Day1"), constants.listTitleDownload);

        RecyclerView titles = downloads.getView().findViewById(R.id.lstView_downlod_title);
        titles.getChildAt(0).findViewById(1).performClick();   // "Trip"
        AppStart.settle();
        assertEquals(Arrays.asList("Download", "Trip"), constants.listTitleDownload);
        // One level, Day1, was left, and popBackStack reads 1.
        assertEquals(1, constants.popBackStack);
        // The file list shows Trip again, so its first row is the Day1 folder.
        assertEquals("Day1", ((TextView) files.getChildAt(0).findViewById(R.id.txtFileName)).getText().toString());
    }
}
