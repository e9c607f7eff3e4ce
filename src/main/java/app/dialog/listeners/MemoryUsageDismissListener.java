/*
 * Click handler that dismisses the MemoryUsageDialog given at construction. Its onClick does the
 * same work as MemoryUsageCloseListener.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.MemoryUsageDialog;

public final class MemoryUsageDismissListener implements View.OnClickListener {
    public final MemoryUsageDialog dialog;

    public MemoryUsageDismissListener(final MemoryUsageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
