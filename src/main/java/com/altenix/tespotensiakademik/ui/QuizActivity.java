/*
 * Loads the questions of the saved ExerciseModel's sub-category, and its level when one is set,
 * from getQuestionUrl, which subclasses override. Each question's four options are gathered into
 * allOptionList, then showQuestion builds a new OptionView for each question. A tap in
 * getTextFromOption records a history entry, updates the counts, marks the options and, after 800
 * ms on the handler, moves to the next question or to finishQuiz. finishQuiz writes the results
 * back into the saved ExerciseModel and history through Constant before the score screen opens.
 * onDestroy clears the handler so a pending step cannot run once the screen is gone.
 */
package com.altenix.tespotensiakademik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.altenix.tespotensiakademik.database.DatabaseAccess;
import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.model.HistoryData;
import com.altenix.tespotensiakademik.model.QuizsModel;
import com.altenix.tespotensiakademik.model.TextModel;
import com.altenix.tespotensiakademik.receiver.NotificationScheduler;
import com.altenix.tespotensiakademik.util.Constant;
import com.altenix.tespotensiakademik.util.ConstantDialog;
import com.altenix.tespotensiakademik.util.URLData;
import com.altenix.tespotensiakademik.view.CenteredToolbar;
import com.altenix.tespotensiakademik.view.OptionView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the questions of the saved level one at a time. Each tap is marked right or wrong and
 * recorded; after the last question the result is saved and the score screen opens.
 */
public class QuizActivity extends BaseActivity implements OptionView.GetTextFromOptionLayout {

    TextView tv_question_count, txt_question;
    ImageView imageView;
    FrameLayout option_container;
    OptionView optionView;
    ExerciseModel exerciseModel;
    /**
     * Replaced by the server's list once questions load.
     */
    List<QuizsModel.QuizData> quizDataList = new ArrayList<>();
    List<HistoryData.HistoryModel> historyList = new ArrayList<>();
    /**
     * position is the index of the question on screen; the two counts only grow during one quiz.
     */
    int position, right_count, wrong_count;
    /**
     * Bound to the main looper so the delayed advance runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        exerciseModel = Constant.getExerciseModel(this);
        CenteredToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(exerciseModel.subTitle);
        toolbar.setNavigationOnClickListener(view -> finish());
        tv_question_count = findViewById(R.id.tv_question_count);
        txt_question = findViewById(R.id.txt_question);
        imageView = findViewById(R.id.imageView);
        option_container = findViewById(R.id.option_container);
        // The image loader is initialised here, before any question image is shown.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        if (URLData.isInternetAvailable(getApplicationContext())) {
            getQuestions();
        } else {
            ConstantDialog.showConnectionDialog(this, dialog -> {
                if (URLData.isInternetAvailable(getApplicationContext())) {
                    dialog.dismiss();
                    getQuestions();
                }
            });
        }
    }

    /**
     * Overridden by PracticeActivity to fetch practice questions from another endpoint.
     */
    protected String getQuestionUrl() {
        return URLData.QUESTION_URL;
    }

