/*
 * Shows the result of a finished quiz level and records it. init reads the ExerciseModel saved by
 * Constant and loads the stored ProgressModel for that category, sub-category and level. It raises
 * the stored star count and best score when this run beat them, then writes both back through
 * DatabaseAccess. At the same time getAllLevels asks the server for the following level; its first
 * entry becomes the target of the next button and is unlocked in the database. The buttons return
 * to LevelActivity, open QuizActivity for a retry or the next level, or open ReviewAnswerActivity
 * after the player pays 10 coins or watches a rewarded ad.
 */
package com.altenix.tespotensiakademik.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.altenix.tespotensiakademik.database.DatabaseAccess;
import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.model.LevelsModel;
import com.altenix.tespotensiakademik.model.ProgressModel;
import com.altenix.tespotensiakademik.util.ConnectionDetector;
import com.altenix.tespotensiakademik.util.Constant;
import com.altenix.tespotensiakademik.util.ConstantDialog;
import com.altenix.tespotensiakademik.util.URLData;
import com.altenix.tespotensiakademik.view.CenteredToolbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ScoreActivity extends BaseActivity {
    Intent intent;
    CardView btn_next, btn_home, btn_share, btn_retry;
    Button btn_view_answer;
    ImageView img_home, img_retry, img_share, img_next;
    TextView tv_right_answer, tv_wrong_answer, tv_total_count, tv_set_count, tv_coin, tv_score, tv_best_score;
    ProgressBar progress_bar;
    LinearLayout progressView;
    ProgressModel progressModel;
    ExerciseModel exerciseModel;
    CenteredToolbar toolbar;
    /**
     * best_score holds the larger of the stored high score and this run's score.
     * percentageProgress holds this run's percentage, and any value above zero allows the next
     * level to be unlocked.
     */
    int best_score, percentageProgress;
    /**
     * True from onPause until the next onResume; while it is set, the retry button does nothing.
     */
    boolean interstitialCanceled;
    RewardedInterstitialAd rewardedVideoAd;
    ConnectionDetector cd;
    /**
     * Only the getAllLevels response fills this list. Its first entry is the next level, which
     * updateScores and the next button use.
     */
    List<LevelsModel.Levels> levelsList = new ArrayList<>();
    boolean isNextLevel;
    DatabaseAccess databaseAccess;
    /**
     * Set when an interstitial finishes loading and cleared in onPause, so an ad loaded before a
     * pause is never shown after it.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cd = new ConnectionDetector(this);
        // Cleared here because onPause set it. Ads load only when the ADS_VISIBILITY string
        // resource is YES, and they are requested on every resume because onPause discards the
        // interstitial.
        interstitialCanceled = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            callNewInterstitial();
            loadRewardedAd();
        }
    }

    /**
     * Stores the loaded ad in rewardedVideoAd for showVideo. On failure the field keeps its
     * earlier value, which is null if no ad has loaded yet.
     */
    public void loadRewardedAd() {
        RewardedInterstitialAd.load(this, getString(R.string.video_reward_ads),
                new AdRequest.Builder().build(),
                new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        rewardedVideoAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                });
    }

    @Override
    protected void onPause() {
        // Dropping the interstitial and setting the flag keep a retry tap from acting on an ad
        // loaded before the pause.
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }


    /**
     * No failure callback is given, so mInterstitialAd stays null when loading fails, and retry
     * then opens the quiz straight away.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * Sends no request at all when ConnectionDetector reports no connection.
     */
    private void callNewInterstitial() {
        cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            requestNewInterstitial();
        }
    }

    /**
     * The caller must make sure rewardedVideoAd is not null first, as showVideo does. The reward
     * adds 10 coins (for example 25 becomes 35) before the coins dialog opens.
     */
    public void videoShow() {
        rewardedVideoAd.show(this, rewardItem -> {
            // Handle the reward.
            Constant.setCoins(getApplicationContext(), Constant.getCoins(getApplicationContext()) + 10);
            showGetCoinsDialogs();
        });

    }

    private void init() {
        databaseAccess = DatabaseAccess.getInstance(this);
        exerciseModel = Constant.getExerciseModel(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> backIntent());
        img_home = findViewById(R.id.img_home);
        img_next = findViewById(R.id.img_next);
        img_retry = findViewById(R.id.img_retry);
        img_share = findViewById(R.id.img_share);
        btn_share = findViewById(R.id.btn_share);
        btn_retry = findViewById(R.id.btn_retry);
        tv_total_count = findViewById(R.id.tv_total_count);
        tv_set_count = findViewById(R.id.tv_set_count);
        tv_coin = findViewById(R.id.tv_coin);
        tv_score = findViewById(R.id.tv_score);
        tv_best_score = findViewById(R.id.tv_best_score);
        progress_bar = findViewById(R.id.progress_bar);
        progressView = findViewById(R.id.progressView);
        tv_wrong_answer = findViewById(R.id.tv_wrong_answer);
        tv_right_answer = findViewById(R.id.tv_right_answer);
        btn_home = findViewById(R.id.btn_home);
        btn_next = findViewById(R.id.btn_next);
        btn_view_answer = findViewById(R.id.btn_view_answer);
        // Volley delivers the response on the main thread only after init returns. levelsList is
        // therefore still empty when updateScores runs below, which is why getAllLevels does its
        // own unlocking.
        if (URLData.isInternetAvailable(getApplicationContext())) {
            getAllLevels();
        }
        tv_score.setText(Constant.getTextString(getString(R.string.score) + getString(R.string.str_space) + exerciseModel.score));
        tv_coin.setText(String.valueOf(Constant.getCoins(getApplicationContext())));
        Objects.requireNonNull(getSupportActionBar()).setTitle(exerciseModel.subTitle);
        tv_right_answer.setText(String.valueOf(exerciseModel.right_count));
        tv_wrong_answer.setText(String.valueOf(exerciseModel.wrong_count));
        // The stored record supplies totalLevel, level_no, highScore and progress, which is the
        // star count for this level.
        progressModel = databaseAccess.getScore(String.valueOf(exerciseModel.category_id), String.valueOf(exerciseModel.sub_cat_id), exerciseModel.levelId);
        tv_total_count.setText(Constant.getTextString(getString(R.string.slash) + progressModel.totalLevel));
        tv_set_count.setText(String.valueOf(progressModel.level_no));
        best_score = progressModel.highScore;
        // Keeps the higher of the two scores: a stored 70 and a run of 85 give 85, while a stored
        // 90 and a run of 85 keep 90.
        if (best_score < exerciseModel.score) {
            best_score = exerciseModel.score;
        }
        tv_best_score.setText(Constant.getTextString(getString(R.string.best_score) + getString(R.string.str_space) + best_score));
        percentageProgress = exerciseModel.percentage;
        Log.e("best_score1", progressModel.progress + "---" + Constant.getStarCount(percentageProgress));
        // Stars are only ever raised. If 2 are stored and this run is worth 1 star, 2 is kept and
        // written back unchanged.
        if (progressModel.progress < Constant.getStarCount(percentageProgress)) {
            progressModel.progress = Constant.getStarCount(percentageProgress);
        }
        Log.e("best_score1", progressModel.progress + "---" + Constant.getStarCount(percentageProgress));
        // Progress must be final here, because the next-button check and setThemes below both read
        // progressModel.progress.
        databaseAccess.updateProgress(exerciseModel.levelId, String.valueOf(exerciseModel.sub_cat_id), String.valueOf(exerciseModel.category_id), progressModel.progress);
        updateScores();
        // Next is dimmed on the last level of the set (level_no at or above totalLevel) or when no
        // star has been earned. The click handler checks progress again on its own.
        if (progressModel.totalLevel <= progressModel.level_no || progressModel.progress <= 0) {
            btn_next.setAlpha(0.5f);
            img_next.setAlpha(0.5f);
        }
        setClick();
        setThemes(progressModel.progress);
        // The button is dimmed only when a saved history exists and is empty; a null history
        // leaves it at full opacity.
        if (Constant.getHistoryModel(this) != null && Objects.requireNonNull(Constant.getHistoryModel(this)).size() <= 0) {
            btn_view_answer.setAlpha(0.5f);
        }
    }

    /**
     * Posts the sub-category and level id. On success == 1 with a non-empty list, the first entry
     * is taken as the next level, and marked shown (1) in the database when this run's percentage
     * is positive, as in updateScores.
     */
    public void getAllLevels() {
        // An empty body leaves levelsList as it is. An unparseable body, or a success value other
        // than 1, also leaves it unchanged and only sets isNextLevel to false.
        StringRequest sr = new StringRequest(Request.Method.POST, URLData.NEXT_LEVEL_URL, response -> {
            if (!TextUtils.isEmpty(response)) {
                if (response != null) {
                    Log.e("levelDataresponse-----", "" + response);
                    LevelsModel temp = null;
                    try {
                        temp = new Gson().fromJson(response, LevelsModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (temp != null && temp.data != null && temp.data.success == 1) {
                        isNextLevel = true;
                        if (temp.data.levelsList != null) {
                            levelsList = temp.data.levelsList;
                            Log.e("levelData-------", "" + levelsList.size());
                            if (levelsList.size() > 0 && percentageProgress > 0) {
                                LevelsModel.Levels levels = levelsList.get(0);
                                databaseAccess.updateLevel(levels.subCategoryId, levels.level_id, String.valueOf(exerciseModel.category_id), 1);
                                Log.e("totalLevel12upate----", "----"+databaseAccess.getProgressFromId(String.valueOf(exerciseModel.category_id), levels.subCategoryId, levels.level_id).isShow);

                            }
                        }
                    } else {
                        isNextLevel = false;
                    }
                }
            }
        }, error -> {
            Log.e("error==", "--ImageByCat" + error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Both ids come from the ExerciseModel of the level just played.
                params.put(URLData.PARAM_SUB_CAT_ID, exerciseModel.sub_cat_id);
                params.put(URLData.PARAM_LEVEL_ID, exerciseModel.levelId);
                return params;
            }
        };
        // Each call creates a new request queue with the application context, so the queue does
        // not hold this activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(sr);
    }

    /**
     * Unlocks the next level when this run scored above zero and level_no does not exceed
     * totalLevel, and in every case saves this run's score together with best_score. When called
     * from init, levelsList is empty, so only the score write takes effect.
     */
    public void updateScores() {
        Log.e("percentageProgress", percentageProgress + "--" + (levelsList.size() > 0));
        if (percentageProgress > 0 && progressModel.totalLevel >= progressModel.level_no) {
            if (levelsList.size() > 0) {
                LevelsModel.Levels levels = levelsList.get(0);
                databaseAccess.updateLevel(levels.subCategoryId, levels.level_id, String.valueOf(exerciseModel.category_id), 1);
                Log.e("totalLevel12----", "----" + databaseAccess.getProgressFromId(String.valueOf(exerciseModel.category_id), levels.subCategoryId, levels.level_id).isShow);

            }
        }

        databaseAccess.updateScore(String.valueOf(exerciseModel.sub_cat_id), exerciseModel.levelId, String.valueOf(exerciseModel.category_id), exerciseModel.score, best_score);

    }



    /**
     * Adds three star icons to progressView, filled for each star earned. With progress 2, i = 0
     * and 1 get ic_star and i = 2 gets ic_star_border; progress 0 gives three borders.
     * progressView is never cleared, so each call appends three more icons.
     */
    public void setThemes(int progress) {
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(lp);
            if (progress == 0) {
                imageView.setImageDrawable(getThemeDrawable(R.drawable.ic_star_border));
            } else if (progress >= (i + 1)) {
                imageView.setImageDrawable(getThemeDrawable(R.drawable.ic_star));
            } else {
                imageView.setImageDrawable(getThemeDrawable(R.drawable.ic_star_border));
            }
            progressView.addView(imageView);
        }
        // Only the second setProgress takes effect, so the bar shows level_no out of totalLevel.
        progress_bar.setMax(progressModel.totalLevel);
        progress_bar.setProgress(progressModel.totalLevel);
        progress_bar.setProgress(progressModel.level_no);
        // The four action icons get the same theme text color as the stars.
        int theme_color = Constant.getThemeColor(this, R.attr.theme_text_color);
        img_share.getDrawable().setColorFilter(theme_color, PorterDuff.Mode.SRC_IN);
        img_retry.getDrawable().setColorFilter(theme_color, PorterDuff.Mode.SRC_IN);
        img_home.getDrawable().setColorFilter(theme_color, PorterDuff.Mode.SRC_IN);
        img_next.getDrawable().setColorFilter(theme_color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Returns the resource tinted with theme_text_color in SRC_IN mode, so the icon's shape is
     * drawn entirely in that color.
     */
    public Drawable getThemeDrawable(int id) {
        Drawable imgStar = ContextCompat.getDrawable(getApplicationContext(), id);
        imgStar.setColorFilter(Constant.getThemeColor(this, R.attr.theme_text_color), PorterDuff.Mode.SRC_IN);
        return imgStar;
    }

    public void setClick() {
        // Next needs at least one star. With a star it goes on only if the server has returned a
        // next level; that level id is saved into the stored ExerciseModel before QuizActivity
        // opens, and otherwise nothing happens.
        btn_next.setOnClickListener(v -> {
            if (progressModel.progress > 0) {
                if (progressModel.totalLevel >= progressModel.level_no && levelsList.size() > 0) {
                    exerciseModel.levelId = levelsList.get(0).level_id;
                    Log.e("--", "" + exerciseModel.levelId);
                    Constant.saveExerciseModel(this, exerciseModel);
                    passIntent(QuizActivity.class);
                }
            } else {
                Toast.makeText(this, "" + getString(R.string.clear_previous_level), Toast.LENGTH_SHORT).show();
            }
        });
        btn_home.setOnClickListener(v -> passIntent(LevelActivity.class));
        // A null history does nothing, an empty one shows a toast, and any other history opens the
        // unlock dialog.
        btn_view_answer.setOnClickListener(v -> {
            if (Constant.getHistoryModel(this) != null) {
                if (Objects.requireNonNull(Constant.getHistoryModel(this)).size() <= 0) {
                    Toast.makeText(this, getString(R.string.data_not_avail), Toast.LENGTH_SHORT).show();
                } else showDialogs();
            }
        });
        btn_share.setOnClickListener(v -> Constant.share(this));
        btn_retry.setOnClickListener(v ->
        {
            // Ignored while interstitialCanceled is set. When an ad is ready, the quiz opens only
            // after the ad is dismissed; otherwise it opens at once.
            if (!interstitialCanceled) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(ScoreActivity.this);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            passIntent(QuizActivity.class);

                        }
                    });
                } else {
                    passIntent(QuizActivity.class);
                }
            }
        });
    }

    /**
     * Every navigation away from this screen goes through here with FLAG_ACTIVITY_CLEAR_TASK, which
     * needs FLAG_ACTIVITY_NEW_TASK beside it.
     */
    public void passIntent(Class aClass) {
        intent = new Intent(ScoreActivity.this, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }

    /**
     * The toolbar's up arrow and the back key both end here, so leaving this screen always starts
     * LevelActivity as a fresh task.
     */
    public void backIntent() {
        passIntent(LevelActivity.class);
    }

    /**
     * Offers two ways to open the answer review: paying 10 coins or watching a rewarded ad. The
     * coin check runs once when the dialog is built, and the handler picked then stays for the
     * dialog's lifetime.
     */
    public void showDialogs() {
        Constant.setDefaultLanguage(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_answer, null);
        builder.setView(dialogView);
        LinearLayout btn_show_video, btn_use_coin;
        ImageView btn_close;
        btn_show_video = dialogView.findViewById(R.id.btn_show_video);
        btn_use_coin = dialogView.findViewById(R.id.btn_use_coin);
        btn_close = dialogView.findViewById(R.id.btn_close);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        if (!ConstantDialog.isCoinsAvailable(this, 10)) {
            btn_use_coin.setOnClickListener(view -> Toast.makeText(ScoreActivity.this, getString(R.string.coins_error), Toast.LENGTH_SHORT).show());
        } else btn_use_coin.setOnClickListener(view -> {
            // Deducts 10 coins (for example 30 becomes 20), updates the counter, then opens the
            // review.
            Constant.setCoins(getApplicationContext(), Constant.getCoins(getApplicationContext()) - 10);
            tv_coin.setText(String.valueOf(Constant.getCoins(getApplicationContext())));
            showHistoryDialogs();
            alertDialog.dismiss();
        });
        btn_close.setOnClickListener(view -> alertDialog.dismiss());
        btn_show_video.setOnClickListener(view -> {
            showVideo();
            alertDialog.dismiss();
        });
    }

    /**
     * Updates the coin counter after the reward and shows a confirmation; both of its buttons
     * close it and open the review.
     */
    public void showGetCoinsDialogs() {
        tv_coin.setText(String.valueOf(Constant.getCoins(getApplicationContext())));
        Constant.setDefaultLanguage(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_get_coin, null);
        builder.setView(dialogView);
        TextView btn_ok, btn_cancel;
        btn_ok = dialogView.findViewById(R.id.btn_ok);
        btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        btn_cancel.setOnClickListener(view -> {
            alertDialog.dismiss();
            showHistoryDialogs();
        });
        btn_ok.setOnClickListener(view -> {
            alertDialog.dismiss();
            showHistoryDialogs();
        });
    }

    public void showHistoryDialogs() {
        Intent intent = new Intent(ScoreActivity.this, ReviewAnswerActivity.class);
        // Started for a result with request code 256 instead of through passIntent, so this screen
        // stays on the back stack under the review.
        startActivityForResult(intent, 256);
    }

    /**
     * No connection and no loaded ad both show the same video error toast.
     */
    public void showVideo() {
        if (cd.isConnectingToInternet()) {
            if (rewardedVideoAd != null) {
                videoShow();
            } else {
                Toast.makeText(this, "" + getString(R.string.str_video_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "" + getString(R.string.str_video_error), Toast.LENGTH_SHORT).show();
        }
    }


}
