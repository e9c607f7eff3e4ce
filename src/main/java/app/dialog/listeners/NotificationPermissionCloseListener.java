/*
 * Click handler that dismisses its NotificationPermissionDialog without touching
 * isRequestForPermission, so the flag keeps whatever value it already had.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.NotificationPermissionDialog;

public final class NotificationPermissionCloseListener implements View.OnClickListener {
    public final NotificationPermissionDialog dialog;

    public NotificationPermissionCloseListener(final NotificationPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
