/*
 * Click handler that dismisses the FrequencySetDialog given at construction. Its onClick does the
 * same work as FrequencySetCloseListener.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.FrequencySetDialog;

public final class FrequencySetDismissListener implements View.OnClickListener {
    public final FrequencySetDialog dialog;

    public FrequencySetDismissListener(final FrequencySetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
