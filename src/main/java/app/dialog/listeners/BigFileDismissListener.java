/*
 * Click handler that dismisses the BigFileDialog passed to its constructor. Its onClick does
 * exactly the same work as BigFileCloseListener.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.BigFileDialog;

public final class BigFileDismissListener implements View.OnClickListener {
    public final BigFileDialog dialog;

    public BigFileDismissListener(final BigFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
