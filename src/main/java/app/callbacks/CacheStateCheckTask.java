/*
 * Follow-up to cleanCheckedData. It refreshes the cache list if a clean was requested, then turns
 * off clicking on the list when any of the first three root groups is empty.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.StorageLoading_Screen;

public final class CacheStateCheckTask implements Runnable {
    public final StorageLoading_Screen.cleanCheckedData task;

    public CacheStateCheckTask(StorageLoading_Screen.cleanCheckedData task) {
        this.task = task;
    }

    @Override
    public final void run() {
        StorageLoading_Screen.cleanCheckedData task = this.task;
        // The refresh is posted to the RecyclerView instead of running here. It is skipped while
        // the view is computing layout, because RecyclerView rejects notify calls during that
        // phase.
        if (task.outer.adapter_cache != null && task.outer.cleancache && !task.outer.recy_cache.isComputingLayout()) {
            task.outer.recy_cache.post(new NotifyCacheAdapterTask(task));
        }
        // The flag is cleared whether or not a refresh was posted, so one clean request leads to
        // at most one refresh.
        task.outer.cleancache = false;
        // root must hold at least three groups when this runs, or get(0) to get(2) throw.
        if (task.outer.root.get(0).getChildrenCount() == 0) {
            task.outer.recy_cache.setClickable(false);
        }
        if (task.outer.root.get(1).getChildrenCount() == 0) {
            task.outer.recy_cache.setClickable(false);
        }
        if (task.outer.root.get(2).getChildrenCount() == 0) {
            task.outer.recy_cache.setClickable(false);
        }
    }
}
