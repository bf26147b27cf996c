/*
 * Posts two kinds of notifications on one shared channel, both of which open MainActivity when
 * tapped. showNotification clears all of the app's notifications and then posts a fixed-id message
 * built from a level number. showReminderNotification posts a fixed-id message with a
 * caller-supplied title and clears nothing. Each method creates the channel itself before posting,
 * so either can be called first.
 */
package com.altenix.tespotensiakademik.receiver;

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

    static public void showNotification(Context context, int levelNo) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context
                .NOTIFICATION_SERVICE);
        // Removes every notification this app is showing, including any reminder, before the new
        // one is posted.
        notificationManager.cancelAll();
        Intent repeating_intent = new Intent(context, MainActivity.class);
        // The value 0 is never used: IMPORTANCE_HIGH needs API 24, and channels are only created
        // from API 26.
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
// Create notification channel id and name for SDK OREO and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both methods register this same id, and re-creating an existing channel leaves its
            // importance as the system already holds it.
            NotificationChannel mChannel = new NotificationChannel("channel-01", "Channel Name",
                    importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The stack holds only MainActivity, so a tap starts it as the root of a fresh task.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(repeating_intent);
        // FLAG_ONE_SHOT lets the tap intent fire only once, and FLAG_IMMUTABLE stops other apps
        // from altering it.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
// Gets a PendingIntent containing the entire back stack
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(1, flags);
        // Posted under id 123, so a newer level notification replaces an older one. The text is
        // the number followed by the level_complete string; for example, levelNo 4 gives "4 " plus
        // that string.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.drawable.ic_notifications_none_black_24dp)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(levelNo + " " + context.getString(R.string.level_complete))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // Build the notification and display it
        notificationManager.notify(123, builder.build());
    }

    static public void showReminderNotification(Context context, String title) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context
                .NOTIFICATION_SERVICE);
        Intent repeating_intent = new Intent(context, MainActivity.class);
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
// Create notification channel id and name for SDK OREO and up
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("channel-01", "Channel Name",
                    importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(repeating_intent);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone,
        // which reuses a matching PendingIntent but replaces its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
// Gets a PendingIntent containing the entire back stack
            pendingIntent =
                    stackBuilder.getPendingIntent(1, flags);
        } else {
            pendingIntent =
                    stackBuilder.getPendingIntent(1, PendingIntent
                            .FLAG_UPDATE_CURRENT);
        }



        // Uses id 1, distinct from the level notification's 123, so a reminder replaces only an
        // earlier reminder and leaves any level notification in place.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.drawable.ic_notifications_none_black_24dp)
                .setContentTitle(title)
                .setContentText(context.getResources().getString(R.string.app_name)
                        + " " + context.getResources().getString(R.string.reminder))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // Build the notification and display it
        notificationManager.notify(1, builder.build());
    }

}
