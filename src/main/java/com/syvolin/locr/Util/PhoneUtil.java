package com.syvolin.locr.Util;

import android.content.Context;
import android.os.Build;

import com.syvolin.locr.App.MyApp;

/**
 * App version and device facts.
 */
public class PhoneUtil {
    /** The app's versionName, "" when it can't be read. */
    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
