/*
 * Underlay swipe-button handler for installed apps. It passes the clicked row position unchanged
 * to the outer fragment's takeSingleBackupBySwipe.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;
import com.briletia.speedboosternewdesign.template.SwipeHelper;

public final class SingleBackupSwipeListener implements SwipeHelper.UnderlayButtonClickListener {
    public final AppManagerNew.InstalledAppsSwipeHelper fragment;

    public SingleBackupSwipeListener(AppManagerNew.InstalledAppsSwipeHelper fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(int i) {
        fragment.outer.takeSingleBackupBySwipe(i);
    }
}
