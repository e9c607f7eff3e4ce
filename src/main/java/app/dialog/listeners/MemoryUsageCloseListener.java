/*
 * Click handler that dismisses the MemoryUsageDialog given at construction. It keeps no state
 * beyond that reference.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.MemoryUsageDialog;

public final class MemoryUsageCloseListener implements View.OnClickListener {
    public final MemoryUsageDialog dialog;

    public MemoryUsageCloseListener(final MemoryUsageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
