/*
 * Dialog button listener, held in one static instance, that cancels its dialog whatever button
 * index is passed. Using cancel instead of dismiss means the dialog's cancel listener also runs.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.fragment.CleaneCompletescreen;

import java.lang.ref.WeakReference;

public final class CleanerCompleteCancelListener implements DialogInterface.OnClickListener {
    public static final CleanerCompleteCancelListener instance = new CleanerCompleteCancelListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WeakReference<CleaneCompletescreen> weakReference = CleaneCompletescreen.cleaneCompletescreen;
        dialogInterface.cancel();
    }
}
