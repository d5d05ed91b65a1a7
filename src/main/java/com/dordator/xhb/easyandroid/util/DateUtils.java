package com.dordator.xhb.easyandroid.util;

import android.content.Context;

/**
 * Date helpers.
 */
public class DateUtils {

    /** Formats a time in milliseconds as a short local date and time. */
    public static String formatDate(Context context, long time) {
        // Month and weekday names are abbreviated; the layout follows the device locale and time
        // zone.
        int flags = android.text.format.DateUtils.FORMAT_SHOW_DATE
                | android.text.format.DateUtils.FORMAT_SHOW_TIME
                | android.text.format.DateUtils.FORMAT_ABBREV_ALL;
        return android.text.format.DateUtils.formatDateTime(context, time, flags);
    }
}
