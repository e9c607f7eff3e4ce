/*
 * Click handler that dismisses the DialogMoreApps instance given at construction. It keeps no
 * other state.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.DialogMoreApps;

public final class MoreAppsCloseListener implements View.OnClickListener {
    public final DialogMoreApps dialog;

    public MoreAppsCloseListener(final DialogMoreApps dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
