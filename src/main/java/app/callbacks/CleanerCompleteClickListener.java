/*
 * Single shared click listener tied to CleaneCompletescreen. Its onClick reads that class's static
 * weak reference into a local and changes no view or state.
 */
package app.callbacks;

import android.view.View;

import com.briletia.speedboosternewdesign.fragment.CleaneCompletescreen;

import java.lang.ref.WeakReference;

public final class CleanerCompleteClickListener implements View.OnClickListener {
    public static final CleanerCompleteClickListener instance = new CleanerCompleteClickListener();

    @Override
    public final void onClick(View view) {
        WeakReference<CleaneCompletescreen> weakReference = CleaneCompletescreen.cleaneCompletescreen;
    }
}
