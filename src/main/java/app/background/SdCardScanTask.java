/*
 * Scans the external storage root for cache data, collects SD-card data, then posts
 * SdCardLoadFinishTask to the given handler. The executing flag is set here and cleared by the
 * finish task. The download extension list is prepared before the scan starts.
 */
package app.background;

import android.os.Environment;
import android.os.Handler;

import com.briletia.speedboosternewdesign.template.CleanerData;

import java.io.File;

public final class SdCardScanTask implements Runnable {
    public final CleanerData.LoadSdCardAsync owner;
    public final Handler handler;

    public SdCardScanTask(final CleanerData.LoadSdCardAsync owner, final Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void run() {
        final CleanerData.LoadSdCardAsync callback = owner;
        final Handler handler = this.handler;
        callback.cleanerData._constants.isSdcardDataExecuting = true;
        callback.cleanerData.prepareExtensionListDownload();
        try {
            callback.cleanerData.sdCardScanCache(
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        callback.cleanerData.getSdCardData();
        handler.post(new SdCardLoadFinishTask(callback));
    }
}
