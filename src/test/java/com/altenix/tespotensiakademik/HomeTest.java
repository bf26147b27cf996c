/*
 * Robolectric tests of the home screen with the stub quiz server. Categories and their sub
 * categories load into the list, and tapping one saves an ExerciseModel and opens the level screen
 * with its titles. Broken category answers leave the list empty. A CenteredToolbar shows a title
 * given as an attribute. With no network, the connection dialog stays open through retries until a
 * network is back, and then the list loads.
 */
package com.altenix.tespotensiakademik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.ui.LevelActivity;
import com.altenix.tespotensiakademik.util.Constant;
import com.altenix.tespotensiakademik.view.CenteredToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.altenix.tespotensiakademik.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    @Test
    public void homeListsCategoriesAndTapOpensLevels() throws Exception {
        // The balance is saved before the activity is built, so its coin label reads 25.
        Constant.setCoins(RuntimeEnvironment.getApplication(), 25);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(R.id.recyclerView);
        // Waiting for Aritmatika marks the list as loaded before the other names are checked.
        waitUntil(() -> texts(root).contains("Aritmatika"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Tes Verbal", "Sinonim", "Antonim", "Tes Numerik", "Deret Angka")));
        assertEquals("25", ((android.widget.TextView) activity.findViewById(R.id.tv_coin)).getText().toString());

        ((View) findByText(root, "Antonim").getParent().getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LevelActivity.class.getName(), next.getComponent().getClassName());
        // The tap saves the chosen category and sub category before starting LevelActivity, which
        // reads them back.
        ExerciseModel model = Constant.getExerciseModel(activity);
        assertEquals("1", model.category_id);
        assertEquals("2", model.sub_cat_id);
        assertEquals("Tes Verbal", model.title);
        assertEquals("Antonim", model.subTitle);

        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class, next).setup().get();
        assertTrue(texts(levels.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Tes Verbal", "Antonim")));
    }

    @Test
    public void brokenCategoryAnswerLeavesHomeEmpty() throws Exception {
        for (String body : BROKEN) {
            MainActivity activity;
            // Closing the answer waits until the body is sent and the app has handled it, so the
            // list check below sees the result.
            try (AutoCloseable c = answer("category.php", body)) {
                activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            }
            // Both an error page and JSON without a data object must leave the list with no rows.
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount());
        }
    }

    @Test
    public void toolbarShowsTitleGivenInLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The attribute set is built in code, so the title reaches the toolbar through its
        // constructor without any layout inflation.
        CenteredToolbar toolbar = new CenteredToolbar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Tes").build());
        assertNotNull(findByText(toolbar, "Tes"));
    }

    @Test
    public void offlineConnectionDialogRetriesUntilOnline() throws Exception {
        // Keeps the current network info so it can be restored, then clears it so
        // ConnectionDetector reports offline.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            // Picks the dialog whose message is the no-internet text among all dialogs shown.
            if (activity.getString(R.string.no_internet).equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()))) {
                dialog = (AlertDialog) shown;
            }
        }
        assertNotNull(dialog);
        // A retry while still offline must leave the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());

        shadowOf(manager).setActiveNetworkInfo(online);
        // Once a network is active again, retry closes the dialog and the list goes on to load.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(!dialog.isShowing());
        waitUntil(() -> texts(activity.findViewById(R.id.recyclerView)).contains("Sinonim"));
    }
}
