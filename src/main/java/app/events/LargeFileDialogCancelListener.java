/*
 * Shared button listener that cancels rather than dismisses the dialog, so the dialog's cancel
 * listener, if set, runs before it closes.
 */
package app.events;

import android.content.DialogInterface;

public final class LargeFileDialogCancelListener implements DialogInterface.OnClickListener {
    public static final LargeFileDialogCancelListener instance = new LargeFileDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
