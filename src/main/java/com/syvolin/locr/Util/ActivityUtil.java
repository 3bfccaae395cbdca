/*
 * Starts the given activity class with a plain explicit intent from the given context, with no
 * extras or flags.
 */
package com.syvolin.locr.Util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts screens.
 */
public class ActivityUtil {
    public static void skipActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
