/*
 * Click handler that dismisses the RarelyusedDialog given at construction. Its onClick does the
 * same work as RarelyUsedCloseListener.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.RarelyusedDialog;

public final class RarelyUsedDismissListener implements View.OnClickListener {
    public final RarelyusedDialog dialog;

    public RarelyUsedDismissListener(final RarelyusedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
