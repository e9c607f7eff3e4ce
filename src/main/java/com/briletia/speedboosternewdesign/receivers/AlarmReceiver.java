/*
 * Schedules and handles recurring AlarmData reminders. setAlarm computes the next fire time and
 * wraps the alarm in a broadcast PendingIntent keyed by its id. ScheduleAlarm then saves that time
 * to the database and registers it with AlarmManager, and cancelReminderAlarm removes the
 * registration using a matching intent. On delivery, onReceive reloads the row by id and starts
 * the junk, low-RAM or auto-cleanup service if the current minute matches the stored hour and
 * minute. It then cancels and reschedules the alarm, so each delivery sets up the next one.
 */
package com.briletia.speedboosternewdesign.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.core.content.ContextCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.AutoCleanUpService;
import com.briletia.speedboosternewdesign.Service.JunkReminderService;
import com.briletia.speedboosternewdesign.Service.LowRAMReminderService;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.AlarmData;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    private AlarmData alarm;

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseUtils.developmentCrashlyticsLog("DEV_AlarmReceiver_Receiver");
        Bundle b = intent.getBundleExtra("BUNDLE_EXTRA");
        // Only the assignment is guarded; without a bundle, the check below sees whatever the
        // alarm field already held.
        if (b != null)
            alarm = b.getParcelable("ALARM_KEY");

            if (alarm != null) {

                AlarmData data;
                // The database row, not the parcelled copy, supplies hour, minute and task, so
                // edits made after scheduling apply; a null context falls back to the context kept
                // in Constants.
                if(context != null) {
                    data = new DatabaseHandler(context).getPerticularAlarmDate(alarm.getId());
                }else{
                    data = new DatabaseHandler(Constants.getInstance().mContext).getPerticularAlarmDate(alarm.getId());
                }
                // Both calendars are cut to the whole minute of today, so a task runs only when
                // delivery lands in the scheduled minute. Example: an alarm at 07:30 delivered at
                // 07:30:42 compares 07:30:00 with 07:30:00 and runs. Delivered at 07:31:05, it
                // runs nothing but is still rescheduled below.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MINUTE, data.getMinute());
                calendar.set(Calendar.HOUR_OF_DAY, data.getHour());
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.SECOND, 0);

                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.MILLISECOND, 0);
                calendar1.set(Calendar.SECOND, 0);

                if(calendar.getTimeInMillis() == calendar1.getTimeInMillis()){
                    // Task names match ignoring case; any other task string starts nothing.
                    if(data.getTask().equalsIgnoreCase("junk_reminder")){
                        Intent serviceIntent = new Intent(context, JunkReminderService.class);
                        try {
                            // If the compat call throws, the start is retried with the platform
                            // call for the API level, and any exception from that retry
                            // propagates.
                            ContextCompat.startForegroundService(context, serviceIntent);
                        } catch (Exception e) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(serviceIntent);
                            } else {
                                context.startService(serviceIntent);
                            }
                        }

                    }
                    else if(data.getTask().equalsIgnoreCase("low_ram_reminder")){
                        Intent serviceIntent = new Intent(context, LowRAMReminderService.class);
                        try {
                            ContextCompat.startForegroundService(context, serviceIntent);
                        } catch (Exception e) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(serviceIntent);
                            } else {
                                context.startService(serviceIntent);
                            }
                        }

                    }
                    else if(data.getTask().equalsIgnoreCase("Auto_kill")){
                        Intent serviceIntent = new Intent(context, AutoCleanUpService.class);
                        try {
                            ContextCompat.startForegroundService(context, serviceIntent);
                        } catch (Exception e) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                context.startForegroundService(serviceIntent);
                            } else {
                                context.startService(serviceIntent);
                            }
                        }

                    }
                }

                // Reached whether or not a task ran: the old registration is cancelled and the
                // next occurrence set.
                cancelReminderAlarm(context,data);
                setAlarm(context,data);
            }
    }

    /**
     * Each alarm is cancelled and then rescheduled from its stored time.
     */
    public static void setReminderAlarms(Context context, List<AlarmData> data) {
        List<AlarmData> alarms = data;
        for (AlarmData alarm : alarms) {
            cancelReminderAlarm(context, alarm);
            setAlarm(context, alarm);
        }
    }

    public static void cancelReminderAlarm(Context context, AlarmData almData) {
        // This intent has no extras yet matches the one built in setAlarm, because PendingIntent
        // matching compares component and request code (the alarm id) and ignores extras. API 31+
        // requires a mutability flag, hence FLAG_IMMUTABLE.
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getBroadcast(context, almData.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getBroadcast(context, almData.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pi);
        }
    }

    /**
     * Keeps the stored time of day and moves the date forward one day at a time, at most seven
     * steps, until it reaches an enabled weekday still in the future. Example: stored Wednesday
     * 08:00 is already past and only Friday is enabled. Index 2 fails, Thursday index 3 fails, and
     * Friday index 4 passes, giving Friday 08:00. If no step qualifies, the result is seven days
     * after the start, which can still be past when the stored time is over a week old.
     */
    private static Calendar getTimeForNextAlarm(AlarmData alarmData){

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmData.getTime());

        int startDay = getStartIndexFromTime(calendar);
        SparseBooleanArray days = alarmData.getDaysA();
        int offset = 0;
        boolean nextAlarmFound;
        long currentTime = System.currentTimeMillis();

        do {
            int index = (startDay + offset) % 7;
            // valueAt reads by position, so days is expected to hold one entry per weekday at
            // positions 0 to 6, Monday first, matching getStartIndexFromTime.
            nextAlarmFound = days.valueAt(index) && calendar.getTimeInMillis() > currentTime;
            if (!nextAlarmFound) {
                calendar.add(Calendar.DATE, 1);
                offset++;
            }
        } while (!nextAlarmFound && offset < 7);

        return calendar;
    }

    /**
     * Maps Calendar's Sunday-first day constants to Monday-first indices 0 to 6; the final return
     * 0 is reached only for a value outside those seven.
     */
    private static int getStartIndexFromTime(Calendar c){
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return 1;
            case Calendar.WEDNESDAY:
                return 2;
            case Calendar.THURSDAY:
                return 3;
            case Calendar.FRIDAY:
                return 4;
            case Calendar.SATURDAY:
                return 5;
            case Calendar.SUNDAY:
                return 6;
        }
        return 0;
    }
    public static void setAlarm(Context context, AlarmData alarmData) {
        // Alarms whose enable value is anything but 1 are not scheduled.
        if(alarmData.getIsEnable() == 1) {
            if (alarmData.getTask().equalsIgnoreCase("Auto_kill")) { //execute every set time
                // The interval in minutes is the freq array entry at the index saved in
                // preferences. Example: stored 10:00 and an entry of 30 give 10:30:00, which
                // getTimeForNextAlarm moves to a later day if it is past or falls on a disabled
                // day. This branch schedules without the future check used below.
                int interval = Integer.parseInt(context.getResources().getStringArray(R.array.freq)[SharedPreferenceApplication.getInstance().getFrequencyClean(context)]);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(alarmData.getTime());
                c.add(Calendar.MINUTE, interval);
                c.set(Calendar.SECOND, 0);
                alarmData.setTime(c.getTimeInMillis());
                alarmData.setTime(getTimeForNextAlarm(alarmData).getTimeInMillis());

                Intent intent = new Intent(context, AlarmReceiver.class);
                Bundle b = new Bundle();
                b.putParcelable("ALARM_KEY", alarmData);
                intent.putExtra("BUNDLE_EXTRA", b);
                intent.putExtra("WHEN", "setReminderAlarm ");
                PendingIntent pi;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The request code is the alarm id, so with FLAG_UPDATE_CURRENT a later call
                    // for the same id updates the existing PendingIntent's extras instead of
                    // adding another.
                    pi = PendingIntent.getBroadcast(context, alarmData.getId(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pi = PendingIntent.getBroadcast(context, alarmData.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                ScheduleAlarm.with(context).schedule(alarmData, pi);


            } else { // schedule only if the next enabled day is still ahead
                Calendar calendar = getTimeForNextAlarm(alarmData);
                alarmData.setTime(calendar.getTimeInMillis());
                // Skips scheduling when the seven-day search still ended in the past.
                if (System.currentTimeMillis() < calendar.getTimeInMillis()) {
                    Intent intent = new Intent(context, AlarmReceiver.class);
                    Bundle b = new Bundle();
                    b.putParcelable("ALARM_KEY", alarmData);
                    intent.putExtra("BUNDLE_EXTRA", b);
                    intent.putExtra("WHEN", "setReminderAlarm ");
                    PendingIntent pi;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pi = PendingIntent.getBroadcast(context, alarmData.getId(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        pi = PendingIntent.getBroadcast(context, alarmData.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    ScheduleAlarm.with(context).schedule(alarmData, pi);
                }
            }
        }
    }

    public static class ScheduleAlarm {
        private final AlarmManager am;
        private final Context ctx;

        private ScheduleAlarm(AlarmManager am, Context ctx) {
            this.am = am;
            this.ctx = ctx;
        }

        /**
         * Throws when the system returns no AlarmManager.
         */
        public static ScheduleAlarm with(Context context) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (am == null)
                throw new IllegalStateException("AlarmManager is null");

            return new ScheduleAlarm(am, context);
        }

        /**
         * The time is written to the database before registering, so the stored next time matches
         * AlarmManager. API 22+ uses setAlarmClock with the same PendingIntent as both show intent
         * and operation; API 20 and 21 use setExact; API 19 and below use inexact set.
         */
        public void schedule(AlarmData alarm, PendingIntent pi) {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(ctx);
            databaseHandler.updateNextAlarmTime(alarm.getTime(),alarm.getId());
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                am.setAlarmClock(new AlarmManager.AlarmClockInfo(alarm.getTime(), pi), pi);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, alarm.getTime(), pi);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, alarm.getTime(), pi);
            }
        }
    }
}
