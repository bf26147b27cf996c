/*
 * Calls the helpers and the database directly, without any screen. It checks colour scaling with a
 * cap, star counts at given percentages, the next reminder time from a list of weekdays, and how
 * the store keeps reminders and per-level progress. GregorianCalendar months are zero-based, so
 * the Calendar.DECEMBER constant is used rather than a number.
 */
package com.altenix.tespotensiakademik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.altenix.tespotensiakademik.ads.GDPRAds;
import com.altenix.tespotensiakademik.database.DatabaseAccess;
import com.altenix.tespotensiakademik.model.ProgressModel;
import com.altenix.tespotensiakademik.model.ReminderModel;
import com.altenix.tespotensiakademik.receiver.AlarmReceiver;
import com.altenix.tespotensiakademik.ui.ActivityCoin;
import com.altenix.tespotensiakademik.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The rules that the screens rest on, and the public helpers that callers use directly.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestSupport {

    @Test
    public void helpersPadHashBytesCapColoursAndCountStars() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", GDPRAds.md5(""));
        // Alpha 128 is kept and each channel is scaled by 0.9: 200 becomes 180, 100 becomes 90, 0
        // stays 0.
        assertEquals(Color.argb(128, 180, 90, 0), ActivityCoin.manipulateColor(Color.argb(128, 200, 100, 0), 0.9f));
        // Scaling by 1.5 gives 300 for red, which is capped at 255; green goes from 100 to 150.
        assertEquals(Color.argb(128, 255, 150, 0), ActivityCoin.manipulateColor(Color.argb(128, 200, 100, 0), 1.5f));
        // Only these points are pinned: 0 gives no star, 25 one, 50 two and 100 three; values in
        // between are not checked.
        assertEquals(0, Constant.getStarCount(0));
        assertEquals(1, Constant.getStarCount(25));
        assertEquals(2, Constant.getStarCount(50));
        assertEquals(3, Constant.getStarCount(100));
    }

    @Test
    public void nextReminderTimeFindsTheNextOfItsDays() {
        ReminderModel model = new ReminderModel();
        model.time = "09:30 AM";
        // The repeat days are stored as a JSON array of English day names.
        model.repeat = "[\"Monday\",\"Sunday\"]";
        // Monday 2026-12-14 at 10:00: today's 9:30 has passed, so Sunday the 20th comes next.
        Calendar next = AlarmReceiver.getNextTime(model, new GregorianCalendar(2026, Calendar.DECEMBER, 14, 10, 0));
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 20, 9, 30).getTime(), next.getTime());
        // Sunday at 9:00: the same day's 9:30.
        next = AlarmReceiver.getNextTime(model, new GregorianCalendar(2026, Calendar.DECEMBER, 20, 9, 0));
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 20, 9, 30).getTime(), next.getTime());
        model.repeat = "[]";
        // An empty day list gives null instead of a time.
        assertNull(AlarmReceiver.getNextTime(model, Calendar.getInstance()));
    }

    @Test
    public void storeKeepsOneReminderATimeAndProgressByLevel() {
        DatabaseAccess db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.insertReminder("07:00 AM", "[\"Monday\"]", true);
        // A second insert at the same time adds no row, so one reminder exists per time; which day
        // list survives is not checked.
        db.insertReminder("07:00 AM", "[\"Friday\"]", true);
        List<ReminderModel> reminders = db.getReminderData();
        assertEquals(1, reminders.size());
        // The on flag is a string; true is stored as "1".
        assertEquals("1", reminders.get(0).ison);
        db.updateIsON(reminders.get(0).id, "0");
        assertEquals("0", db.getReminderData().get(0).ison);
        db.deleteReminder(reminders.get(0).id);
        assertEquals(0, db.getReminderData().size());

        assertNull(db.getProgressFromId("1", "2", "4"));
        db.insertProgressData(new ProgressModel("1", "2", "4", 0, 1), 1, 3);
        // The three id arguments come in a different order in each call: ("2","4","1") for
        // updateScore, ("4","2","1") for updateProgress, ("1","2","4") for getScore. The reads
        // below show that all of them reach the row inserted above.
        db.updateScore("2", "4", "1", 20, 30);
        db.updateProgress("4", "2", "1", 2);
        ProgressModel stored = db.getScore("1", "2", "4");
        assertEquals(20, stored.score);
        assertEquals(30, stored.highScore);
        assertEquals(2, stored.progress);
        assertEquals(3, stored.totalLevel);
        assertEquals(1, stored.isShow);
        // For a level with no row, getScore returns a model with level_no 0 rather than null,
        // unlike getProgressFromId above.
        assertEquals(0, db.getScore("1", "2", "5").level_no);
    }
}
