/*
 * Posts chat notifications: each call builds the tap intent, a PendingIntent tied to the
 * notification id, a channel on Android O and later, and the notification itself, then posts it
 * under id.
 */
package com.jalsaria.yc.chat.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.jalsaria.yc.activity.MainActivity;

public class ViewUtil {
    /**
     * Every notification here uses this channel. On O and later the channel is created on each
     * call, and for an existing channel this keeps the importance already set.
     */
    private static final String CHANNEL = "chat";

    /**
     * Shows the notification under id, replacing the one shown with that id. A tap opens
     * MainActivity with the action and extras; an ongoing one stays until it is replaced.
     */
    public static void putOrUpdateNotification(Context context, int id, String action, String title,
                                               String text, Bundle extras, boolean ongoing) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class).setAction(action);
        // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP reuses a running
        // MainActivity by clearing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The id doubles as the request code, so each notification id has its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the latest extras when the same id is posted again.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "私信", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(title + text)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pi)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        nm.notify(id, builder.build());
    }
}
