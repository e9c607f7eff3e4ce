/*
 * Click handler that dismisses the LanguageSelectDialog given at construction. It keeps no state
 * beyond that dialog reference.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.LanguageSelectDialog;

public final class LanguageSelectCloseListener implements View.OnClickListener {
    public final LanguageSelectDialog dialog;

    public LanguageSelectCloseListener(final LanguageSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
