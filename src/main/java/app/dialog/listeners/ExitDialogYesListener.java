/*
 * Click handler for the yes choice: it sets isYesPressed on its ExitDialog and then dismisses it.
 * Code that reads the flag afterwards can then tell a yes from other ways of closing.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.ExitDialog;

public final class ExitDialogYesListener implements View.OnClickListener {
    public final ExitDialog dialog;

    public ExitDialogYesListener(final ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.isYesPressed = true;
        dialog.dismiss();
    }
}
