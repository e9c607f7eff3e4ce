/*
 * Runnable that moves from the activity held by a Gdpr_dialog to MainActivity. It builds the
 * intent, asks for no transition animation, starts MainActivity and then finishes the current
 * activity.
 */
package app.dialog.listeners;

import android.content.Intent;

import com.briletia.speedboosternewdesign.dialog.Gdpr_dialog;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;

public final class GdprStartMainRunnable implements Runnable {
    public final Gdpr_dialog gdprCallback;

    public GdprStartMainRunnable(final Gdpr_dialog gdprCallback) {
        this.gdprCallback = gdprCallback;
    }

    @Override
    public final void run() {
        final Intent intent = new Intent(gdprCallback.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        gdprCallback.activity.overridePendingTransition(0, 0);
        gdprCallback.activity.startActivity(intent);
        // Finishing after startActivity takes the GDPR-hosting activity off the back stack, so
        // pressing back does not return to it.
        gdprCallback.activity.finish();
    }
}
