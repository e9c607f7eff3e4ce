/*
 * WorkManager version of the low-memory check. It skips the run when the app is running. Otherwise
 * it refreshes RAM statistics through the shared Constants singleton and maps the stored
 * preference index to a percentage threshold. On API 25 and lower it posts a reminder when
 * occupied RAM is at or above that threshold; each path returns success.
 */
package com.briletia.speedboosternewdesign.Service;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

public class LowRAM_MemoryReminderWorker extends Worker {
    private final Constants _constants = Constants.getInstance();
    private final Context context;

    public LowRAM_MemoryReminderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_LowRamMemory_WorkerCall");

        // Set before checkIfAppRunning and getRamStatistics, which use the shared Constants
        // context.
        _constants.mContext = getApplicationContext();
        SharedPreferenceApplication sharedPreferenceApplication = SharedPreferenceApplication.getInstance();

        if (_constants.checkIfAppRunning()) {
            return Result.success();
        }
        String messageRAM = "";
        _constants.getRamStatistics();
        int percentage = sharedPreferenceApplication.getMemoryUsag(context);
        // Index 0, 1 or 2 becomes 80, 85 or 90; any other stored value is kept as the threshold
        // itself. For example, index 2 with 93% occupied gives 93 >= 90 and the message "90%".
        switch (percentage) {
            case 0:
                percentage = 80;
                break;
            case 1:
                percentage = 85;
                break;
            case 2:
                percentage = 90;
                break;
        }
        if (_constants.mTask_OccupiedRamPercentage >= percentage) {
            messageRAM = context.getResources().getString(R.string.memoryreminder_notificationmessage) + " ";
            messageRAM = messageRAM.replace("###", percentage + "%");

            // On API 26 and later nothing is posted, though the message is still built.
            if (Build.VERSION.SDK_INT <= 25) {
                _constants.notification(context, context.getResources().getString(R.string.memoryreminder_notificationtitle), messageRAM, 5);
            }
        }
        FirebaseUtils.developmentCrashlyticsLog("DEV_LowRamMemory_WorkerCall_DoWork_End");
        return Result.success();


    }


}
