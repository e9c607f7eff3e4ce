/*
 * Click handler that dismisses the ThreshHoldDialog given at construction. It keeps no state
 * beyond that reference.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.ThreshHoldDialog;

public final class ThreshHoldCloseListener implements View.OnClickListener {
    public final ThreshHoldDialog dialog;

    public ThreshHoldCloseListener(final ThreshHoldDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
