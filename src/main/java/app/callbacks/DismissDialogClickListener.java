/*
 * Dialog button listener, held in one static instance, that dismisses its dialog for any button
 * index. Unlike cancel, dismiss does not fire the dialog's cancel listener.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.fragment.AppManager;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppManager appManager = AppManager.instance;
        dialogInterface.dismiss();
    }
}
