/*
 * Robolectric tests of the coin screen: a wheel spin that credits the landed value, saves the spin
 * time and swaps the wheel for a countdown until the wait has passed, and a video button that pays
 * 50 coins up to three times. Media playback is faked so the tick sound's player can be checked.
 * The main looper clock is moved forward instead of waiting in real time.
 */
package com.altenix.tespotensiakademik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altenix.tespotensiakademik.luckyWheelView.LuckyWheelView;
import com.altenix.tespotensiakademik.ui.ActivityCoin;
import com.altenix.tespotensiakademik.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

import id.altenix.tespotensiakademik.R;

@RunWith(RobolectricTestRunner.class)
public class CoinTest extends AppTestSupport {

    @Test
    public void spinCreditsLandedValueThenCountdownUntilNextDay() throws Exception {
        // Each media source reports a 200 ms length and no preparation delay, so players can be
        // prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer[] tick = {null};
        // Keeps the shadow of the most recently created player, which is the tick sound once the
        // spin starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> tick[0] = shadow);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_coin).performClick();
        // Built from the intent that the home screen's coin button started.
        ActivityCoin coin = Robolectric.buildActivity(ActivityCoin.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LuckyWheelView wheel = coin.findViewById(R.id.luckyWheel);
        TextView countDown = coin.findViewById(R.id.btn_count_down);

        coin.findViewById(R.id.btn_start).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, tick[0].getState());
        // Five seconds of looper time lets the spin finish and the reward dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int won = Constant.getCoins(coin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You got coins : " + won, ((TextView) dialog.findViewById(R.id.tv_coin)).getText().toString());
        // the landed slice's middle is under the pointer on top
        int index = Arrays.asList(coin.getResources().getStringArray(R.array.spin_value)).indexOf(String.valueOf(won));
        // Example with six 60-degree slices: index 2 spans 120 to 180 degrees, its middle is 150,
        // so the wheel rests at 360 - 150 = 210. The rotation is brought into 0 to 360 first,
        // since it can exceed a full turn or be negative.
        assertEquals(360 - (index + 0.5f) * 60, (wheel.getRotation() % 360 + 360) % 360, 0.01f);
        assertFalse(Constant.getCheckOut(coin));
        assertEquals(View.GONE, wheel.getVisibility());
        // The pattern allows the countdown to have started: 24:00:00 right after the spin, or
        // 23:59:5x a few seconds later.
        assertTrue(countDown.getText().toString().matches("Next spin after (23:59:5.|24:00:00) left"));

        // a day later
        SharedPreferences pref = coin.getSharedPreferences("tpa_pref", 0);
        // Moving the saved spin time back by one full wait makes getCheckOut true without waiting
        // a day.
        pref.edit().putLong("check_out_time", pref.getLong("check_out_time", 0) - Constant.SPIN_WAIT).apply();
        // One second of looper time lets the countdown's next tick see the open gate and bring the
        // wheel back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Constant.getCheckOut(coin));
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertEquals(View.GONE, countDown.getVisibility());

        // the last slice can be landed too
        String[] values = coin.getResources().getStringArray(R.array.spin_value);
        // Spins until one pays exactly the last slice's value; the 200-try cap makes a wheel that
        // never lands there fail instead of looping forever.
        for (int spins = 0, before = won; Constant.getCoins(coin) - before != Integer.parseInt(values[values.length - 1]); spins++) {
            assertTrue(spins < 200);
            before = Constant.getCoins(coin);
            // The gate is reopened directly each round instead of moving the saved time.
            Constant.setCheckOut(coin, true);
            coin.findViewById(R.id.btn_start).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    @Test
    public void videoCredits50ThreeTimesADay() throws Exception {
        ActivityCoin coin = Robolectric.buildActivity(ActivityCoin.class).setup().get();
        TextView watch = coin.findViewById(R.id.btn_watch);
        for (int left = 2; left >= 0; left--) {
            // The label counts the videos left, from 3 down to 1.
            String shown = "Watch video ( " + (left + 1) + " )";
            waitUntil(() -> watch.getText().toString().equals(shown));
            watch.performClick();
            idle();
            // Example: after the second video, when left is 1, the balance is 50 * 2 = 100.
            assertEquals(50 * (3 - left), Constant.getCoins(coin));
            // Closes the reward dialog so the next round's latest dialog is a new one.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        // After three videos the label changes, and the extra tap below must leave the balance at
        // 150.
        waitUntil(() -> watch.getText().toString().equals("Come back tomorrow"));
        watch.performClick();
        idle();
        assertEquals(150, Constant.getCoins(coin));
    }
}
