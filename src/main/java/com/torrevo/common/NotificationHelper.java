package com.torrevo.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torrevo.R;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationHelper {

    private static final AtomicInteger notificationId = new AtomicInteger(1);

    public static int getNotificationId() {
        return notificationId.getAndIncrement();
    }

    /** The channel every notification of the app is posted on (Android O and later). */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(
                    context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static Notification getForegroundNotification(Context context) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        createNotificationChannel(context);
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.foreground_notification_text))
                .build();
    }
}
