/*
 * Click handler that dismisses the LanguageSelectDialog given at construction. Its onClick does
 * the same work as LanguageSelectCloseListener.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.LanguageSelectDialog;

public final class LanguageSelectDismissListener implements View.OnClickListener {
    public final LanguageSelectDialog dialog;

    public LanguageSelectDismissListener(final LanguageSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
