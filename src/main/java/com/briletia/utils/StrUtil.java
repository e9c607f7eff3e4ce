package com.briletia.utils;

/**
 * Defined nowhere in the tree: written from its caller, ProcessInfo.PsRow, which parses the
 * memory column of a ps row with it.
 */
public class StrUtil {

    /**
     * Integer.parseInt throws NumberFormatException on null, empty, non-numeric or
     * out-of-int-range text.
     */
    public static int parseInt(String s) {
        return Integer.parseInt(s);
    }
}
