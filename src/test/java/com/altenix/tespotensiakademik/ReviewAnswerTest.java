/*
 * Plays a four-question quiz, then checks the paid review of answers from the score screen. With
 * 15 coins, the first use-coin tap opens ReviewAnswerActivity and leaves 5. The review shows the
 * picked answer red, the correct one green and other options in a third colour, and moves between
 * questions. A second use-coin tap with 5 coins shows the coins error toast and starts nothing.
 * Watching the video then adds 10 coins, and its OK button opens the review. The static card and
 * tap helpers are also used by PracticeTest.
 */
package com.altenix.tespotensiakademik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.ui.*;
import com.altenix.tespotensiakademik.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

import id.altenix.tespotensiakademik.R;

@RunWith(RobolectricTestRunner.class)
public class ReviewAnswerTest extends AppTestSupport {

    /**
     * Climbs from the view showing the option text to the nearest CardView ancestor and returns
     * its background colour, so the checks don't depend on how deep the text sits. The text must
     * lie inside a CardView; otherwise the walk reaches a null parent and throws.
     */
    static int card(View root, String option) {
        View view = findByText(root, option);
        while (!(view instanceof CardView)) {
            view = (View) view.getParent();
        }
        return ((CardView) view).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Clicks, then runs main-looper work due within the next 800 ms, so delayed steps after a tap
     * have finished before the caller inspects the screen.
     */
    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    }

    @Test
    public void quizThenReviewForCoinsOrVideo() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        // Fifteen coins pay for exactly one review: the balance of 5 checked later shows that a
        // review costs 10.
        Constant.setCoins(app, 15);
        ExerciseModel model = new ExerciseModel();
        model.category_id = "1";
        model.sub_cat_id = "1";
        Constant.saveExerciseModel(app, model);
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        RecyclerView list = levels.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, shadowOf(levels).getNextStartedActivity()).setup().get();
        View root = quiz.getWindow().getDecorView();
        waitUntil(() -> findByText(root, "Pandai") != null);
        // Each tap answers one question in order. "Pandai" is the right answer to the first and
        // "Jujur" a wrong one for the second, as the review confirms. The last tap leads the quiz
        // to start ScoreActivity.
        for (String pick : new String[]{"Pandai", "Jujur", "Permulaan", "Sedih"}) {
            tap(findByText(root, pick));
        }
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, shadowOf(quiz).getNextStartedActivity()).setup().get();
        tap(score.findViewById(R.id.btn_view_answer));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_use_coin));
        assertEquals("5", text(score, R.id.tv_coin));
        ReviewAnswerActivity review = Robolectric.buildActivity(ReviewAnswerActivity.class, shadowOf(score).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View pager = review.findViewById(R.id.viewPager);
        int green = ContextCompat.getColor(app, R.color.green);
        int red = ContextCompat.getColor(app, R.color.red);
        // The counter is split over two views, "1" and "/4", so they are joined before comparing.
        assertEquals("1/4", text(review, R.id.tv_question_count) + text(review, R.id.tv_total_count));
        View question = (View) findByText(pager, "Sinonim dari kata CERDAS adalah ...").getParent();
        assertEquals(View.VISIBLE, question.findViewById(R.id.imageView).getVisibility());
        assertEquals(green, card(pager, "Pandai"));
        int other = card(pager, "Malas");
        // Options neither picked nor correct keep a colour distinct from both green and red.
        assertTrue(other != green && other != red);
        tap(review.findViewById(R.id.btn_next));
        assertEquals("2", text(review, R.id.tv_question_count));
        assertEquals(red, card(pager, "Jujur"));
        assertEquals(green, card(pager, "Dusta"));
        assertEquals(other, card(pager, "Benar"));
        tap(review.findViewById(R.id.btn_previous));
        assertEquals("1", text(review, R.id.tv_question_count));

        // With 5 coins left the same path fails: a toast appears, no activity starts and the
        // balance stays 5.
        tap(score.findViewById(R.id.btn_view_answer));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_use_coin));
        assertEquals(app.getString(R.string.coins_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(score).getNextStartedActivity());
        assertEquals(5, Constant.getCoins(app));

        // The video gives 10 coins (5 to 15) without charging for the review, and its dialog's OK
        // button then opens ReviewAnswerActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_video));
        assertEquals(15, Constant.getCoins(app));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(ReviewAnswerActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }
}
