package app.callbacks;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1;

import java.lang.ref.WeakReference;

/**
 * Shared dismiss listener that only reads the screen's weak reference and changes no state.
 */
public final class RamLoadingDismissListener2 implements DialogInterface.OnDismissListener {
    public static final RamLoadingDismissListener2 instance = new RamLoadingDismissListener2();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        WeakReference<RAMLoading_Screen1> weakReference = RAMLoading_Screen1._instance;
    }
}
