/*
 * Shows the terms-and-privacy dialog over the main activity with the dialog theme, and routes its
 * dismissal to the activity's onMoreAppsDialogDismissed. The listener is attached after show and
 * still receives any later dismiss.
 */
package app.events;

import android.app.Dialog;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.TermsAndPrivacyDialog;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;

public final class ShowTermsDialogTask implements Runnable {
    public final MainActivity activity;

    public ShowTermsDialogTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Dialog dialog = new TermsAndPrivacyDialog(activity, R.style.dialogTheme);
        dialog.show();
        dialog.setOnDismissListener(activity::onMoreAppsDialogDismissed);
    }
}
