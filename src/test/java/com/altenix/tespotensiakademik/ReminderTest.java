/*
 * Exercises the reminder screen opened from the main screen. It picks 9:30 in the time picker and
 * Monday plus Wednesday in the day dialog, then checks the list row, the single scheduled alarm
 * and its exact trigger time. It switches the reminder off and on, firing the captured alarm
 * intent each time and counting notifications. Finally it deletes the reminder and fires the old
 * intent once more. Each click is followed by idle() before the next step reads state.
 */
package com.altenix.tespotensiakademik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.altenix.tespotensiakademik.database.DatabaseAccess;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Calendar;

import id.altenix.tespotensiakademik.R;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends AppTestSupport {

    @Test
    public void addListSwitchFireAndDeleteReminder() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_reminder).performClick();
        idle();
        activity.findViewById(R.id.btn_add).performClick();
        idle();
        // The time picker is a dialog fragment found by its tag; setting the time on its radial
        // layout replaces dragging the clock hands.
        Dialog picker = ((TimePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog();
        ((RadialPickerLayout) picker.findViewById(R.id.mdtp_time_picker)).setTime(new Timepoint(9, 30));
        picker.findViewById(R.id.mdtp_ok).performClick();
        idle();
        Dialog days = ShadowDialog.getLatestDialog();
        days.findViewById(R.id.cb_mon).performClick();
        days.findViewById(R.id.cb_wed).performClick();
        days.findViewById(R.id.btn_ok).performClick();
        idle();
        View list = activity.findViewById(R.id.rec_remind);
        assertTrue(texts(list).containsAll(Arrays.asList("09:30 AM", "Monday, Wednesday")));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notes = shadowOf(manager);
        // The expected trigger starts today at 09:30:00.000 and moves forward one day at a time
        // until it is after now and falls on Monday or Wednesday. For example, on a Monday at
        // 10:00 today's 9:30 has passed, Tuesday is skipped, and Wednesday 9:30 is expected.
        // Seconds and milliseconds are zeroed so the comparison with the alarm's trigger can be
        // exact.
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, 9);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        while (!next.after(now) || (next.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && next.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY)) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Two chosen days still give one pending alarm, the nearest occurrence.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(next.getTimeInMillis(), alarm.getTriggerAtMs());

        // The switch in the list row turns the reminder off: the stored flag becomes "0" and its
        // alarm is cancelled.
        list.findViewById(R.id.switch_on).performClick();
        idle();
        assertEquals("0", DatabaseAccess.getInstance(activity).getReminderData().get(0).ison);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Sending the intent kept from before shows that the receiver posts nothing for a reminder
        // that is off.
        alarm.operation.send();
        idle();
        assertEquals(0, notes.size());

        activity.findViewById(R.id.switch_on).performClick();
        idle();
        assertEquals("1", DatabaseAccess.getInstance(activity).getReminderData().get(0).ison);
        // getNextScheduledAlarm takes the new alarm out of the shadow's list, whereas peek left it
        // there.
        alarm = alarms.getNextScheduledAlarm();
        alarm.operation.send();
        idle();
        assertEquals("09:30 AM", notes.getAllNotifications().get(0).extras.getString("android.title"));
        // Firing the alarm schedules the following occurrence, so one alarm is pending again.
        assertEquals(1, alarms.getScheduledAlarms().size());

        activity.findViewById(R.id.btn_delete).performClick();
        idle();
        assertTrue(DatabaseAccess.getInstance(activity).getReminderData().isEmpty());
        assertFalse(texts(activity.findViewById(R.id.rec_remind)).contains("09:30 AM"));
        // Earlier notifications are cleared so that the count below reflects only what the last
        // send posts for a deleted reminder.
        manager.cancelAll();
        alarm.operation.send();
        idle();
        assertEquals(0, notes.size());
    }
}
