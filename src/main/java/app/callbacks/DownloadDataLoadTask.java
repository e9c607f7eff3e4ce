/*
 * Loads the download data for the first time on the thread running this task. It then schedules
 * onCreateFinished through the given handler two seconds later, so the finish step always follows
 * the load.
 */
package app.callbacks;

import android.os.Handler;

import com.briletia.speedboosternewdesign.fragment.Download_Fragment;

public final class DownloadDataLoadTask implements Runnable {
    public final Download_Fragment.CreateAsync task;
    public final Handler handler;

    public DownloadDataLoadTask(Download_Fragment.CreateAsync task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Download_Fragment.CreateAsync task = this.task;
        task.outer.loadDownloadDataFirstTime();
        handler.postDelayed(() -> task.onCreateFinished(), 2000L);
    }
}
