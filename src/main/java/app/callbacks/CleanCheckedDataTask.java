/*
 * Runs cleanCheckedData on the current thread, then posts CacheStateCheckTask through the given
 * handler. The list check therefore runs on the handler's thread, and only after cleaning returns.
 */
package app.callbacks;

import android.os.Handler;

import com.briletia.speedboosternewdesign.fragment.StorageLoading_Screen;

public final class CleanCheckedDataTask implements Runnable {
    public final StorageLoading_Screen.cleanCheckedData task;
    public final Handler handler;

    public CleanCheckedDataTask(StorageLoading_Screen.cleanCheckedData task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        task.outer.cleanCheckedData();
        handler.post(new CacheStateCheckTask(task));
    }
}
