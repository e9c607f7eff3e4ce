/*
 * Parcelable holder for one alarm: id, type, hour, minute, seconds, an int enable flag, a time in
 * milliseconds, a task string, and a map from the weekday constants MON through SUN to whether
 * each day is selected. The varargs constructors build the day map with all seven keys false and
 * then mark the passed days true. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, which is what lets CREATOR rebuild an instance from a Parcel.
 */
package com.briletia.speedboosternewdesign.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AlarmData implements Parcelable {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {MON, TUES, WED, THURS, FRI, SAT, SUN})
    public @interface Days {
    }

    /**
     * Keys are the day constants 1 to 7; each value tells whether that day is selected.
     */
    private final SparseBooleanArray allDaysA;

    public static final Creator<AlarmData> CREATOR = new Creator<AlarmData>() {
        @Override
        public AlarmData createFromParcel(Parcel in) {
            return new AlarmData(in);
        }

        @Override
        public AlarmData[] newArray(int size) {
            return new AlarmData[size];
        }
    };

    private int id;
    private int alarmType;
    private int hour, minute, seconds;

    public AlarmData(int i) {
        // Passes the current time as an int... vararg element is not possible, so this resolves to
        // the (int, long, int...) overload with no days set; the time is stored.
        this(i, System.currentTimeMillis());
    }

    /**
     * Sets only id and days; time, hour, minute and the other fields keep their defaults of 0 or
     * null. For example AlarmData(3, MON, FRI) has keys 1 and 5 true and the other five false.
     */
    public AlarmData(int i, @Days int... iArr) {
        this.id = i;
        this.allDaysA = buildDaysArray(iArr);
    }

    public AlarmData(int i, long j, @Days int... iArr) {
        // The time argument j is stored as the alarm's time.
        this(i, iArr);
        this.time = j;
    }

    /**
     * Stays 0 unless a constructor with a long argument, setTime or the Parcel constructor sets
     * it.
     */
    private long time;

    public static final int MON = 1;
    public static final int TUES = 2;
    public static final int WED = 3;
    public static final int THURS = 4;
    public static final int FRI = 5;
    public static final int SAT = 6;
    public static final int SUN = 7;
    private int isEnable;
    private String task;

    /**
     * Every key from 1 to 7 is present from the start, so a lookup of any day finds false rather
     * than a missing key.
     */
    private static SparseBooleanArray buildBaseDaysArray() {
        SparseBooleanArray days = new SparseBooleanArray(7);

        days.put(MON, false);
        days.put(TUES, false);
        days.put(WED, false);
        days.put(THURS, false);
        days.put(FRI, false);
        days.put(SAT, false);
        days.put(SUN, false);

        return days;
    }

    private static SparseBooleanArray buildDaysArray(@Days int... daysOfWeek) {
        SparseBooleanArray days = buildBaseDaysArray();

        for (int day : daysOfWeek) {
            // The key already exists from buildBaseDaysArray, and append still replaces an
            // existing key's value, so this turns false into true; a duplicate day just sets true
            // again.
            days.append(day, true);
        }

        return days;
    }

    /**
     * Must read the same types in the same order as writeToParcel; adding a field means changing
     * both methods together.
     */
    public AlarmData(Parcel in) {
        id = in.readInt();
        alarmType = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        seconds = in.readInt();
        isEnable = in.readInt();
        time = in.readLong();
        allDaysA = in.readSparseBooleanArray();
        task = in.readString();
    }

    public int getAlarmType() {
        return alarmType;
    }

    public SparseBooleanArray getDaysA() {
        return allDaysA;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public int getMinute() {
        return minute;
    }

    public String getTask() {
        return task;
    }

    public long getTime() {
        return time;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * Replaces the value for an existing day; a key outside 1 to 7 is added as a new entry.
     */
    public void setDayA(int day, boolean select) {
        this.allDaysA.append(day, select);
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(alarmType);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(seconds);
        dest.writeInt(isEnable);
        dest.writeLong(time);
        dest.writeSparseBooleanArray(allDaysA);
        dest.writeString(task);
    }
}
