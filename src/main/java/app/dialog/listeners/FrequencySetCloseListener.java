/*
 * Click handler that dismisses the FrequencySetDialog given at construction. It keeps no state of
 * its own beyond that dialog reference.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.FrequencySetDialog;

public final class FrequencySetCloseListener implements View.OnClickListener{
    public final FrequencySetDialog dialog;

    public FrequencySetCloseListener(final FrequencySetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
