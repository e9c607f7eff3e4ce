/*
 * Shared button listener that calls cancel on the dialog for any button, so a cancel listener on
 * that dialog runs too.
 */
package app.events;

import android.content.DialogInterface;

public final class WhatsAppDialogCancelListener implements DialogInterface.OnClickListener {
    public static final WhatsAppDialogCancelListener instance = new WhatsAppDialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
