/*
 * Click handler that dismisses the TermsAndPrivacyDialog passed to its constructor. It keeps no
 * state beyond that dialog reference.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.TermsAndPrivacyDialog;

public final class TermsDialogCloseListener implements View.OnClickListener {
    public final TermsAndPrivacyDialog dialog;

    public TermsDialogCloseListener(final TermsAndPrivacyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
