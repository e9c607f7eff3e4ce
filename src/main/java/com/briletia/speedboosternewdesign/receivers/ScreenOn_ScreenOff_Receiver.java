/*
 * Starts and stops periodic background work as the screen turns on and off. On screen-on at API 23
 * and up, it enqueues unique periodic workers for the memory reminder, the junk reminder and
 * auto-kill. Each is enqueued only when its setting allows it and its request id in the shared
 * Constants is null, and a one-time ScreenOnWorker may also be enqueued. On screen-off it cancels
 * those workers and nulls their ids, so the next screen-on schedules them again; these ids are the
 * shared state that stops a work item from being enqueued twice.
 */
package com.briletia.speedboosternewdesign.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.AutokillWorkerforRAM;
import com.briletia.speedboosternewdesign.Service.JunkReminderWorker;
import com.briletia.speedboosternewdesign.Service.LowRAM_MemoryReminderWorker;
import com.briletia.speedboosternewdesign.Service.ScreenOnWorker;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.util.concurrent.TimeUnit;

public class ScreenOn_ScreenOff_Receiver extends BroadcastReceiver {

    private final Constants _constants = Constants.getInstance();
    public SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    /**
     * Set on the first screen-on and cleared on screen-off, so repeated screen-on broadcasts to
     * this same receiver instance do nothing until the screen has gone off.
     */
    private boolean isonoff = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnOff_Receiver_Called");
        _constants.mContext = context.getApplicationContext();
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            FirebaseUtils.crashlyticsLog("Device_ScreenOn");
            if (!isonoff) {
                isonoff = true;
                if (Build.VERSION.SDK_INT >= 23) {
                    // 660 minutes gives an 11-hour period. KEEP leaves already scheduled
                    // MemoryUsage work untouched, yet the id stored afterwards is that of the new
                    // request.
                    if(sh.getTaskReminder(context) && _constants.uuidMemoryuse == null){
                        FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnOffReceiver_LowRamReminWork_Call");
                        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(LowRAM_MemoryReminderWorker.class, 660, TimeUnit.MINUTES)
                                .setConstraints(Constraints.NONE);
                        builder.addTag("MemoryUsage");
                        PeriodicWorkRequest request = builder.build();
                        WorkManager.getInstance(context).enqueueUniquePeriodicWork("MemoryUsage", ExistingPeriodicWorkPolicy.KEEP, request);
                        _constants.uuidMemoryuse = request.getId();
                    }
                    if(sh.getJunkReminder(context) ){
                        if(_constants.uuidjunk == null){
                            FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnOffReceiver_JunkReminderWork_Call");
                            // 12*60 gives a 720-minute, 12-hour period for the junk reminder.
                            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(JunkReminderWorker.class, 12*60, TimeUnit.MINUTES)
                                    .setConstraints(Constraints.NONE);
                            builder.addTag("junkreminder");
                            PeriodicWorkRequest request = builder.build();
                            WorkManager.getInstance(context).enqueueUniquePeriodicWork("junkreminder", ExistingPeriodicWorkPolicy.KEEP, request);
                            _constants.uuidjunk = request.getId();
                        }
                    }
                    if(_constants.isAutoKill){
                        int tempFreq;
                        tempFreq = SharedPreferenceApplication.getInstance().getFrequencyClean(context);
                        // The stored frequency is capped at 3 and used as an index into the freq
                        // string array, whose entry is parsed as minutes; a stored 5 reads index
                        // 3, while a stored 1 reads index 1.
                        if(tempFreq>3) tempFreq=3;

                        if(_constants.uuidAutoclean == null){
                            FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnOffReceiver_AutoKillWork_Calle");
                            PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(AutokillWorkerforRAM.class,
                                    Integer.parseInt(context.getResources().getStringArray(R.array.freq)[tempFreq]),TimeUnit.MINUTES)
                                    .setConstraints(Constraints.NONE);
                            builder.addTag("Autokill");
                            PeriodicWorkRequest request = builder.build();
                            WorkManager.getInstance(context).enqueueUniquePeriodicWork("Autokill", ExistingPeriodicWorkPolicy.KEEP, request);
                            _constants.uuidAutoclean = request.getId();
                        }
                    }
                }
                // On each handled screen-on with isScreenTurnoff set, ScreenOnWorker is enqueued
                // at any API level, as plain rather than unique work.
                if (_constants.isScreenTurnoff) {
                    try {
                        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ScreenOnWorker.class).build();
                        WorkManager.getInstance(context).enqueue(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            FirebaseUtils.crashlyticsLog("Device_ScreenOff");
            // Clearing the flag lets the next screen-on run the scheduling above again.
            isonoff = false;
            if(Build.VERSION.SDK_INT >=23){
                // Each cancel runs only when its id is set, and the id is nulled afterwards so the
                // screen-on branch treats the work as absent and enqueues it again.
                if(_constants.uuidMemoryuse != null){
                    // Work is cancelled by its tag, which it carries whether it was enqueued here as
                    // unique work or by MainActivity as a plain request.
                    WorkManager.getInstance(context).cancelAllWorkByTag("MemoryUsage");
                    _constants.uuidMemoryuse = null;
                }
                if(_constants.uuidjunk != null){
                    WorkManager.getInstance(context).cancelAllWorkByTag("junkreminder");
                    _constants.uuidjunk = null;
                }
                if(_constants.uuidAutoclean != null){
                    // cancel the auto-kill work by its unique name: KEEP may have kept an earlier
                    // process's work under another id
                    WorkManager.getInstance(context).cancelUniqueWork("Autokill");
                    _constants.uuidAutoclean = null;
                }
            }
        }
    }
}
