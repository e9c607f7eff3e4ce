/*
 * Shared dismiss listener for the RAM loading screen's dialogs; onDismiss only reads the screen's
 * static weak reference and does no further work.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen_Oreo;

import java.lang.ref.WeakReference;

public final class RamLoadingDismissListener implements DialogInterface.OnDismissListener {
    public static final RamLoadingDismissListener INSTANCE = new RamLoadingDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        WeakReference<RAMLoading_Screen_Oreo> weakReference = RAMLoading_Screen_Oreo._instance;
    }
}
