/*
 * Click handler that dismisses the BigFileDialog passed to its constructor. It keeps no other
 * state, so each instance serves only that one dialog.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.BigFileDialog;

public final class BigFileCloseListener implements View.OnClickListener {
    public final BigFileDialog dialog;

    public BigFileCloseListener(final BigFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
