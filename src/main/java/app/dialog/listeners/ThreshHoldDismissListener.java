/*
 * Click handler that dismisses the ThreshHoldDialog given at construction. Its onClick does the
 * same work as ThreshHoldCloseListener.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.ThreshHoldDialog;

public final class ThreshHoldDismissListener implements View.OnClickListener {
    public final ThreshHoldDialog dialog;

    public ThreshHoldDismissListener(final ThreshHoldDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
