package com.briletia.speedboosternewdesign.receivers;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import androidx.startup.AppInitializer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test setup for the OS-facing jobs: a fresh process (app singletons, WorkManager) and waiting on work. */
public final class OsEntry {
    private OsEntry() {}

    /** Clears the app's and WorkManager's singletons; with providers, creates the manifest's content providers as Android does at process start. */
    public static Context freshProcess(boolean providers) throws Exception {
        // receivers built at app set-up hold these singletons in fields: the same objects get a fresh state
        renew(Constants.class, Constants.getInstance());
        renew(SharedPreferenceApplication.class, SharedPreferenceApplication.getInstance());
        clear(CleanerData.class, "_instance");
        clear(DatabaseHandler.class, "sInstance");
        // A delegate that is set would be returned in place of the default instance, so it is
        // cleared too.
        WorkManagerImpl.setDelegate(null);
        clear(WorkManagerImpl.class, "sDefaultInstance");
        // Clearing AppInitializer lets androidx.startup initializers run again in the new process.
        clear(AppInitializer.class, "sInstance");
        Context context = RuntimeEnvironment.getApplication();
        if (providers) {
            for (ProviderInfo provider : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Each provider is built from its manifest entry and created, which runs its
                // onCreate.
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        }
        return context;
    }

    /**
     * Copies every instance field of a newly built object onto the existing one. The class needs a
     * no-arg constructor. Static fields are skipped, so the singleton slot keeps the same object.
     */
    private static <T> void renew(Class<T> type, T instance) throws Exception {
        Constructor<T> create = type.getDeclaredConstructor();
        create.setAccessible(true);
        T fresh = create.newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(instance, field.get(fresh));
            }
        }
    }

    /**
     * Nulls a static field by name. If the field is renamed, this throws NoSuchFieldException.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Delivers a broadcast that carries data (package:...) to the manifest receivers whose filter matches it, as
     * Android does; Robolectric registers manifest receivers with their actions only, so sendBroadcast misses them.
     */
    public static int deliver(Context context, Intent intent) throws Exception {
        // Matching uses the intent's data as well as its action.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Each match gets a new receiver from its no-arg constructor, called directly on this
        // thread.
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(context, intent);
        }
        // Returns how many receivers matched, so 0 means no filter matched.
        return receivers.size();
    }

    /** Runs the main looper (where WorkManager 2.7 starts workers) for about ms of real time. */
    public static void idle(long ms) throws InterruptedException {
        // Each pass moves the looper clock 100 ms but sleeps only 20 ms, so looper time runs ahead
        // of the wall clock.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The state of the unique work of that name, after letting WorkManager act. */
    public static WorkInfo.State unique(Context context, String name) throws Exception {
        idle(500);
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
        // Takes the last WorkInfo in the list. Returns null when no work has that name.
        return infos.isEmpty() ? null : infos.get(infos.size() - 1).getState();
    }

    /** Waits until every work with that tag has finished; returns their states. */
    public static List<WorkInfo> finished(Context context, String tag) throws Exception {
        List<WorkInfo> infos = null;
        // Gives up after 20 s of real time and returns the last states seen, finished or not. With
        // no tagged work, that is an empty list.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            idle(200);
            infos = WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
            if (!infos.isEmpty() && infos.stream().allMatch(i -> i.getState().isFinished())) {
                break;
            }
        }
        return infos;
    }
}
