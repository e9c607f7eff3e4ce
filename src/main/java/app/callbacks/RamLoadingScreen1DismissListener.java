/*
 * Single shared dialog dismiss listener, held in a static instance. On dismissal it reads
 * RAMLoading_Screen1's static weak reference into a local and changes no other state.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1;

import java.lang.ref.WeakReference;

public final class RamLoadingScreen1DismissListener implements DialogInterface.OnDismissListener {
    public static final RamLoadingScreen1DismissListener instance = new RamLoadingScreen1DismissListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        WeakReference<RAMLoading_Screen1> weakReference = RAMLoading_Screen1._instance;
    }
}
