package com.syvolin.locr.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time as text in the formats the app stores.
 */
public class TimeUtils {
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Date and time, e.g. "2024-01-31 08:05:09". */
    public static String getCurrentTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** Time-based id to the millisecond; two calls in the same millisecond give the same id. */
    public static String createID() {
        return now("yyyyMMddHHmmssSSS");
    }

    /** Today's key for the daily recognition count, e.g. "20240131". */
    public static String getAlarmTimeDay() {
        return now("yyyyMMdd");
    }

    /** Today's date, e.g. "2024-01-31". */
    public static String getDay() {
        return now("yyyy-MM-dd");
    }
}
