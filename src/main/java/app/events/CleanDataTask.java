/*
 * Runs the notification storage screen's clean step, then finishes that screen; the screen is
 * closed only after cleandata returns.
 */
package app.events;

import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.StorageScreen_Notification;

public final class CleanDataTask implements Runnable {
    public final StorageScreen_Notification notification;

    public CleanDataTask(final StorageScreen_Notification notification) {
        this.notification = notification;
    }

    @Override
    public final void run() {
        StorageScreen_Notification notification = this.notification;
        notification.cleandata();
        notification.finish();
    }
}
