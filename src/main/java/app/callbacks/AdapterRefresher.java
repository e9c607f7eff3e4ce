/*
 * Runnable that, when run, makes the given AppManager rebuild its list adapter by calling
 * setAdapter.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManager;

public final class AdapterRefresher implements Runnable {
    public final AppManager owner;

    @Override
    public final void run() {
        owner.setAdapter();
    }

    public AdapterRefresher(AppManager owner) {
        this.owner = owner;
    }
}
