/*
 * Answers permission questions through AppOpsManager and Settings, mostly by reflection, and opens
 * the overlay permission screen. Each check stands alone with no shared state. checkOp and
 * checkNotic look up AppOpsManager members at runtime, so their results depend on the platform
 * exposing those members.
 */
package com.syvolin.locr.Util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.syvolin.locr.App.MyApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CheckUtil {

    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    /**
     * Reflectively calls AppOpsManager.checkOp for op code 24 with the calling uid. Only
     * MODE_ALLOWED yields true; any other mode yields false.
     */
    public static boolean checkOp(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> localClass = Class.forName(manager.getClass().getName());

                Method method = localClass.getDeclaredMethod("checkOp",
                        Integer.TYPE, Integer.TYPE, String.class);
                int mode = (Integer) method.invoke(manager,
                        24, Binder.getCallingUid(), context.getPackageName());
                if (AppOpsManager.MODE_ALLOWED == mode) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Reads the write-settings grant through MyApp's context, not the one passed in. Below
     * Marshmallow it always returns true.
     */
    public static boolean checkSystemSetting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            boolean b = Settings.System.canWrite(MyApp.getContext());
            if (!b) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Unlike checkOp, this check defaults to false on failure: isOpen starts false and is set only
     * when checkOpNoThrow returns MODE_ALLOWED.
     */
    public static boolean checkNotic(Context context) {//这里的context也可以是应用的上下文
        boolean isOpen = false;
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The op value is read from a static field, so the object passed to getInt is ignored.
            int value = opPostNotificationValue.getInt(Integer.class);
            isOpen = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    /**
     * Any failure to start the activity, such as no handler for the intent, is printed and
     * swallowed.
     */
    public static void gotoFloatPermissionSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
