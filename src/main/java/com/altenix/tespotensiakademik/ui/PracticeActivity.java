/*
 * Reuses QuizActivity's loading and display, but fetches from the practice URL and shows previous
 * and next buttons. QuizActivity builds a new option view for every question, so showQuestion
 * turns practice mode on again each time. Marking happens in getTextPractice, which records no
 * counts or history and does not move on by itself.
 */
package com.altenix.tespotensiakademik.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.altenix.tespotensiakademik.model.TextModel;
import com.altenix.tespotensiakademik.util.URLData;

import id.altenix.tespotensiakademik.R;

/**
 * The practice questions of the saved sub-category: a tap shows at once whether it was right, and
 * the user moves between questions freely.
 */
public class PracticeActivity extends QuizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.layout_move).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_previous).setOnClickListener(v -> {
            // At the first question Previous does nothing, and at the last one Next does nothing.
            if (position > 0) {
                showQuestion(position - 1);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            if (position + 1 < quizDataList.size()) {
                showQuestion(position + 1);
            }
        });
    }

    @Override
    protected String getQuestionUrl() {
        return URLData.PRACTICE_URL;
    }

    @Override
    public void showQuestion(int position) {
        super.showQuestion(position);
        // Must follow super.showQuestion, which replaces optionView with a new one.
        optionView.setIsPractice(true);
    }

    @Override
    public void getTextPractice(String txt, CardView cardView, TextView textView) {
        optionView.setClickDisabled(false);
        String answer = quizDataList.get(position).answer;
        // Only a wrong pick turns red; the right option is made green by the loop below either
        // way.
        if (!answer.equals(txt)) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.red));
            textView.setTextColor(Color.WHITE);
        }
        for (TextModel textModel : optionView.getTextModelList()) {
            // The right option is found by comparing its shown text with the answer string, so the
            // two must match exactly.
            if (textModel.textView.getText().toString().equals(answer)) {
                textModel.cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.green));
                textModel.textView.setTextColor(Color.WHITE);
            }
        }
    }
}
