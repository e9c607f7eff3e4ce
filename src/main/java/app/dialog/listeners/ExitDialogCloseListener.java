/*
 * Click handler that dismisses its ExitDialog and leaves isYesPressed untouched, unlike
 * ExitDialogYesListener, which sets that flag before dismissing.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.ExitDialog;

public final class ExitDialogCloseListener implements View.OnClickListener {
    public final ExitDialog dialog;

    public ExitDialogCloseListener(final ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
