/*
 * Stand-in for the maker's notification library (com.syvolin.noticlibrary), not served by any
 * registry: posts and cancels a real notification through NotificationManager.
 */
package com.syvolin.noticlibrary.SDK;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Posts and cancels notifications through NotificationManager; from API 26 every notification goes
 * on one low-importance channel, and the sound argument is never read.
 */
public class NoticSDK {

    private static final NoticSDK INSTANCE = new NoticSDK();

    public static NoticSDK getInstance() {
        return INSTANCE;
    }

    /** Posts (or replaces) notification id, without sound; tapping it sends intent. */
    public void showNormalNotic(Context context, int id, String title, String text, int smallIcon,
                                PendingIntent intent, boolean ongoing, boolean sound) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("notic_silent", "通知",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "notic_silent");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setOngoing(ongoing)
                .setAutoCancel(false);
        nm.notify(id, builder.build());
    }

    public void cancelNotic(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
