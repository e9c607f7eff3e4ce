/*
 * Robolectric tests that send system broadcasts (screen on and off, boot, low and OK storage,
 * package added) and check what the app's receivers, services and workers do in response. Each
 * test gets its Context from OsEntry.freshProcess(true) and sets any settings flags on the
 * Constants singleton before it starts MyService or sends a broadcast. Results are read back from
 * WorkManager, by unique work name or by worker class name as tag, and from the shadowed
 * NotificationManager by notification id. Started activities and services are taken from the
 * Application shadow's queues, so each read consumes one entry.
 */
package com.briletia.speedboosternewdesign.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.widget.TextView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.AutokillWorkerforRAM;
import com.briletia.speedboosternewdesign.Service.MyService;
import com.briletia.speedboosternewdesign.Service.ScreenOnWorker;
import com.briletia.speedboosternewdesign.Service.StartUpWorker;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.AppInstallPopupActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationLowSpaceDisableActivity;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Unique work names that screen-on must enqueue and screen-off must cancel; both loops in the
     * first test check all three.
     */
    private static final String[] REMINDERS = {"MemoryUsage", "junkreminder", "Autokill"};

    /**
     * Returns the oldest activity start the Application recorded and removes it from the queue, or
     * null when nothing was started.
     */
    private static Intent next(Context context) {
        return shadowOf((Application) context).getNextStartedActivity();
    }

    @Test
    public void screenOnSchedulesTheRemindersAndScreenOffCancelsThem() throws Exception {
        Context context = OsEntry.freshProcess(true);
        Constants.getInstance().isAutoKill = true;        // as SplashScreen loads the settings
        Constants.getInstance().isScreenTurnoff = true;
        // MyService gets action "start" and one start command with start id 1 before any screen
        // broadcast is sent; the screen-on checks below rely on that order.
        Robolectric.buildService(MyService.class, new Intent(context, MyService.class).setAction("start")).create().startCommand(0, 1);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        for (String name : REMINDERS) {
            WorkInfo.State state = OsEntry.unique(context, name);
            // RUNNING is accepted as well as ENQUEUED, because the executor may already have
            // picked the work up by the time it is read.
            assertTrue(name + " " + state, state == WorkInfo.State.ENQUEUED || state == WorkInfo.State.RUNNING);
        }
        // WorkManager tags each request with its worker's class name, so a non-empty list means a
        // ScreenOnWorker request exists.
        assertFalse(WorkManager.getInstance(context).getWorkInfosByTag(ScreenOnWorker.class.getName()).get().isEmpty());
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        for (String name : REMINDERS) {
            // CANCELLED is required, not just "not enqueued", so work that had already finished or
            // was never created fails here.
            assertEquals(name, WorkInfo.State.CANCELLED, OsEntry.unique(context, name));
        }
    }

    @Test
    public void autoKillActsOnlyWhileTheAppIsNotInFront() throws Exception {
        Context context = OsEntry.freshProcess(true);
        // With the permission granted, a missing notification can only come from the worker's own
        // foreground check.
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // the worker runs inside the app's process, which is in front or only cached
        RunningAppProcessInfo app = new RunningAppProcessInfo(context.getPackageName(), Process.myPid(), null);
        // FOREGROUND is tried first, so any notification seen in that pass must come from it and
        // fails the check; CACHED is tried second.
        for (int importance : new int[] {RunningAppProcessInfo.IMPORTANCE_FOREGROUND, RunningAppProcessInfo.IMPORTANCE_CACHED}) {
            app.importance = importance;
            // The process list is replaced on each pass, so the worker only ever sees the one
            // importance under test.
            shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(List.of(app));
            // getResult().get() waits until the enqueue itself is done, not until the worker has
            // run; the next line is called before notifications are read.
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(AutokillWorkerforRAM.class)).getResult().get();
            OsEntry.finished(context, AutokillWorkerforRAM.class.getName());
            Notification autoKill = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(2);
            // Worked cases: FOREGROUND expects false, so no notification 2; CACHED expects true,
            // so notification 2 must be posted.
            assertEquals("importance " + importance, importance == RunningAppProcessInfo.IMPORTANCE_CACHED, autoKill != null);
        }
    }

    @Test
    public void screenOffAfterAProcessRestartStillCancelsAutokill() throws Exception {
        Context context = OsEntry.freshProcess(true);
        Constants.getInstance().isAutoKill = true;
        // The controller is kept so the service can be destroyed before the simulated process
        // restart.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertFalse(OsEntry.unique(context, "Autokill").isFinished());
        service.destroy();
        context = OsEntry.freshProcess(true);               // Android ended the process; WorkManager keeps the work
        Constants.getInstance().isAutoKill = true;          // the user opens the app again
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // The second process enqueues again under the same unique name before screen-off, and the
        // cancel must still leave the work CANCELLED.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(WorkInfo.State.CANCELLED, OsEntry.unique(context, "Autokill"));
    }

    @Test
    public void bootStartsTheCleanerWorkerAndArmsTheLowSpaceWarning() throws Exception {
        Context context = OsEntry.freshProcess(true);
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        SharedPreferenceApplication prefs = SharedPreferenceApplication.getInstance();
        // The low-space reminder is turned on before the first boot broadcast, and the later
        // checks on the low-space receiver depend on it.
        prefs.setLowSpaceReminder(context, true);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // OsEntry.idle(300) runs after each broadcast, before any check that depends on that
        // broadcast.
        OsEntry.idle(300);
        assertFalse(WorkManager.getInstance(context).getWorkInfosByTag(StartUpWorker.class.getName()).get().isEmpty());
        prefs.setScreenTurnOff(context, true);
        // A second boot broadcast is sent after screen turn-off is set, because the first boot ran
        // with that setting off.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        OsEntry.idle(300);
        assertFalse(WorkManager.getInstance(context).getWorkInfosByTag(ScreenOnWorker.class.getName()).get().isEmpty());
        // The low-space receiver must be left enabled after boot, or the storage-low broadcast
        // below would reach no receiver.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, BroadcastReceiver_LowSpace.class)));

        context.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        OsEntry.idle(300);
        Notification warning = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(3);
        assertNotNull("no low-space notification", warning);
        assertEquals(context.getString(R.string.txtLowSpace_notificationtitle), shadowOf(warning).getContentTitle().toString());
        // Storage-low also clears the "device OK" preference, and storage-OK sets it again at the
        // end of the test.
        assertFalse(prefs.getDeviceOK(context));
        // Sending the content intent acts as a tap on the notification, and the started activity
        // is then read from the Application queue.
        warning.contentIntent.send();
        Intent tap = next(context);
        assertEquals(NotificationLowSpaceDisableActivity.class.getName(), tap.getComponent().getClassName());
        // The tapped activity forwards to MainActivity and finishes at once; both are checked.
        Activity trampoline = Robolectric.buildActivity(NotificationLowSpaceDisableActivity.class, tap).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trampoline.isFinishing());
        context.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_OK));   // space freed again
        OsEntry.idle(300);
        assertTrue(prefs.getDeviceOK(context));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text measured as drawn
    public void installingAnAppOffersToDeleteItsDownloadedApk() throws Exception {
        Context context = OsEntry.freshProcess(true);
        ShadowEnvironment.addExternalDir("emulated");    // the device's external volume, for isExternalStorageManager()
        AppOpsManager ops = context.getSystemService(AppOpsManager.class);
        // Allowing this app op makes the app count as external-storage manager, so it may delete
        // the downloaded file.
        shadowOf(ops).setMode("android:manage_external_storage", Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.versionName = "2.1";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/notes-2.1.apk");
        apk.getParentFile().mkdirs();
        // 4096 zero bytes are enough, because the package info for this path comes from the next
        // line, not from the file's contents.
        Files.write(apk.toPath(), new byte[4096]);
        // Maps the file's path to the installed package, so an apk in Download can be matched to
        // the package that was just added.
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), notes);
        shadowOf(context.getPackageManager()).installPackage(notes);

        // Exactly one receiver must take PACKAGE_ADDED; the receiver then starts its own
        // IntentService, which the test creates and starts by hand.
        assertEquals(1, OsEntry.deliver(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"))));
        Intent service = shadowOf((Application) context).getNextStartedService();
        assertEquals(AppInstalledReceiver.MyIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AppInstalledReceiver.MyIntentService.class, service).create().startCommand(0, 1);
        Intent popup = null;
        // Polls up to 50 rounds of OsEntry.idle(100), stopping as soon as the service's background
        // work has started the popup.
        for (int i = 0; i < 50 && popup == null; i++) {
            OsEntry.idle(100);
            popup = next(context);
        }
        assertNotNull("no install popup", popup);
        assertEquals(AppInstallPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(apk.getAbsolutePath(), popup.getStringExtra("filename"));
        Activity activity = Robolectric.buildActivity(AppInstallPopupActivity.class, popup).setup().get();
        OsEntry.idle(300);
        // the dialog-sized popup gives its message room: not a letter a line
        assertTrue(((TextView) activity.findViewById(R.id.deleteapk)).getLineCount() <= 4);
        // Clean must delete the file, close the popup and show at least one toast.
        activity.findViewById(R.id.btnClean).performClick();
        assertFalse(apk.exists());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
