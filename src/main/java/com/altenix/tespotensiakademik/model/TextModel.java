/*
 * Groups the views of one answer option (text, card, a second text and a layout) so code that
 * marks an answer can recolour any of them.
 */
package com.altenix.tespotensiakademik.model;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * The views of one answer option.
 */
public class TextModel {
    public TextView textView;
    public CardView cardView;
    public TextView audienceView;
    public LinearLayout linearLayout;

    public TextModel(TextView textView, CardView cardView, TextView audienceView, LinearLayout linearLayout) {
        this.textView = textView;
        this.cardView = cardView;
        this.audienceView = audienceView;
        this.linearLayout = linearLayout;
    }
}
