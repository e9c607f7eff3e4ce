/*
 * Runs one junk-cleaning pass on a single background thread, working on the CleanerData and
 * Constants singletons. callExecutor clears the system cache, then the other junk entries, then
 * external app caches, in that order, adding the sizes removed to Constants.boostforonetouch and
 * collecting cleaned entries in otherinfo_complete and externalcache_complete. The executor is
 * then shut down from the main thread, and terminateService interrupts a pass still in progress.
 */
package com.briletia.speedboosternewdesign.template;

import android.os.Handler;
import android.os.Looper;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.util.CMD;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.OtherInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CleanTrashData_AsyncTask {
    private CleanerData cleanerData_Instance;
    private ExecutorService executorService;
    /**
     * Assigned inside the background task, so both clean methods depend on being called from that
     * task after the assignment.
     */
    private Constants _constants;

    /**
     * Skips the entry whose appName equals the first systemcache string resource. Every other
     * entry adds its size to the boost total even without paths, but only entries with cache paths
     * have each path removed with "rm -r" through CMD and are recorded as complete. An exception
     * on one entry is printed and the loop continues; afterwards the list is replaced with an
     * empty one.
     */
    private void cleanExternalCacheData(CleanerData cleanerData) {
        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanTrashData_cleanExternalCacheData");
        cleanerData.externalCacheSize = 0.0f;
        if (cleanerData.listExternalCachedAppInfo != null) {
            CMD cmd = new CMD();
            int listSize = cleanerData.listExternalCachedAppInfo.size();
            int i = 0;
            while (i < listSize) {
                try {
                    ExternalCachedAppInfo bean = cleanerData.listExternalCachedAppInfo.get(i);
                    if (!bean.appName.equals(_constants.resources.getStringArray(R.array.systemcache)[0])) {
                        this._constants.boostforonetouch += bean.size;
                        if (bean.cacheFilePath != null) {
                            for (int f = 0; f < bean.cacheFilePath.size(); f++) {
                                cmd.execute("rm -r " + bean.cacheFilePath.get(f));
                            }
                            this._constants.externalcache_complete.add(cleanerData.listExternalCachedAppInfo.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
            cleanerData.listExternalCachedAppInfo = new ArrayList<>();
        }
    }

    /**
     * Walks the list from the end so remove(size) never shifts entries not yet visited; with three
     * entries, indexes 2, 1, 0 are visited, and removing index 2 leaves 0 and 1 in place. Every
     * entry is recorded as complete, but only entries with a path add their size, get the cleanup
     * for their label and are removed; entries without a path stay in the list. An unknown label
     * is counted and removed with no cleanup.
     */
    private void cleanOtherData(CleanerData cleanerData) {
        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanTrashData_CleanOtherData");
        cleanerData.otherInfoSize = 0.0f;
        if (cleanerData.listOtherInfo != null) {
            int size = cleanerData.listOtherInfo.size() - 1;
            while (size >= 0) {
                OtherInfo info = cleanerData.listOtherInfo.get(size);
                this._constants.otherinfo_complete.add(info);
                if (info.path != null) {
                    this._constants.boostforonetouch += cleanerData.listOtherInfo.get(size).size;
                    switch (info.label) {
                        case "applifier":
                            cleanerData.cleanApplifier();
                            break;
                        case "tempfile":
                            cleanerData.cleanTempFile();
                            break;
                        case "scoreloop":
                            cleanerData.cleanScoreloop();
                            break;
                        case "cb":
                            cleanerData.cleanCb();
                            break;
                        case "burstly":
                            cleanerData.cleanBurstly();
                            break;
                        case "millenial":
                            cleanerData.cleanMillenial();
                            break;
                        case "ftgame":
                            cleanerData.cleanFtGame();
                            break;
                        case "adhub":
                            cleanerData.cleanAdHub();
                            break;
                        case "thumbnail":
                            cleanerData.cleanThumbnail();
                            break;
                        case "logfile":
                            cleanerData.cleanLogFile();
                            break;
                        case "obsoleteapk":
                            cleanerData.cleanObsoleteApk();
                            break;
                        case "emptyfolder":
                            cleanerData.cleanEmptyFolder();
                            break;
                        case "youmicache":
                            cleanerData.cleanYoumiCache();
                            break;
                        case "adc":
                            cleanerData.cleanAdc();
                            break;
                        case "tapjoy":
                            cleanerData.cleanTapJoy();
                            break;
                        case "vungle":
                            cleanerData.cleanVungle();
                            break;
                        default:
                            break;
                    }
                    cleanerData.listOtherInfo.remove(size);
                }
                size--;
            }
        }
    }

    public void callExecutor(){
        FirebaseUtils.crashlyticsLog("CleanTrashData_AsyncTask");
        // Each call creates a new executor and replaces the field, so terminateService reaches
        // only the latest one.
        executorService = Executors.newSingleThreadExecutor();
        Handler uiHandler = new Handler(Looper.getMainLooper());
        executorService.execute(() -> {
            this.cleanerData_Instance = CleanerData.getInstance();
            this._constants = Constants.getInstance();

            Constants constants = this._constants;
            // The system cache size is moved into the boost total and zeroed, and both complete
            // lists are reset, so they hold only this pass's entries.
            constants.boostforonetouch += this.cleanerData_Instance.systemCacheSize;
            this.cleanerData_Instance.systemCacheSize = 0.0f;
            this._constants.otherinfo_complete = new ArrayList<>();
            this._constants.externalcache_complete = new ArrayList<>();
            this.cleanerData_Instance.cleanSystemCache();
            this.cleanOtherData(this.cleanerData_Instance);
            this.cleanExternalCacheData(this.cleanerData_Instance);

            // Shutdown is posted to the main looper after the work finishes; the null check covers
            // terminateService having cleared the field meanwhile.
            uiHandler.post(() -> {
                if (executorService != null) {
                    executorService.shutdown();
                }
            });
        });
    }

    /**
     * shutdownNow interrupts a running pass, and clearing the field makes the posted shutdown skip
     * it; an executor that has already shut down is left as it is.
     */
    public void terminateService() {
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
            executorService = null;
        }
    }
}
