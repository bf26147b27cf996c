/*
 * Posts a single notification that opens MainActivity when tapped, with the given text followed by
 * the level_complete string. Before posting, it clears every notification this app has showing
 * and, on Android O and later, registers the channel that the notification is posted to.
 */
package com.altenix.tespotensiakademik.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.altenix.tespotensiakademik.MainActivity;

import id.altenix.tespotensiakademik.R;

public class NotificationScheduler {

    public static void showNotification(Context context, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means only one of these notifications is ever visible at a time.
        notificationManager.cancelAll();
        Intent intent = new Intent(context, MainActivity.class);
        String channelId = "channel-01";
        String channelName = "Channel Name";
        int importance = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_HIGH : Notification.PRIORITY_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel(channelId,channelName, importance);
            // Android O and later require the channel to exist before notify; registering an
            // existing id again doesn't reset the importance the user chose.
            notificationManager.createNotificationChannel(mChannel);
        }


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // TaskStackBuilder gives MainActivity a proper back stack. FLAG_ONE_SHOT lets the intent
        // fire once, and FLAG_IMMUTABLE keeps other apps from filling in its extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notifications_none_black_24dp)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(text + " " + context.getString(R.string.level_complete))
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        // The fixed id 123 makes each call replace the previous notification rather than add
        // another.
        notificationManager.notify(123, builder.build());
    }
}
