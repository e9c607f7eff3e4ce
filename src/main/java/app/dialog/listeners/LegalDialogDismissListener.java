/*
 * Dismiss listener with no per-dialog state, shared through instance. When a dialog it is attached
 * to closes, it reads LegalDialog.NONE and then records a "LeagalDialog" screen event through the
 * Constants singleton, with the event name spelled exactly as written.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.dialog.LegalDialog;
import com.briletia.speedboosternewdesign.template.Constants;

public final class LegalDialogDismissListener implements DialogInterface.OnDismissListener {
    public final static LegalDialogDismissListener instance = new LegalDialogDismissListener();

    public LegalDialogDismissListener() {
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Only touches LegalDialog's static field; the value is unused.
        final int NONE = LegalDialog.NONE;
        Constants.getInstance().addScreenEvent("LeagalDialog");
    }
}
