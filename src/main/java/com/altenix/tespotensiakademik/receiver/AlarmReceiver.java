package com.altenix.tespotensiakademik.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altenix.tespotensiakademik.database.DatabaseAccess;
import com.altenix.tespotensiakademik.model.ReminderModel;
import com.altenix.tespotensiakademik.util.Constant;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Sets one alarm a switched-on reminder, at its next time on one of its days, and posts the
 * reminder notification when that alarm fires.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra("id", -1);
        for (ReminderModel model : DatabaseAccess.getInstance(context).getReminderData()) {
            if (model.id == id && "1".equals(model.ison)) {
                NotificationScheduler.showReminderNotification(context, model.time);
            }
        }
        setReminders(context);
    }

    /**
     * Sets the alarm of every switched-on reminder and cancels those of the others.
     */
    public static void setReminders(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ReminderModel model : DatabaseAccess.getInstance(context).getReminderData()) {
            Intent intent = new Intent(context, AlarmReceiver.class).putExtra("id", model.id);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, model.id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Calendar next = getNextTime(model, Calendar.getInstance());
            if ("1".equals(model.ison) && next != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * The first moment after now at the reminder's time on one of its days, or null when it has
     * no day or an unreadable time.
     */
    public static Calendar getNextTime(ReminderModel model, Calendar now) {
        List<String> days = Arrays.asList(new Gson().fromJson(model.repeat, String[].class));
        Calendar time = Calendar.getInstance();
        try {
            time.setTime(Constant.simpleDateFormat.parse(model.time));
        } catch (ParseException e) {
            return null;
        }
        for (int i = 0; i <= 7; i++) {
            Calendar next = (Calendar) now.clone();
            next.add(Calendar.DAY_OF_YEAR, i);
            next.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            next.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            // Calendar counts Sunday as 1 and Monday as 2; the day list starts on Monday.
            String day = Constant.getReminderDaysList().get((next.get(Calendar.DAY_OF_WEEK) + 5) % 7);
            if (next.after(now) && days.contains(day)) {
                return next;
            }
        }
        return null;
    }
}
