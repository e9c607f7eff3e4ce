/*
 * Opens a fixed web address in whichever app handles a VIEW intent, launched from the main
 * activity.
 */
package app.events;

import android.content.Intent;
import android.net.Uri;

import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;

public final class OpenWebsiteTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.studio.example"));
        // NEW_TASK starts the viewer in its own task; startActivity throws
        // ActivityNotFoundException if no app can handle the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }

    public OpenWebsiteTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
