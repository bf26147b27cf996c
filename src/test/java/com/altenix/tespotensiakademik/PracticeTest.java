/*
 * Drives the practice flow end to end under Robolectric. It stores an exercise selection, opens
 * the level screen and taps practice, then builds PracticeActivity from the intent the level
 * screen tried to start. On the first question, tapping a wrong option must turn it red and show
 * the right one in green. On the second, a right tap turns only that option green. Next and
 * previous move between questions, with a counter such as "1/4".
 */
package com.altenix.tespotensiakademik;

import static com.altenix.tespotensiakademik.ReviewAnswerTest.card;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.ui.*;
import com.altenix.tespotensiakademik.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import id.altenix.tespotensiakademik.R;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest extends AppTestSupport {

    @Test
    public void practiceMarksTapsAndMoves() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        ExerciseModel model = new ExerciseModel();
        model.category_id = "1";
        model.sub_cat_id = "1";
        // Stored before LevelActivity is set up; the questions asserted below belong to this
        // category and subcategory pair.
        Constant.saveExerciseModel(app, model);
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        levels.findViewById(R.id.btn_practice).performClick();
        // The activity is built from the intent the level screen launched, so it receives the same
        // extras a real start would carry.
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, shadowOf(levels).getNextStartedActivity()).setup().get();
        View root = practice.getWindow().getDecorView();
        // Questions appear asynchronously, so the test waits for the first question text before it
        // checks the counter.
        waitUntil(() -> texts(root).contains("Sinonim dari kata RAJIN adalah ..."));
        assertTrue(texts(root).contains("1/4"));
        int green = ContextCompat.getColor(app, R.color.green);
        findByText(root, "Malas").performClick();
        // A wrong pick is painted red on its own card and also reveals the correct answer in
        // green.
        assertEquals(ContextCompat.getColor(app, R.color.red), card(root, "Malas"));
        assertEquals(green, card(root, "Tekun"));

        practice.findViewById(R.id.btn_next).performClick();
        assertTrue(texts(root).containsAll(java.util.List.of("2/4", "Sinonim dari kata HEMAT adalah ...")));
        int other = card(root, "Boros");
        findByText(root, "Irit").performClick();
        assertEquals(green, card(root, "Irit"));
        // After a right pick, untouched options keep the colour they had before the tap.
        assertEquals(other, card(root, "Boros"));
        practice.findViewById(R.id.btn_previous).performClick();
        assertTrue(texts(root).contains("Sinonim dari kata RAJIN adalah ..."));
    }
}
