/*
 * Tells the outer fragment's cache adapter that its whole data set changed. CacheStateCheckTask
 * posts this task to the RecyclerView after checking that the adapter is non-null.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.StorageLoading_Screen;

public final class NotifyCacheAdapterTask implements Runnable {
    public final StorageLoading_Screen.cleanCheckedData task;

    public NotifyCacheAdapterTask(StorageLoading_Screen.cleanCheckedData task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.outer.adapter_cache.notifyDataSetChanged();
    }
}
