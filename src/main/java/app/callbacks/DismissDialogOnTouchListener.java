/*
 * Click listener that dismisses the dialog only when the owner AppManager's constants currently
 * allow a touch and the dialog is still showing; otherwise the click is ignored.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.briletia.speedboosternewdesign.fragment.AppManager;

public final class DismissDialogOnTouchListener implements View.OnClickListener {
    public final AppManager owner;
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        AppManager owner = this.owner;
        Dialog dialog = this.dialog;
        if (owner.constants.allowTouch() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public DismissDialogOnTouchListener(AppManager owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
