/*
 * Builds a folder path from rootPath, resets the download detail list and scans that folder on the
 * current thread. It then schedules onLoadFinished one second later through the handler.
 */
package app.callbacks;

import android.os.Handler;

import com.briletia.speedboosternewdesign.fragment.Download_Fragment;

import java.io.File;
import java.util.ArrayList;

public final class ScanDownloadsTask implements Runnable {
    public final Download_Fragment.LoaddataDownload task;
    public final Handler handler;

    public ScanDownloadsTask(Download_Fragment.LoaddataDownload task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Download_Fragment.LoaddataDownload task = this.task;
        task.filePath = new StringBuilder(task.outer.rootPath);
        // Each title becomes one path segment, so root with titles [a, b] gives root/a/b. An empty
        // title list scans rootPath itself.
        for (int i = 0; i < task.outer._constants.listTitleDownload.size(); i++) {
            task.filePath.append("/").append(task.outer._constants.listTitleDownload.get(i));
        }
        File file = new File(task.filePath + "/");
        // A new list is assigned before the scan so results from an earlier folder are not mixed
        // in.
        task.outer.cleanerData_Instance.listDownloadDetail = new ArrayList<>();
        task.outer.cleanerData_Instance.sdCardScanDownload(file);
        handler.postDelayed(() -> task.onLoadFinished(), 1000L);
    }
}
