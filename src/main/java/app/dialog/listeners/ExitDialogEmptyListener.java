/*
 * Click handler that takes no action: onClick only reads a static ExitDialog field. It holds no
 * per-dialog state, so one shared object is exposed through instance.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.ExitDialog;

public final class ExitDialogEmptyListener implements View.OnClickListener {
    public final static ExitDialogEmptyListener instance = new ExitDialogEmptyListener();

    public ExitDialogEmptyListener() {
    }

    @Override
    public final void onClick(final View v) {
        // Only touches ExitDialog's static field; the value is unused.
        final int DEFAULT = ExitDialog.DEFAULT_VALUE;
    }
}
