/*
 * Checks the theme and language pickers opened from the home screen. Each picker is a dialog
 * holding a RecyclerView that marks the current choice, with a check icon for themes and white
 * text for languages. Picking the second theme turns both the home and coin toolbars blue and
 * moves the check. Picking the second language switches the home strings to Indonesian. That
 * choice remains after the activity is destroyed and the process locale is reset to English. The
 * default locale is restored after each test so a change cannot leak into other tests.
 */
package com.altenix.tespotensiakademik;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altenix.tespotensiakademik.ui.ActivityCoin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import id.altenix.tespotensiakademik.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeLanguageTest extends AppTestSupport {

    /**
     * Captured once when the class loads, before any test changes the locale.
     */
    private static final Locale START = Locale.getDefault();

    @After
    public void resetLocale() {
        Locale.setDefault(START);
    }

    @Test
    public void pickedColourIsCheckedAndColoursHomeAndCoinScreens() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = open(home.get(), R.id.btn_theme);
        // On fresh state the first theme is the selected one.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_check).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.img_check).getVisibility());
        list.getChildAt(1).performClick();
        idle();
        int blue = ContextCompat.getColor(home.get(), R.color.theme_blue);
        assertEquals(blue, ((ColorDrawable) home.get().findViewById(R.id.toolbar).getBackground()).getColor());
        // A newly built coin screen shows the same colour, so the choice is stored and not only
        // applied to the open home screen.
        Activity coin = Robolectric.buildActivity(ActivityCoin.class).setup().get();
        assertEquals(blue, ((ColorDrawable) coin.findViewById(R.id.toolbar).getBackground()).getColor());
        list = open(home.get(), R.id.btn_theme);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_check).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_check).getVisibility());
    }

    @Test
    public void pickedLanguageChangesHomeStringsAndSurvivesRestart() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Reminders", ((TextView) home.get().findViewById(R.id.btn_reminder)).getText().toString());
        RecyclerView list = open(home.get(), R.id.btn_language);
        assertEquals(Color.WHITE, language(list, 0).getCurrentTextColor());
        assertEquals(Color.BLACK, language(list, 1).getCurrentTextColor());
        list.getChildAt(1).performClick();
        idle();
        assertEquals("Pengingat", ((TextView) home.get().findViewById(R.id.btn_reminder)).getText().toString());
        // The old activity is torn down before the restart is simulated.
        home.pause().stop().destroy();

        // A new process starts in the device language.
        Locale.setDefault(Locale.ENGLISH);
        // Both the default locale and the app's resource configuration are set back to English.
        // After that, Indonesian text can only come from the saved language choice.
        Resources resources = home.get().getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.ENGLISH);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The theme button's Indonesian label shows that the saved language is applied again at
        // startup.
        assertEquals("Warna tema", ((TextView) again.findViewById(R.id.btn_theme)).getText().toString());
        list = open(again, R.id.btn_language);
        assertEquals("Bahasa Indonesia", language(list, 1).getText().toString());
        // White text marks the selected language, now the second row.
        assertEquals(Color.WHITE, language(list, 1).getCurrentTextColor());
        assertEquals(Color.BLACK, language(list, 0).getCurrentTextColor());
    }

    /**
     * Clicks the given button, idles, and returns the rec_list of the most recent dialog; that
     * dialog must contain a view with that id.
     */
    private static RecyclerView open(Activity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.rec_list);
    }

    /**
     * getChildAt counts only laid-out rows, so position is the on-screen index, which matches the
     * adapter position while the list is unscrolled.
     */
    private static TextView language(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.txt_language);
    }
}
