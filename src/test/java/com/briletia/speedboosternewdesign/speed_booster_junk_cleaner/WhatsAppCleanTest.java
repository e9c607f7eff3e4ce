/*
 * Creates four files under WhatsApp's media folder and opens the WhatsApp cleaner from the main
 * screen. It selects all that is listed and deletes it, then checks which files are gone, the
 * freed size shown on the completion screen, and the stored freed-space total. File setup and
 * waiting come from OneTouchCleanTest; opening and confirming deletion come from LargeFilesTest.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.file;
import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.storage;
import static com.briletia.speedboosternewdesign.fragment.OneTouchCleanTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.CleaneCompletescreen;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import java.io.File;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WhatsAppCleanTest {

    @Test
    public void whatsAppCleanerListsTheMediaAndDeletesTheSelection() throws Exception {
        storage();
        String media = "Android/media/com.whatsapp/WhatsApp/Media/";
        File image = file(media + "WhatsApp Images/IMG-1.jpg", 200_000);
        File video = file(media + "WhatsApp Video/VID-1.mp4", 500_000);
        File doc = file(media + "WhatsApp Documents/bill.pdf", 300_000);
        File status = file(media + ".Statuses/s.jpg", 100_000);

        MainActivity main = AppStart.start("whatsapp");
        WhatsAppCleanActivity whatsapp = LargeFilesTest.open(main, R.id.cd_whatsapp, WhatsAppCleanActivity.class);
        RecyclerView list = whatsapp.findViewById(R.id.recycler_view);
        // Four files exist but the list has two rows; only the image and video are removed below,
        // while the document and the .Statuses file survive.
        assertEquals(2, list.getAdapter().getItemCount());

        // This is the stored total before deleting; it is compared after the clean.
        long saved = new SharedPreferenceApplication().getLastSpaceData(main);
        whatsapp.findViewById(R.id.relCheckbox).performClick();
        LargeFilesTest.confirmDelete(whatsapp);
        Fragment done = waitFor(main, "clean");
        assertTrue(done instanceof CleaneCompletescreen);
        assertFalse(image.exists() || video.exists());
        assertTrue(doc.exists() && status.exists());
        // The expected text is 200,000 + 500,000 = 700,000 bytes, divided by 1024.0 to give
        // 683.59375, shown as "683.59". Locale.US keeps the decimal point fixed.
        assertEquals(String.format(Locale.US, "%.2f", 700_000 / 1024.0),
                ((TextView) done.getView().findViewById(R.id.cleantxtdata)).getText().toString());
        // Integer division gives 700,000 / 1024 = 683, and 683 × 1024 = 699,392. The stored total
        // therefore grows by the freed bytes rounded down to whole 1024-byte units.
        assertEquals(saved + 700_000 / 1024 * 1024, new SharedPreferenceApplication().getLastSpaceData(main));
    }
}
