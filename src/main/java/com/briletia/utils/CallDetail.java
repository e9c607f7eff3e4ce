/*
 * Plain record of one call-log entry: number, date, type, duration, id and a delete flag, with
 * contact name fields alongside.
 */
package com.briletia.utils;

import java.util.Date;

public class CallDetail {
    public int _CALLID;
    public String contactName, phNumber_contactName = null;

    public String phNumber, callType, callDuration;
    public Date callDateLong;
    public boolean isCheckedToDelete;

    /**
     * Package-private; fills every field except the two contact name fields, which keep their
     * previous values.
     */
    void setData(String phNumber, Date callDateLong, String callType, String callDuration, int _CALLID, boolean isCheckedToDelete) {
        this.phNumber = phNumber;
        this.callDateLong = callDateLong;
        this.callType = callType;
        this.callDuration = callDuration;
        this._CALLID = _CALLID;
        this.isCheckedToDelete = isCheckedToDelete;
    }
}
