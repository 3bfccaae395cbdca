/*
 * Wraps one private SharedPreferences file in typed getters and setters; each key has a default
 * that is returned until it is first written. Writes use apply(), so they reach disk later but
 * later reads see them at once. The float button position and the per-day recognition counts live
 * here too, and each count uses a key built from a day string.
 */
package com.syvolin.locr.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and counters kept in the SharedPreferences file "locr_data".
 */
public class DataUtil {
    /**
     * Plain static flag kept outside the preferences, so it goes back to false on every process
     * start.
     */
    public static boolean isGDT = false;

    /**
     * Looked up on every call; the framework caches the instance for each file name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("locr_data", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static void put(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getShowSearchNote(Context context) {
        // Defaults to on, while the other boolean switches default to off.
        return sp(context).getBoolean("ShowSearchNote", true);
    }

    public static void setShowSearchNote(Context context, boolean value) {
        put(context, "ShowSearchNote", value);
    }

    public static boolean getNoticOCR(Context context) {
        return sp(context).getBoolean("NoticOCR", false);
    }

    public static void setNoticOCR(Context context, boolean value) {
        put(context, "NoticOCR", value);
    }

    public static boolean getDoubleHome(Context context) {
        return sp(context).getBoolean("DoubleHome", false);
    }

    public static void setDoubleHome(Context context, boolean value) {
        put(context, "DoubleHome", value);
    }

    public static boolean getShowFlow(Context context) {
        return sp(context).getBoolean("ShowFlow", false);
    }

    public static void setShowFlow(Context context, boolean value) {
        put(context, "ShowFlow", value);
    }

    public static int getFloatX(Context context) {
        // 300 px when nothing has been saved, which is where the float button first appears.
        return sp(context).getInt("FloatX", 300);
    }

    public static void setFloatX(Context context, int value) {
        put(context, "FloatX", value);
    }

    public static int getFloatY(Context context) {
        return sp(context).getInt("FloatY", 300);
    }

    public static void setFloatY(Context context, int value) {
        put(context, "FloatY", value);
    }

    /** Recognitions made on the day with this key (TimeUtils.getAlarmTimeDay()). */
    public static int getAccountingNum(Context context, String dayKey) {
        // Each day has its own key: day key D gives "AccountingNum_D". A new day therefore starts
        // at 0, and the keys of earlier days stay in the file.
        return sp(context).getInt("AccountingNum_" + dayKey, 0);
    }

    public static void setAccountingNum(Context context, String dayKey, int value) {
        put(context, "AccountingNum_" + dayKey, value);
    }

    public static String getCallNum(Context context) {
        return sp(context).getString("CallNum", "");
    }

    public static void setCallNum(Context context, String value) {
        sp(context).edit().putString("CallNum", value).apply();
    }

    public static void setPermission(Context context, boolean value) {
        put(context, "Permission", value);
    }
}
