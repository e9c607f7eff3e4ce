/*
 * Runnable, held in one static instance, that refreshes AppManagerNew's static installed-apps
 * adapter if one is set. While that adapter is null, running this task does nothing.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;

public final class NotifyInstalledAdapterTask implements Runnable {
    public static final NotifyInstalledAdapterTask instance = new NotifyInstalledAdapterTask();

    @Override
    public final void run() {
        RecyclerView.Adapter installedNewAppManagerAdapter = AppManagerNew.installedNewAppManagerAdapter;
        if (installedNewAppManagerAdapter != null) {
            installedNewAppManagerAdapter.notifyDataSetChanged();
        }
    }
}