    public void getQuestions() {
        StringRequest request = new StringRequest(Request.Method.POST, getQuestionUrl(), response -> {
            QuizsModel quizsModel = null;
            try {
                quizsModel = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, QuizsModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // A missing, failed or empty reply opens the empty dialog, whose dismissal closes this
            // screen.
            if (quizsModel != null && quizsModel.data != null && quizsModel.data.success == 1 && quizsModel.data.quizDataList != null && quizsModel.data.quizDataList.size() > 0) {
                quizDataList = quizsModel.data.quizDataList;
                for (QuizsModel.QuizData quizData : quizDataList) {
                    // The options are added to allOptionList in order 1 to 4, which is the order
                    // the option view receives.
                    quizData.allOptionList.add(quizData.option1);
                    quizData.allOptionList.add(quizData.option2);
                    quizData.allOptionList.add(quizData.option3);
                    quizData.allOptionList.add(quizData.option4);
                }
                showQuestion(0);
            } else {
                ConstantDialog.showEmptyDialog(this, dialogInterface -> finish());
            }
        }, error -> Log.e("error==", "--question" + error)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put(URLData.PARAM_SUB_CAT_ID, exerciseModel.sub_cat_id);
                // The level id is sent only when the saved model has one.
                if (exerciseModel.levelId != null) {
                    params.put(URLData.PARAM_LEVEL_ID, exerciseModel.levelId);
                }
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }

    public void showQuestion(int position) {
        this.position = position;
        QuizsModel.QuizData quizData = quizDataList.get(position);
        // For example, position 2 of 10 questions shows "3", the slash string and "10".
        tv_question_count.setText(Constant.getTextString((position + 1) + getString(R.string.slash) + quizDataList.size()));
        // The question text is read as HTML, so markup in it is rendered.
        txt_question.setText(Html.fromHtml(quizData.question, Html.FROM_HTML_MODE_COMPACT));
        if (!TextUtils.isEmpty(quizData.image)) {
            // The image field is a path appended to UPLOAD_URL.
            ImageLoader.getInstance().displayImage(URLData.UPLOAD_URL + quizData.image, imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        optionView = new OptionView(this, quizData.allOptionList, Constant.getPrimaryColor(this, R.attr.colorPrimary), false);
        optionView.setOptionClickListener(this);
        // The previous question's options are removed before the new view is added.
        option_container.removeAllViews();
        option_container.addView(optionView);
    }

    /**
     * Marks the tapped option green when right, or red with the right one green, records the
     * answer and moves on after a moment.
     */
    @Override
    public void getTextFromOption(String txt, LinearLayout linearLayout) {
        optionView.setClickDisabled(false);
        QuizsModel.QuizData quizData = quizDataList.get(position);
        HistoryData.HistoryModel historyModel = new HistoryData.HistoryModel();
        historyModel.question = quizData.question;
        historyModel.image = quizData.image;
        // The history entry shares the question's option list object rather than a copy.
        historyModel.optionList = quizData.allOptionList;
        historyModel.answer = quizData.answer;
        historyModel.userAnswer = txt;
        historyList.add(historyModel);
        // The answer is an exact string comparison with the tapped option's text.
        if (quizData.answer.equals(txt)) {
            right_count++;
        } else {
            wrong_count++;
            linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        }
        for (TextModel textModel : optionView.getTextModelList()) {
            if (textModel.textView.getText().toString().equals(quizData.answer)) {
                textModel.linearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
            }
        }
        // The 800 ms delay leaves the colours visible before the next question replaces them.
        handler.postDelayed(() -> {
            if (position + 1 < quizDataList.size()) {
                showQuestion(position + 1);
            } else {
                finishQuiz();
            }
        }, 800);
    }

    /**
     * Left empty: the graded quiz marks answers in getTextFromOption, and PracticeActivity
     * overrides this one.
     */
    @Override
    public void getTextPractice(String txt, CardView cardView, TextView textView) {
    }

    /**
     * Saves the counts, the score (10 a right answer), the percentage and the history, posts the
     * level-complete notification and opens the score screen.
     */
    public void finishQuiz() {
        exerciseModel.right_count = right_count;
        exerciseModel.wrong_count = wrong_count;
        // For example, 7 right answers give a score of 70.
        exerciseModel.score = right_count * 10;
        // Integer division truncates: 2 right of 3 gives 200 / 3 = 66. The list is never empty
        // here, since this runs only after a question has been answered.
        exerciseModel.percentage = right_count * 100 / quizDataList.size();
        Constant.saveExerciseModel(this, exerciseModel);
        Constant.saveHistoryModel(this, historyList);
        // The level number comes from the stored score record for this category, sub-category and
        // level.
        int levelNo = DatabaseAccess.getInstance(this).getScore(exerciseModel.category_id, exerciseModel.sub_cat_id, exerciseModel.levelId).level_no;
        NotificationScheduler.showNotification(this, levelNo);
        startActivity(new Intent(this, ScoreActivity.class));
        // Finishing this screen means Back from the score screen does not return to the quiz.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending advance so showQuestion or finishQuiz cannot run after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
