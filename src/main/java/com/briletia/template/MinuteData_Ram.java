/*
 * Holds one minute value, -1 until set, with a flag marking it for deletion.
 */
package com.briletia.template;

public class MinuteData_Ram {
    public int minute = -1;
    public boolean isCheckedToDelete = false;
}
