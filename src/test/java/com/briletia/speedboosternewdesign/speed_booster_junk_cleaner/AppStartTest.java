/*
 * Fakes the device's RAM and storage figures, starts the app through AppStart.start, and checks
 * the three usage texts on the main screen. The RAM total comes from the host's /proc/meminfo, and
 * the free part is set to a quarter of it.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;
import com.briletia.speed_booster_junk_cleaner.R;
import java.io.BufferedReader;
import java.io.FileReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    @Test
    public void mainScreenShowsTheDevicesRamAndStorageUse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the RAM total is read from /proc/meminfo (kB), the free part from ActivityManager: a quarter free
        long totalKb;
        try (BufferedReader in = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo has the form "MemTotal: N kB", so the second
            // whitespace-separated field is N.
            totalKb = Long.parseLong(in.readLine().split("\\s+")[1]);
        }
        long totalMb = totalKb / 1024;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = totalKb * 1024;
        // The free part is a quarter of the total in whole MB, converted to bytes; for example,
        // 16000 MB total gives 4000 MB free.
        memory.availMem = totalMb / 4 * 1048576;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // internal storage 4.096 GB with 40% available; the (non-removable) external storage is not counted
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 400_000, 400_000);
        // These external figures differ from the internal ones, so counting them would change all
        // three expected texts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 500_000, 100_000, 100_000);

        MainActivity main = AppStart.start("appstarttest");
        AppStart.settle();

        // Used share in percent, truncated; for example, 16000 MB total gives (16000 - 4000) * 100
        // / 16000 = 75, shown as "75%".
        int ram = (int) ((totalMb - totalMb / 4) * 100f / totalMb);
        assertEquals(ram + "%", ((TextView) main.findViewById(R.id.txtRamPercentage)).getText().toString());
        assertEquals("60%", ((TextView) main.findViewById(R.id.txtCleanerPercentage)).getText().toString());
        // With 4096-byte blocks, the 600,000 used blocks are 2,457,600,000 bytes, about 2.29 GB
        // (divided by 2^30), and the 1,000,000 blocks in total are about 3.81 GB.
        assertEquals("2.29GB/3.81GB", ((TextView) main.findViewById(R.id.txtCleanerStatistics)).getText().toString());
    }
}
