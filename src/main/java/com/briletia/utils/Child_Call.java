/*
 * One selectable call-log row: call id, number, duration, icon, date, and a checked flag changed
 * by toggle and setChecked.
 */
package com.briletia.utils;

import android.graphics.drawable.Drawable;

import java.util.Date;

public class Child_Call {

    private String number;
    public String duration;
    public Drawable icon;
    public Date date;
    private boolean isChecked;
    public int _CALLID;

    /**
     * All state comes from the arguments. The number is private and is read only through
     * getNumber.
     */
    public Child_Call(int callId, String number, Drawable icon, Date date, String duration, boolean isChecked) {
        this.number = number;
        this.isChecked = isChecked;
        setIcon(icon);
        setDuration(duration);
        this.date = date;
        _CALLID = callId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void toggle() {
        isChecked = !isChecked;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Returns the literal "bn" instead of null when no number was given.
     */
    public String getNumber() {
        return number != null ? number : "bn";
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
