/*
 * Formats the current time as a "yyyy-MM-dd" date or an "HH:mm:ss" clock; the US locale keeps the
 * digits ASCII.
 */
package com.yc.clearclearhappy.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeModle {
    public static String getYearMonthDay() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getHMs() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }
}
