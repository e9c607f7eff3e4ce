/*
 * Single shared click listener, held in a static instance. Its onClick reads RarelyUsedApps's
 * static weak reference into a local and does nothing else.
 */
package app.callbacks;

import android.view.View;

import com.briletia.speedboosternewdesign.fragment.RarelyUsedApps;

import java.lang.ref.WeakReference;

public final class RarelyUsedAppsClickListener implements View.OnClickListener {
    public static final RarelyUsedAppsClickListener instance = new RarelyUsedAppsClickListener();

    @Override
    public final void onClick(View view) {
        WeakReference<RarelyUsedApps> weakReference = RarelyUsedApps._instance;
    }
}
