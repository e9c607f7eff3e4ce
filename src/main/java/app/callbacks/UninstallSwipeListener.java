/*
 * Underlay swipe-button handler that waits half a second before running UninstallThirdPartyTask
 * for the clicked position. The delay uses a Handler on the calling thread's looper, and the
 * position is captured at click time.
 */
package app.callbacks;

import android.os.Handler;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;
import com.briletia.speedboosternewdesign.template.SwipeHelper;

public final class UninstallSwipeListener implements SwipeHelper.UnderlayButtonClickListener {
    public final AppManagerNew.InstalledAppsSwipeHelper fragment;

    public UninstallSwipeListener(AppManagerNew.InstalledAppsSwipeHelper fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(int i) {
        AppManagerNew.InstalledAppsSwipeHelper swipeHelper = this.fragment;
        new Handler().postDelayed(new UninstallThirdPartyTask(swipeHelper, i), 500L);
    }
}
