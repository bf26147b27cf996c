/*
 * Robolectric test that follows the ad flow across the home, level and score screens, with the
 * stub quiz server started by AppTestSupport. It checks that a Consent dialog is shown and that
 * accepting it does not bring another one up. It checks that the banner containers show exactly
 * one text, "Ad". It checks that retry on the score screen starts the quiz only after queued
 * main-looper work has run.
 */
package com.altenix.tespotensiakademik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.ui.LevelActivity;
import com.altenix.tespotensiakademik.ui.QuizActivity;
import com.altenix.tespotensiakademik.ui.ScoreActivity;
import com.altenix.tespotensiakademik.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import id.altenix.tespotensiakademik.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestSupport {

    @Test
    public void consentOnceBannersAndInterstitialBeforeRetry() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // texts collects only shown text views, so this passes only when the banner is the one
        // visible text in the container.
        assertEquals(Collections.singletonList("Ad"), texts(home.findViewById(R.id.ad_container)));
        ((AlertDialog) consentForms().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Still exactly one Consent dialog after idling: accepting must not open a second.
        assertEquals(1, consentForms().size());

        ExerciseModel model = new ExerciseModel();
        model.category_id = "1";
        model.sub_cat_id = "1";
        model.levelId = "1";
        model.title = "Tes Verbal";
        model.subTitle = "Sinonim";
        // LevelActivity reads the exercise from preferences when it starts, so it is saved before
        // the activity is built.
        Constant.saveExerciseModel(home, model);
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        // An adapter on the list shows that the level data has loaded and the screen is built.
        waitUntil(() -> ((RecyclerView) levels.findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals(Collections.singletonList("Ad"), texts(levels.findViewById(R.id.adView)));

        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        idle();
        score.findViewById(R.id.btn_retry).performClick();
        // Null here means the tap alone did not start the quiz; the start waits for looper work.
        assertNull(shadowOf(score).getNextStartedActivity());
        idle();
        assertEquals(QuizActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects the dialogs shown so far that are AlertDialogs titled Consent, in the order they
     * were shown.
     */
    private static List<Dialog> consentForms() {
        List<Dialog> list = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Consent".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                list.add(dialog);
            }
        }
        return list;
    }
}
