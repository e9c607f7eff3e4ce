/*
 * Click handler that dismisses the RarelyusedDialog given at construction. It keeps no state
 * beyond that reference.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.RarelyusedDialog;

public final class RarelyUsedCloseListener implements View.OnClickListener {
    public final RarelyusedDialog dialog;

    public RarelyUsedCloseListener(final RarelyusedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
