/*
 * Finishes an SD-card scan on the handler's thread. It clears the executing flag, tells the
 * storage listener that loading is done and refreshes whichever loading screen is current. It then
 * writes the total junk size to the main-screen text and shuts down the owner's executor. Fields
 * of the shared CleanerData and its constants object carry the scan results from the scan task to
 * this step.
 */
package app.background;

import android.os.Build;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen_Oreo;
import com.briletia.speedboosternewdesign.fragment.StorageLoading_Screen;
import com.briletia.speedboosternewdesign.template.CleanerData;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class SdCardLoadFinishTask implements Runnable {
    public final CleanerData.LoadSdCardAsync owner;

    public SdCardLoadFinishTask(final CleanerData.LoadSdCardAsync owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final CleanerData.LoadSdCardAsync callback = this.owner;
        callback.cleanerData._constants.isSdcardDataExecuting = false;
        if (callback.cleanerData._constants.trashDatalistener != null) {
            callback.cleanerData._constants.trashDatalistener.onTrashDataLoaded_Storage(5.0);
            // The storage screen is rebuilt only for the three trash screen tags; setLocale runs
            // before the list is prepared and bound.
            if (callback.cleanerData._constants.currentScreen.equals("trash_f")
                    || callback.cleanerData._constants.currentScreen.equals("trash_advance_f")
                    || callback.cleanerData._constants.currentScreen.equals("trash_download_f")) {
                callback.cleanerData._constants.setLocale(callback.cleanerData._constants.mContext);
                StorageLoading_Screen.getInstance().prepareData();
                StorageLoading_Screen.getInstance().setAdapterData();
            }
        }
        // The RAM list is refreshed only on the ram_f screen and on API 26 or later.
        if (callback.cleanerData._constants.currentScreen.equals("ram_f") && Build.VERSION.SDK_INT >= 26) {
            RAMLoading_Screen_Oreo.getInstance().showlist();
        }
        if (callback.cleanerData.txtMainScreenCleanerText != null) {
            // The total is the sum of four sizes; formatSize sets size1 and suffix, which the
            // string then reads. For example, size1 = 2.5 is formatted as "2.50" followed by the
            // suffix.
            final float totalJunkSize = callback.cleanerData.otherInfoSize
                    + callback.cleanerData.externalCacheSize
                    + callback.cleanerData.systemCacheSize
                    + callback.cleanerData.apkLeftOverSize;
            callback.cleanerData._constants.formatSize(totalJunkSize);
            String str = String.format(Locale.US, "%.02f", callback.cleanerData._constants.size1)
                    + " " + callback.cleanerData._constants.suffix;
            // The reset to 0 happens after the string is built, so the text still shows the value
            // below 1; only later readers of size1 see 0.
            if (callback.cleanerData._constants.size1 < 1.0) {
                callback.cleanerData._constants.size1 = 0.0;
            }
            callback.cleanerData.txtMainScreenCleanerText.setText(str);
        }
        ExecutorService executorService = callback.executorService;
        if (executorService != null) {
            // shutdown lets submitted tasks finish but accepts no new ones; a null executor is
            // skipped.
            executorService.shutdown();
        }
    }
}
