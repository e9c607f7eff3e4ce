/*
 * Picks the RAM routine by platform level: API 24 and above calls killRamData_AboveMarshmallow,
 * API 23 and below calls setFreeableRamSize on the rocket activity.
 */
package app.events;

import android.os.Build;

import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.RocketActivity;

public final class RocketRamTask implements Runnable {
    public final RocketActivity activity;

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT > 23) {
            this.activity.killRamData_AboveMarshmallow();
        } else {
            this.activity.setFreeableRamSize();
        }
    }

    public RocketRamTask(RocketActivity rocketActivity) {
        this.activity = rocketActivity;
    }
}
