/*
 * Robolectric tests of the level list, quiz and score screens with the stub quiz server, on an
 * 800dp-tall screen where row expects all three level rows as children. Helpers chain the flow:
 * levels saves an ExerciseModel and starts LevelActivity, row waits for the rows, tap clicks and
 * returns the next started intent, quiz starts that intent and waits for the first question, and
 * play answers four questions with a chosen number right and returns the ScoreActivity it started.
 * Empty or broken server answers must show a dialog whose dismissal finishes the screen.
 */
package com.altenix.tespotensiakademik;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.ui.LevelActivity;
import com.altenix.tespotensiakademik.ui.PracticeActivity;
import com.altenix.tespotensiakademik.ui.QuizActivity;
import com.altenix.tespotensiakademik.ui.ScoreActivity;
import com.altenix.tespotensiakademik.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import id.altenix.tespotensiakademik.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LevelQuizScoreTest extends AppTestSupport {

    /**
     * Option texts that count as right answers; play chooses options by whether they are in this
     * list.
     */
    static final List<String> RIGHT = asList("Pandai", "Dusta", "Permulaan", "Senang", "Modern", "Biasa", "Hambatan", "Ahli");

    @Test
    public void levelList() throws Exception {
        LevelActivity a = levels("1");
        // Twelve questions in three sets for this sub category.
        waitUntil(() -> text(a, R.id.tv_total_question).equals("12"));
        assertEquals("3", text(a, R.id.tv_total_set));
        // Level 2 is locked before level 1 is played: the tap starts nothing and shows a toast.
        assertNull(tap(a, row(a, 1)));
        assertEquals(a.getString(R.string.clear_previous_level), ShadowToast.getTextOfLatestToast());
        opens(QuizActivity.class, tap(a, row(a, 0)));
        opens(PracticeActivity.class, tap(a, a.findViewById(R.id.btn_practice)));

        // Sub category 99 and a quiz started with no intent both get no data, so each shows the
        // empty dialog and finishes.
        closesOnEmpty(levels("99"));
        closesOnEmpty(start(QuizActivity.class, null));
    }

    @Test
    public void quizRun() throws Exception {
        LevelActivity a = levels("1");
        QuizActivity q = quiz(tap(a, row(a, 0)));
        assertEquals("Sinonim dari kata CERDAS adalah ...", text(q, R.id.txt_question));
        assertTrue(q.findViewById(R.id.imageView).isShown());
        play(q, 1);
        // One history entry per question answered, four in all.
        assertEquals(4, Constant.getHistoryModel(q).size());
        Notification n = shadowOf(q.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Finishing a level posts a notification whose tap opens the home screen.
        assertEquals("1 level complete", "" + n.extras.get(Notification.EXTRA_TEXT));
        opens(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent());
    }

    @Test
    public void scoreScreen() throws Exception {
        LevelActivity a = levels("1");
        ScoreActivity s = play(quiz(tap(a, row(a, 0))), 2);
        // Two right of four gives Score 20 and two stars, since 50 percent gives 2 in
        // getStarCount.
        assertEquals(asList("1", "/3", "Right", "2", "Wrong", "2", "Score : 20", "Best score : 20"), shown(s).subList(2, 10));
        assertEquals(2, stars(s.findViewById(R.id.progressView), R.drawable.ic_star));
        Intent home = tap(s, s.findViewById(R.id.btn_home));
        opens(LevelActivity.class, home);
        // Home clears the task, so the level list becomes the only screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals(Intent.ACTION_CHOOSER, tap(s, s.findViewById(R.id.btn_share)).getAction());

        s = play(quiz(tap(s, s.findViewById(R.id.btn_retry))), 0);
        // A retry with nothing right scores 0, while the best score stays at 20.
        assertEquals(asList("1", "/3", "Right", "0", "Wrong", "4", "Score : 0", "Best score : 20"), shown(s).subList(2, 10));
        s = play(quiz(tap(s, s.findViewById(R.id.btn_next))), 0);
        assertEquals(asList("2", "/3"), shown(s).subList(2, 4));
        // Level 2 with nothing right shows no stars, and its next button starts nothing.
        assertEquals(0, stars(s.findViewById(R.id.progressView), R.drawable.ic_star));
        assertNull(tap(s, s.findViewById(R.id.btn_next)));
        LevelActivity b = levels("1");
        View r0 = row(b, 0);
        // Reopening the list shows level 1's high score and stars on its row, level 2 opens and
        // level 3 is still locked.
        assertTrue(texts(r0).contains("High score : 20"));
        assertEquals(2, stars(r0.findViewById(R.id.progressView), R.drawable.ic_star_black_24dp));
        opens(QuizActivity.class, tap(b, row(b, 1)));
        assertNull(tap(b, row(b, 2)));
    }

    @Test
    public void brokenServerAnswers() throws Exception {
        // A data object holding only success and no levels also counts as empty.
        try (AutoCloseable c = answer("level.php", "{\"data\":{\"success\":1}}")) {
            closesOnEmpty(levels("1"));
        }
        for (String body : BROKEN) {
            try (AutoCloseable c = answer("level.php", body)) {
                closesOnEmpty(levels("1"));
            }
            try (AutoCloseable c = answer("question.php", body)) {
                closesOnEmpty(start(QuizActivity.class, null));
            }
        }
        LevelActivity a = levels("1");
        tap(a, row(a, 0));
        for (String body : BROKEN) {
            try (AutoCloseable c = answer("nextlevel.php", body)) {
                // Failed next-level answers must not break ScoreActivity; starting it is all this
                // checks.
                start(ScoreActivity.class, null);
            }
        }
    }

    static LevelActivity levels(String sub) {
        ExerciseModel m = new ExerciseModel();
        m.category_id = "1";
        m.sub_cat_id = sub;
        Constant.saveExerciseModel(RuntimeEnvironment.getApplication(), m);
        return start(LevelActivity.class, null);
    }

    static View row(LevelActivity a, int i) throws Exception {
        ViewGroup list = a.findViewById(R.id.recyclerView);
        // Waits until the list has its three level rows before handing one out.
        waitUntil(() -> list.getChildCount() == 3);
        return list.getChildAt(i);
    }

    static Intent tap(Activity a, View v) {
        v.performClick();
        // Idling runs posted work, so a start that a click posts is caught as well.
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void opens(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Counts the child images whose drawable was created from the given resource.
     */
    static int stars(ViewGroup v, int res) {
        int n = 0;
        for (int i = 0; i < v.getChildCount(); i++) {
            n += shadowOf(((ImageView) v.getChildAt(i)).getDrawable()).getCreatedFromResId() == res ? 1 : 0;
        }
        return n;
    }

    static void closesOnEmpty(Activity a) throws Exception {
        // Waits for the empty-data dialog, dismisses it, and checks that dismissing finished the
        // activity.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertTrue(a.isFinishing());
    }

    static QuizActivity quiz(Intent i) throws Exception {
        opens(QuizActivity.class, i);
        QuizActivity q = start(QuizActivity.class, i);
        // The quiz is ready once the counter reads 1/4.
        waitUntil(() -> text(q, R.id.tv_question_count).equals("1/4"));
        return q;
    }

    static ScoreActivity play(QuizActivity q, int right) throws Exception {
        for (int i = 0; i < 4; i++) {
            assertEquals((i + 1) + "/4", text(q, R.id.tv_question_count));
            for (int id : new int[]{R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d}) {
                TextView o = q.findViewById(id);
                // Question i should be right when i < right, so the first option whose membership
                // in RIGHT matches that is chosen. Example: with right 1, question 0 picks an
                // option in RIGHT and questions 1 to 3 pick one outside it.
                if (RIGHT.contains(o.getText().toString()) == i < right) {
                    o.performClick();
                    // The chosen option's parent turns green for a right answer and red for a
                    // wrong one.
                    assertEquals(q.getColor(i < right ? R.color.green : R.color.red), ((ColorDrawable) ((View) o.getParent()).getBackground()).getColor());
                    break;
                }
            }
            // 900 ms of looper time lets the quiz move to the next question, or start the score
            // screen after the fourth.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        }
        Intent next = shadowOf(q).getNextStartedActivity();
        opens(ScoreActivity.class, next);
        ScoreActivity s = start(ScoreActivity.class, next);
        // Waits until ScoreActivity's private isNextLevel field, read by reflection, becomes true
        // before returning it.
        waitUntil(() -> ReflectionHelpers.getField(s, "isNextLevel"));
        return s;
    }
}
