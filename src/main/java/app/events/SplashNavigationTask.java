package app.events;

import android.content.Intent;
import android.os.Build;

import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.SplashScreen;

public final class SplashNavigationTask implements Runnable {
    public final SplashScreen activity;

    @Override
    public final void run() {
        SplashScreen activity = this.activity;
        try {
            Intent intent = new Intent(activity, MainActivity.class);
            // Flags are NEW_TASK plus CLEAR_TOP, so the main activity starts in a new task and
            // any activities above an existing main activity are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // No transition animation is played while switching from the splash to the main
            // screen.
            activity.overridePendingTransition(0, 0);
            activity.startActivity(intent);
            activity.finish();
            // After finishing, API 21 and above also remove the task; any exception while
            // navigating is ignored.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.finishAndRemoveTask();
            } else {
                activity.finish();
            }
        } catch (Exception e) {}
    }

    public SplashNavigationTask(SplashScreen splashScreen) {
        this.activity = splashScreen;
    }
}
