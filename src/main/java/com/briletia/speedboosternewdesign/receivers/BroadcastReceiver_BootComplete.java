/*
 * Restores background work after the device restarts. It stores the application context in the
 * shared Constants and re-arms saved reminder alarms from the database below API 23. It then
 * enqueues one of two one-time workers depending on the screen-turn-off preference, and enables
 * the low-space receiver component when the low-space reminder preference is on.
 */
package com.briletia.speedboosternewdesign.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.briletia.speedboosternewdesign.Service.ScreenOnWorker;
import com.briletia.speedboosternewdesign.Service.StartUpWorker;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

public class BroadcastReceiver_BootComplete extends BroadcastReceiver {

    public Constants _constants = Constants.getInstance();
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseUtils.developmentCrashlyticsLog("DEV_Device_Restart_Receiver");
        FirebaseUtils.crashlyticsLog("Device_Restart");
        // The application context is stored so the shared object holds a context that outlives
        // this broadcast.
        _constants.mContext = context.getApplicationContext();

        // Alarm reminders are re-armed only below API 23; from 23 up this method schedules nothing
        // through AlarmReceiver.
        if(Build.VERSION.SDK_INT < 23){
            FirebaseUtils.crashlyticsLog("set_AutoKillAlarm");
            AlarmReceiver.setReminderAlarms(context, new DatabaseHandler(context).getAlarmList());
        }

        // Exactly one worker is enqueued: ScreenOnWorker when screen turn-off is enabled,
        // StartUpWorker otherwise. An enqueue failure is logged and swallowed, so the low-space
        // step below still runs.
        if(sh.getScreenTurnOff(context)){
            try {
                FirebaseUtils.crashlyticsLog("DEV_Restart_ScreenOnWorker_call");
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ScreenOnWorker.class).build();
                WorkManager.getInstance(context).enqueue(request);
            } catch (Exception e) {
                FirebaseUtils.crashlyticsLog("DEV_Restart_ScreenOnWorker_catch");
                e.printStackTrace();
            }

        }else{
            try {
                FirebaseUtils.crashlyticsLog("DEV_Restart_StartUpWorker_call");
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(StartUpWorker.class).build();
                WorkManager.getInstance(context).enqueue(request);
            } catch (Exception e) {
                FirebaseUtils.crashlyticsLog("DEV_Restart_StartUpWorker_catch");
                e.printStackTrace();
            }

        }

        //setting on boot complete low space receiver enable
        //noinspection all
        if (sh.getLowSpaceReminder(context)) {
            FirebaseUtils.developmentCrashlyticsLog("DEV_Device_Restart_LowSpaceComponent");
            ComponentName receiver = new ComponentName(context, BroadcastReceiver_LowSpace.class);
            PackageManager pm = context.getPackageManager();
            // DONT_KILL_APP keeps the app process alive while the component state changes; this
            // method only ever enables the component, never disables it.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
