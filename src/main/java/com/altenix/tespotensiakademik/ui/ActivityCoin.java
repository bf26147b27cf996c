/*
 * Runs a daily lucky-wheel screen for earning coins, plus a rewarded-ad button with a per-day
 * watch allowance. The wheel is shown only while Constant.getCheckOut is true. A finished spin
 * credits the landed value, sets that flag false, and makes setCheckViews switch to a countdown
 * label that countdownRunnable refreshes every second until the flag turns true again. The
 * rewarded ad is reloaded in every onResume and shown from btn_watch when one is loaded and
 * videoCount is above zero. GetVideoCount and AddVideoCount read and write today's remaining watch
 * count in the stored CoinListModel, and each AddVideoCount finishes by running GetVideoCount to
 * refresh the button label.
 */
package com.altenix.tespotensiakademik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altenix.tespotensiakademik.MainActivity;
import com.altenix.tespotensiakademik.luckyWheelView.LuckyWheelView;
import com.altenix.tespotensiakademik.luckyWheelView.model.LuckyItem;
import com.altenix.tespotensiakademik.model.CoinListModel;
import com.altenix.tespotensiakademik.model.CoinModel;
import com.altenix.tespotensiakademik.util.AdVideoInterface;
import com.altenix.tespotensiakademik.util.Constant;
import com.altenix.tespotensiakademik.util.ConstantDialog;
import com.altenix.tespotensiakademik.view.CenteredToolbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ActivityCoin extends AppCompatActivity
{
    /**
     * Holds the most recent ad delivered by loadRewardedAd; it stays null until a load succeeds,
     * and btn_watch checks it before calling videoShow.
     */
    RewardedInterstitialAd rewardedVideoAd;
    MediaPlayer roundPlayer;
    LuckyWheelView luckyWheelView;
    LinearLayout main_layout;
    LinearLayout child_layout;
    TextView btn_start, btn_count_down, btn_watch, textHint;
    boolean isVideoShow = true;
    /**
     * True from the moment a spin starts until the wheel reports its landing index; while true,
     * btn_start ignores taps and backIntent only shows a wait toast.
     */
    boolean isStart = false;
    /**
     * Remaining rewarded-ad watches for today, filled in by GetVideoCount and decremented before
     * AddVideoCount saves it.
     */
    int videoCount;
    /**
     * Wheel slot labels from R.array.spin_value; each must parse as an integer because the landed
     * label is added to the coin total.
     */
    String[] spinValues;

    Handler countdownHandler = new Handler();
    /**
     * Self-rescheduling tick: while check-out is still false it rewrites the countdown text and
     * posts itself again after 1000 ms. Once the flag is true it removes its own pending posts and
     * lets setCheckViews bring back the wheel.
     */
    Runnable countdownRunnable = new Runnable()
    {
        @Override
        public void run() {
            if (!Constant.getCheckOut(getApplicationContext())) {
                btn_count_down.setText(Constant.getTextString(getString(R.string.check_after) + getString(R.string.space) + Constant.getPrintTime(ActivityCoin.this) + getString(R.string.space) + getString(R.string.time)));
                countdownHandler.postDelayed(countdownRunnable, 1000);
            } else {
                clearRunnable();
                setCheckViews();
            }
        }
    };

    /**
     * Scales each RGB channel by factor, rounds it and caps it at 255 while keeping alpha. For
     * example, with factor 0.9 a red of 200 becomes 180, and with factor 1.5 a red of 200 becomes
     * 300 and is capped to 255.
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a,
                Math.min(r, 255),
                Math.min(g, 255),
                Math.min(b, 255));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.setDefaultTheme(this);
        setContentView(R.layout.activity_coin);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad is requested each time the screen returns to the foreground, and it replaces
        // rewardedVideoAd when it arrives; a failed load leaves the previous value in place.
        loadRewardedAd();
    }


    public void loadRewardedAd() {
        RewardedInterstitialAd.load(this, getString(R.string.video_reward_ads), new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd interstitialAd) {
                rewardedVideoAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    private void init() {
        CenteredToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);
        toolbar.setNavigationOnClickListener(view -> backIntent());

        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        getSupportActionBar().setTitle(getString(R.string.coin));
        // Pixel width divided by density, e.g. 1080 px at density 3.0 gives 360 dp; the value is
        // only logged.
        float dpWidth = displayMetrics.widthPixels / getResources().getDisplayMetrics().density;
        Log.e("dpWidth---", "" + (dpWidth + 100));
        btn_watch = findViewById(R.id.btn_watch);
        btn_count_down = findViewById(R.id.btn_count_down);
        textHint = findViewById(R.id.textHint);
        btn_start = findViewById(R.id.btn_start);
        luckyWheelView = findViewById(R.id.luckyWheel);
        main_layout = findViewById(R.id.main_layout);
        child_layout = findViewById(R.id.layout);

        int emboss = Constant.getPrimaryColor(this, R.attr.colorPrimary);
        // Each entry is 0.9 times the previous shade, so the six entries run from 0.9 down to
        // about 0.53 of the primary colour's channels.
        int colorList[] = new int[6];
        for (int i = 0; i < colorList.length; i++) {
            emboss = manipulateColor(emboss, 0.9f);
            colorList[i] = emboss;
        }


        spinValues = getResources().getStringArray(R.array.spin_value);
        // randomColor is indexed with the same i as spinValues, so the rainbow array needs at
        // least as many entries as spin_value or the loop throws ArrayIndexOutOfBoundsException.
        int[] randomColor = getResources().getIntArray(R.array.rainbow);
        List<LuckyItem> data = new ArrayList<>();
        for (int i = 0; i < spinValues.length; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.topText = spinValues[i];
            luckyItem.icon = R.drawable.circle;
            luckyItem.color = randomColor[i];
            data.add(luckyItem);
        }


        luckyWheelView.setData(data);
        luckyWheelView.setRound(10);

        // Called with the landed index after a spin. Setting check-out false before setCheckViews
        // makes that call take the countdown branch and hide the wheel. The coin total grows by
        // the landed label, e.g. a stored 120 plus a slot of "50" becomes 170. The dialog
        // callbacks are empty, so closing the dialog has no further effect here.
        luckyWheelView.setLuckyRoundItemSelectedListener(index -> {

            isStart = false;
            Constant.setCheckOut(this, false);
            Constant.setCoins(getApplicationContext(), Constant.getCoins(getApplicationContext()) + Integer.parseInt(spinValues[index]));

            btn_start.setText(getString(R.string.done));
            setCheckViews();
            ConstantDialog.showGetCoinsDialogs(this, Integer.parseInt(spinValues[index]), new AdVideoInterface() {
                @Override
                public void getLivesClick() {
                }

                @Override
                public void showVideoClick(Dialog dialog) {
                }

                @Override
                public void cancelClick(Dialog dialog) {
                }
            });
            if (roundPlayer != null) {
                roundPlayer.release();
                roundPlayer = null;
            }
        });


        btn_start.setOnClickListener(v ->
        {
            // Spins only when idle and check-out is allowed; if check-out is false the tap leaves
            // the screen instead. isStart is set before the spin starts, so a second tap during
            // the spin is ignored.
            if (!isStart) {
                if (Constant.getCheckOut(getApplicationContext())) {
                    isStart = true;
                    int index = getRandomIndex();
                    luckyWheelView.startLuckyWheelWithTargetIndex(index);
                    playRoundPlayer(this);
                    btn_start.setText(getString(R.string.loading));
                } else {
                    backIntent();
                }
            }
        });
        setClick();
        setCheckViews();
    }


    /**
     * Picks a uniform slot from 0 to spinValues.length minus 1; an empty spin_value array would
     * make nextInt throw IllegalArgumentException.
     */
    private int getRandomIndex() {
        Random rand = new Random();
        return rand.nextInt(spinValues.length);
    }

    /**
     * Opens MainActivity with transitions disabled by overridePendingTransition(0, 0).
     */
    public void exitAnimation() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Switches between the wheel views and the countdown label based on the stored check-out flag.
     * The countdown branch starts countdownRunnable after 10 ms, so the label text is filled
     * almost at once instead of after a full second.
     */
    public void setCheckViews() {
        Log.e("Constant----", "" + Constant.getCheckOut(getApplicationContext()));
        if (Constant.getCheckOut(getApplicationContext())) {
            btn_count_down.setVisibility(View.GONE);
            btn_start.setVisibility(View.VISIBLE);
            luckyWheelView.setVisibility(View.VISIBLE);
            textHint.setVisibility(View.VISIBLE);
        } else {
            countdownHandler.postDelayed(countdownRunnable, 10);
            btn_count_down.setVisibility(View.VISIBLE);
            btn_start.setVisibility(View.GONE);
            textHint.setVisibility(View.GONE);
            luckyWheelView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes every pending post of countdownRunnable and releases the spin sound, so no tick or
     * playback carries on after leaving the screen or after onDestroy.
     */
    public void clearRunnable() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (roundPlayer != null) {
            roundPlayer.release();
            roundPlayer = null;
        }
    }

    private void setClick() {
        new GetVideoCount().execute();

        btn_watch.setOnClickListener(view -> {
            // Taps do nothing once today's allowance is used up; with allowance left but no ad
            // loaded yet, a toast is shown instead.
            if (videoCount > 0) {
                if (rewardedVideoAd != null) {
                    videoShow();
                } else {
                    Toast.makeText(ActivityCoin.this, "" + getString(R.string.str_video_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void videoShow() {
        // The reward callback credits a fixed 50 coins straight away. The watch allowance is
        // decremented and saved only inside the dialog's getLivesClick callback, which then runs
        // AddVideoCount.
        rewardedVideoAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                {
                    isVideoShow = false;
                    int addCoins = 50;
                    Constant.setCoins(getApplicationContext(), Constant.getCoins(getApplicationContext()) + addCoins);
                    ConstantDialog.showGetCoinsDialogs(ActivityCoin.this, addCoins, new AdVideoInterface() {
                        @Override
                        public void getLivesClick() {
                            Log.e("videoCount---", "" + videoCount);
                            videoCount = videoCount - 1;
                            new AddVideoCount().execute();
                        }

                        @Override
                        public void showVideoClick(Dialog dialog) {
                        }

                        @Override
                        public void cancelClick(Dialog dialog) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Finds today's entry by checking whether its stored date string contains
     * Constant.getCurrentDate(). If it is found, its videoCount is used; otherwise a new entry for
     * today with 3 watches is appended and saved. For example, a list holding only yesterday's
     * entry with 0 left gains an entry for today and videoCount becomes 3.
     */
    public class GetVideoCount extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            List<CoinModel> model = null;
            CoinListModel videoCountModel = Constant.getCoinModel(getApplicationContext());
            // A null list is replaced by a new one holding just today's entry, so the first run
            // starts with 3 watches.
            if (videoCountModel.coinModels != null) {
                model = videoCountModel.coinModels;
                if (model.size() > 0) {
                    for (int i = 0; i < model.size(); i++) {
                        if (model.get(i).date.contains(Constant.getCurrentDate())) {
                            CoinModel countModel = model.get(i);
                            videoCount = countModel.videoCount;
                            videoCountModel.coinModels = model;
                            Constant.saveCoinModel(ActivityCoin.this, videoCountModel);
                            return videoCount;
                        }
                    }
                    videoCount = 3;
                    model.add(new CoinModel(Constant.getCurrentDate(), 3));
                } else {
                    videoCount = 3;
                    model.add(new CoinModel(Constant.getCurrentDate(), 3));
                }

            } else {
                model = new ArrayList<>();
                videoCount = 3;
                model.add(new CoinModel(Constant.getCurrentDate(), 3));
            }
            videoCountModel.coinModels = model;
            Constant.saveCoinModel(ActivityCoin.this, videoCountModel);
            return videoCount;
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            if (videoCount > 0) {
                btn_watch.setText(Constant.getTextString(getString(R.string.watch) + " ( " + videoCount + " )"));
            } else {
                btn_watch.setText(Constant.getTextString(getString(R.string.check_tomorrow)));
            }
        }
    }

    /**
     * Copies the in-memory videoCount into today's stored entry and saves the model. When no entry
     * matches today the list is unchanged but the model is still saved. onPostExecute reruns
     * GetVideoCount so the button label shows the new count.
     */
    public class AddVideoCount extends AsyncTask<Void, Void, Integer> {
        @Override
        protected Integer doInBackground(Void... voids) {
            CoinListModel videoCountModel = Constant.getCoinModel(getApplicationContext());
            List<CoinModel> model = videoCountModel.coinModels;
            if (model.size() > 0) {
                for (int i = 0; i < model.size(); i++) {
                    CoinModel countModel = model.get(i);
                    if (countModel.date.contains(Constant.getCurrentDate())) {
                        model.get(i).videoCount = videoCount;
                        break;
                    }
                }
                Constant.saveCoinModel(ActivityCoin.this, videoCountModel);
            }
            return videoCount;
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            new GetVideoCount().execute();
        }
    }


    /**
     * Leaving is refused mid-spin with a wait toast; otherwise the sound and the countdown are
     * stopped before MainActivity opens. Both the toolbar arrow and the back key route here.
     */
    public void backIntent() {
        if (!isStart) {
            if (roundPlayer != null) {
                roundPlayer.release();
                roundPlayer = null;
            }
            clearRunnable();
            exitAnimation();
        } else {
            Toast.makeText(this, "" + getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    /**
     * Plays the spin sound only when Constant.getSound is on, releasing any earlier player first
     * so only one instance is held. An OutOfMemoryError during creation is printed and the spin
     * continues without sound.
     */
    public void playRoundPlayer(Activity activity) {
        if (Constant.getSound(activity)) {
            try {
                if (roundPlayer != null) {
                    roundPlayer.release();
                }
                roundPlayer = MediaPlayer.create(activity, R.raw.tack_voice);
                roundPlayer.start();
                Log.e("inSoundOn===", "" + roundPlayer.isPlaying());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (roundPlayer != null) {
            roundPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // clearRunnable runs before super.onDestroy so the countdown stops posting updates to the
        // views of a destroyed activity.
        clearRunnable();
        super.onDestroy();
    }
}
