/*
 * Builds and shows the UsageTips dialog with the subscription style, passing the main activity as
 * both the context and the third argument.
 */
package app.events;

import android.app.Dialog;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.UsageTips;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;

public final class UsageTipsTask implements Runnable {
    public final MainActivity activity;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Dialog dialog = new UsageTips(activity, R.style.subscription, activity);
        dialog.show();
        // When the dialog is dismissed, the activity's onUsageTipsDismissed receives the dialog
        // interface.
        dialog.setOnDismissListener(dialogInterface -> activity.onUsageTipsDismissed(dialogInterface));
    }

    public UsageTipsTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
