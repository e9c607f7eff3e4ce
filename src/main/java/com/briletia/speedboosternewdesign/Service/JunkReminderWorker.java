/*
 * Checks how much junk the shared CleanerData singleton has found and posts a reminder
 * notification when the total reaches the threshold chosen in preferences. doWork returns early
 * when the app is running. Otherwise it has CleanerData scan the external cache, then calls
 * prepareData to sum the cache, other and leftover APK lists into megabytes. It then compares that
 * figure with the threshold index stored in SharedPreferenceApplication.
 */
package com.briletia.speedboosternewdesign.Service;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

public class JunkReminderWorker extends Worker {
    private final Constants _constants = Constants.getInstance();
    private final Context context;
    /**
     * Running byte total written by prepareData's thread and read back after the join; starts at 0
     * for each worker instance.
     */
    public float totalFreeable = 0;
    private CleanerData cleanerData;

    public JunkReminderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * Needs cleanerData set first, which doWork does. The sum runs on a new thread, but the caller
     * blocks until it finishes, so the result is the full sum; dividing by 1024 twice gives
     * megabytes, e.g. 157286400 bytes becomes 150.0.
     */
    private float prepareData() {
        Thread t = new Thread(() -> {
            FirebaseUtils.developmentCrashlyticsLog("DEV_JunkRemindWorker_PrepapreData_call");
//cache
            if (cleanerData.listExternalCachedAppInfo != null) {
                for (int count = 0; count < cleanerData.listExternalCachedAppInfo.size(); count++) {

                    totalFreeable = totalFreeable + cleanerData.listExternalCachedAppInfo.get(count).size;
                }
                // The system cache size is only counted when it is positive and at least one
                // external cache entry exists.
                if (cleanerData.systemCacheSize > 0 && cleanerData.listExternalCachedAppInfo.size() > 0) {
                    totalFreeable += cleanerData.systemCacheSize;
                }
            }
//others
            if (cleanerData.listOtherInfo != null) {

                for (int count = 0; count < cleanerData.listOtherInfo.size(); count++) {
                    totalFreeable += cleanerData.listOtherInfo.get(count).size;

                }
            }
//obsoletefiles
            if (cleanerData.listLeftOverApk != null) {
                for (int count = 0; count < cleanerData.listLeftOverApk.size(); count++) {
                    // Leftover APK entries carry their size in longSize, not size.
                    totalFreeable += cleanerData.listLeftOverApk.get(count).longSize;
                }
            }

        });
        t.start();
        // wait for the sum before reading it
        try {
            // If the wait is interrupted, the interrupt flag is restored and whatever has been
            // summed so far is returned.
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }


        return totalFreeable / 1024 / 1024;
    }

    @SuppressLint("Range")
    @NonNull
    @Override
    public Result doWork() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_JunkRemindWorker_Call");
        // Constants keeps the context in a shared field, so it is set before any Constants method
        // is called.
        _constants.mContext = getApplicationContext();
        if (_constants.checkIfAppRunning()) {
            // Returning success while the app is running means WorkManager treats the run as done
            // rather than retrying it.
            return Result.success();
        }
        cleanerData = CleanerData.getInstance();
        // Fills CleanerData's lists before prepareData reads them.
        cleanerData.getExternalCache();
        double size = prepareData();
        String message = "";
        // Stored index 0 to 3 selects 150, 200, 300 or 500 MB, and any other value posts nothing.
        // For example, index 2 with 320.4 MB posts the message with "###" replaced by "300 MB",
        // the threshold rather than the measured size.
        switch (SharedPreferenceApplication.getInstance().getJunkThres(context)) {
            case 0:
                //150
                if (size >= 150) {
                    message = getstring(R.string.junkreminder_notificationmessage) + " ";
                    message = message.replace("###", "150 MB");
                    _constants.notification(context, getstring(R.string.junkreminder_notificationtitle), message, 4);
                }
                break;
            case 1:
                //200
                if (size >= 200) {
                    message = getstring(R.string.junkreminder_notificationmessage) + " ";
                    message = message.replace("###", "200 MB");
                    _constants.notification(context, getstring(R.string.junkreminder_notificationtitle), message, 4);
                }
                break;
            case 2:
                //300
                if (size >= 300) {
                    message = getstring(R.string.junkreminder_notificationmessage) + " ";
                    message = message.replace("###", "300 MB");
                    _constants.notification(context, getstring(R.string.junkreminder_notificationtitle), message, 4);
                }
                break;
            case 3:
                //500
                if (size >= 500) {
                    message = getstring(R.string.junkreminder_notificationmessage) + " ";
                    message = message.replace("###", "500 MB");
                    _constants.notification(context, getstring(R.string.junkreminder_notificationtitle), message, 4);
                }
                break;
        }

        FirebaseUtils.developmentCrashlyticsLog("DEV_JunkRemindWorker_DoWork_End");
        return Result.success();
    }


    /**
     * Resolves a string resource through the context passed to the constructor.
     */
    public String getstring(int res) {
        return context.getResources().getString(res);
    }
}
