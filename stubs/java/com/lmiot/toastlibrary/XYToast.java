/*
 * Stand-in for the toast library (com.lmiot.toastlibrary), not served by any registry:
 * every kind of message is a plain short Toast.
 */
package com.lmiot.toastlibrary;

import android.content.Context;
import android.widget.Toast;

public class XYToast {

    private static Context sContext;

    /** Keeps the application context used by every toast. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    public static void err(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
