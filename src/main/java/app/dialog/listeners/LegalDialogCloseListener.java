/*
 * Click handler that dismisses the LegalDialog passed to its constructor. It keeps no other state.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.LegalDialog;

public final class LegalDialogCloseListener implements View.OnClickListener {
    public final LegalDialog dialog;

    public LegalDialogCloseListener(final LegalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
