/*
 * Underlay swipe-button handler. It maps the clicked row position i to an entry of the static
 * AppManagerNew.systemApps list and asks the outer fragment to disable that entry's package.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;
import com.briletia.speedboosternewdesign.template.SwipeHelper;

public final class DisableSystemAppListener implements SwipeHelper.UnderlayButtonClickListener {
    public final AppManagerNew.SystemAppsSwipeHelper fragment;

    public DisableSystemAppListener(AppManagerNew.SystemAppsSwipeHelper fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(int i) {
        fragment.outer.disableSystemApp(AppManagerNew.systemApps.get(i).getAppPackage());
    }
}
