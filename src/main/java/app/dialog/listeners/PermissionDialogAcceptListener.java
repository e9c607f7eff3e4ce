/*
 * Click handler that dismisses its PermissionDialog and then sets isClickableView. It writes that
 * flag on the Constants object passed to the constructor instead of calling
 * Constants.getInstance().
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.PermissionDialog;
import com.briletia.speedboosternewdesign.template.Constants;

public final class PermissionDialogAcceptListener implements View.OnClickListener {
    public final PermissionDialog dialog;
    public final Constants constants;

    public PermissionDialogAcceptListener(final PermissionDialog dialog, final Constants constants) {
        this.dialog = dialog;
        this.constants = constants;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        constants.isClickableView = true;
    }
}
