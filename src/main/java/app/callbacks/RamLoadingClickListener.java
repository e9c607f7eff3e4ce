/*
 * Single shared click listener, held in a static instance. Its onClick reads RAMLoading_Screen1's
 * static weak reference into a local and does nothing else.
 */
package app.callbacks;

import android.view.View;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1;

import java.lang.ref.WeakReference;

public final class RamLoadingClickListener implements View.OnClickListener {
    public static final RamLoadingClickListener instance = new RamLoadingClickListener();

    @Override
    public final void onClick(View view) {
        WeakReference<RAMLoading_Screen1> weakReference = RAMLoading_Screen1._instance;
    }
}
