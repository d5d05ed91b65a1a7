package com.dordator.xhb.easyandroid.util;

/**
 * String helpers.
 */
public class StringUtil {

    /** True for null and for the empty string. */
    public static boolean IsEmpty(String str) {
        // A string of spaces is not empty here.
        return str == null || str.length() == 0;
    }
}
