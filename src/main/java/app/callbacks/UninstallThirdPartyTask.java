/*
 * Runnable that holds a swipe helper and a row position fixed at construction. When run, it asks
 * the helper's outer fragment to uninstall the third-party app at that position.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;

public final class UninstallThirdPartyTask implements Runnable {
    public final AppManagerNew.InstalledAppsSwipeHelper task;
    public final int position;

    public UninstallThirdPartyTask(AppManagerNew.InstalledAppsSwipeHelper swipeHelper, int position) {
        this.task = swipeHelper;
        this.position = position;
    }

    @Override
    public final void run() {
        AppManagerNew.InstalledAppsSwipeHelper swipeHelper = this.task;
        int position = this.position;
        swipeHelper.outer.uninstallThirdPartyApp(position);
    }
}
