/*
 * Exercises the app-list worker on a Robolectric device. Two user apps and a system app are
 * installed through the shadowed package manager, one user app is put on the database ignore list,
 * and the app is launched. Once the GetAppListWorker run has succeeded, the shared Constants
 * singleton must list both user apps with only the ignored one checked, hold just the ignored
 * package name, and carry the user labels but not the system one.
 */
package com.briletia.speedboosternewdesign.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import androidx.work.WorkInfo;
import com.briletia.speedboosternewdesign.receivers.OsEntry;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppStart;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetAppListWorkerTest {

    /**
     * Only package name, label and flags are filled in; flags 0 makes a user app, FLAG_SYSTEM a
     * system app.
     */
    static void install(Context context, String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void appStartListsTheUserAppsAndChecksTheIgnoredOnes() throws Exception {
        Context context = OsEntry.freshProcess(false);
        install(context, "com.example.notes", "Notes", 0);
        install(context, "com.example.game", "Game", 0);
        install(context, "com.example.sysui", "System UI", ApplicationInfo.FLAG_SYSTEM);
        DatabaseHandler.getInstance(context).addIgnroreList("com.example.game");
        AppStart.start("applist");
        // The first finished run of the worker, looked up by class name, must have succeeded
        // before its results are read.
        List<WorkInfo> runs = OsEntry.finished(context, GetAppListWorker.class.getName());
        assertEquals(WorkInfo.State.SUCCEEDED, runs.get(0).getState());
        Constants constants = Constants.getInstance();
        Map<String, Boolean> listed = constants.listIgnoredApp.stream()
                .collect(Collectors.toMap(p -> p.packageName, DetailProcess::getChecked));
        // Comparing with a two-entry map proves the system app was not listed at all and that only
        // the ignored package is checked.
        assertEquals(Map.of("com.example.notes", false, "com.example.game", true), listed);
        assertEquals(List.of("com.example.game"), constants.listIgnoredAppString);
        assertTrue(constants.getInstalledAppName.containsAll(List.of("Notes", "Game")));
        assertTrue(!constants.getInstalledAppName.contains("System UI"));
    }
}
