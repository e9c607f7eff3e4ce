/*
 * Single shared click listener, held in a static instance. Its onClick reads BattrySeverFragment's
 * static weak reference into a local and changes nothing else.
 */
package app.callbacks;

import android.view.View;

import com.briletia.speedboosternewdesign.fragment.BattrySeverFragment;

import java.lang.ref.WeakReference;

public final class BattrySeverClickListener implements View.OnClickListener {
    public static final BattrySeverClickListener instance = new BattrySeverClickListener();

    @Override
    public final void onClick(View view) {
        WeakReference<BattrySeverFragment> weakReference = BattrySeverFragment._instance;
    }
}
