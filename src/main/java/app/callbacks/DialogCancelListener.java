/*
 * Shared, stateless click listener: whichever dialog button it is attached to, a click cancels the
 * dialog regardless of the which value, so the dialog's cancel listener runs.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.fragment.MainScreen_Fragment;

import java.lang.ref.WeakReference;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WeakReference<MainScreen_Fragment> weakReference = MainScreen_Fragment._instance;
        dialog.cancel();
    }
}
