package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.MyService;
import com.briletia.speedboosternewdesign.fragment.MainScreen_Fragment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as its launcher icon does, in Robolectric: SplashScreen with the launcher intent, the
 * consent dialog on the first run, then every activity and service the app starts, until MainActivity shows the main
 * screen. A screenshot of each screen goes to target/screens/. README: {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Consent dialogs already clicked. A dialog can still report showing on the next round, and it
     * must not be clicked twice.
     */
    private static final Set<Dialog> answered = new HashSet<>();
    /** Drives the last activity started, as Android does (pause, new intent, resume...). */
    public static ActivityController<? extends Activity> controller;

    @Test
    public void firstAndLaterStartReachTheMainScreen() throws Exception {
        // The first run answers the consent dialog. After it is finished, the second run takes the
        // later-start path.
        MainActivity first = start("first");
        first.finish();
        start("later");
    }

    /** Launches the app and follows it to the main screen; returns the MainActivity showing it. */
    public static MainActivity start(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as Android does when it starts the app's process, create the manifest's content providers first
        // (Firebase's and WorkManager's start-up providers among them)
        for (ProviderInfo provider : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Passing the ProviderInfo gives each provider its manifest authority and settings.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // MainActivity binds MyService; Robolectric hands a bound connection only the binder it is given
        Intent bind = new Intent(context, MyService.class);
        // Without this registration, the bind from MainActivity would get no binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(MyService.class, bind).create().get().onBind(bind));
        // a device has its primary external volume; Robolectric has none until a test adds one
        try {
            // Probe only: this call throws when no external volume exists. A volume a test added
            // itself is therefore kept.
            Environment.isExternalStorageManager();
        } catch (ArrayIndexOutOfBoundsException noVolume) {
            ShadowEnvironment.addExternalDir("primary");
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        Activity activity = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        // Numbers the screenshots of one run in the order they were taken.
        int screen = 1;
        // Thirty seconds of wall time. Each round handles one dialog, service or activity and then
        // settles again.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The consent dialog is answered only while SplashScreen is in front, and only once.
            if (activity instanceof SplashScreen && dialog != null && dialog.isShowing() && !answered.contains(dialog)) {
                answered.add(dialog);
                save(dialog.getWindow().getDecorView(), name + "_" + screen++ + "_consent");
                dialog.findViewById(R.id.buttonSplash).performClick();   // "Get started"
                continue;
            }
            // as Android does, a service the app starts is created and handed its start command
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Services started by the app are handled before the next activity, as each is taken
            // off its own queue.
            if (service != null) {
                System.out.println("AppStart: " + activity.getClass().getSimpleName() + " starts " + service);
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // Flags 0 and start id 1, as for a first start.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
                continue;
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The screen being left is saved before the next activity replaces it.
                save(activity.getWindow().getDecorView(), name + "_" + screen++ + "_" + activity.getClass().getSimpleName());
                System.out.println("AppStart: " + activity.getClass().getSimpleName() + " starts " + next);
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // controller always drives the newest activity started. The launcher's
                // SplashScreen is never stored in it.
                controller = Robolectric.buildActivity(type, next).setup();
                activity = controller.get();
                continue;
            }
            // The main screen counts as reached only once the "main_f" fragment is resumed.
            if (activity instanceof MainActivity && mainScreen((MainActivity) activity) != null) {
                // Settled once more so that the screenshot shows the filled-in screen.
                settle();
                save(activity.getWindow().getDecorView(), name + "_" + screen + "_main_screen");
                return (MainActivity) activity;
            }
        }
        throw new AssertionError("the app did not reach the main screen; it shows " + activity);
    }

    /**
     * Returns null until the "main_f" fragment is a resumed MainScreen_Fragment.
     */
    public static MainScreen_Fragment mainScreen(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("main_f");
        return fragment instanceof MainScreen_Fragment && fragment.isResumed() ? (MainScreen_Fragment) fragment : null;
    }

    /** Runs what the main thread has due, and what background threads post to it meanwhile. */
    public static void settle() throws InterruptedException {
        // Ten rounds of 300 ms looper time, 3 s in all. Each 30 ms sleep lets background threads
        // post to the main thread.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(30);
        }
    }

    static void save(View root, String name) throws Exception {
        // A view never laid out has zero size, and Bitmap.createBitmap rejects a zero width or
        // height.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
    }
}
