/*
 * Click handler that sets isRequestForPermission on its NotificationPermissionDialog before
 * dismissing it. A later reader of the flag can then tell acceptance from a plain close.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.NotificationPermissionDialog;

public final class NotificationPermissionAcceptListener implements View.OnClickListener {
    public final NotificationPermissionDialog dialog;

    public NotificationPermissionAcceptListener(final NotificationPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.isRequestForPermission = true;
        dialog.dismiss();
    }
}
