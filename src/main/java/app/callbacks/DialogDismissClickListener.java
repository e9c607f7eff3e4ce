/*
 * View click listener that dismisses the given dialog only if it is still showing, so repeated or
 * late clicks do nothing.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;
import com.briletia.speedboosternewdesign.template.AppsDataInfo;

import java.util.ArrayList;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        ArrayList<AppsDataInfo> systemApps = AppManagerNew.systemApps;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
