/*
 * Builds four answer options from layout_option and fills them, in order, with the first four
 * strings of optionList and the theme's cell and text colours. A tap on one of the four option
 * text views is passed to the registered GetTextFromOptionLayout together with the option's text.
 * In practice mode the callback also gets the option's CardView and TextView; otherwise it gets
 * the option's LinearLayout row. While isClick is false, taps are ignored.
 */
package com.altenix.tespotensiakademik.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.altenix.tespotensiakademik.model.TextModel;
import com.altenix.tespotensiakademik.util.Constant;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.List;

public class OptionView extends FrameLayout implements View.OnClickListener {

    TextView btn_a;
    TextView btn_b;
    TextView btn_c;
    TextView btn_d;
    CardView card_1;
    CardView card_2;
    CardView card_3;
    CardView card_4;
    TextView audience_op_1;
    TextView audience_op_2;
    TextView audience_op_3;
    TextView audience_op_4;
    LinearLayout btn_1;
    LinearLayout btn_2;
    LinearLayout btn_3;
    LinearLayout btn_4;

    // last selected option, kept across clicks
    LinearLayout linearLayout;
    CardView cardView;

    boolean isPractice;
    boolean isHistory;
    boolean isClick = true;

    int primary_color;

    Activity ac;
    List<String> optionList;

    /**
     * optionList needs at least four entries, because init reads indices 0 to 3. When isHistory is
     * true, the option_bg background is not applied to the rows.
     */
    public OptionView(Activity ac, List<String> optionList, int themeColor, boolean isHistory) {
        super(ac);
        this.ac = ac;
        this.optionList = optionList;
        this.primary_color = themeColor;
        this.isHistory = isHistory;
        init();
    }

    public void setIsPractice(boolean isPractice) {
        this.isPractice = isPractice;
    }

    /**
     * The value is stored in isClick as is. Passing false makes onClick ignore taps, and passing
     * true lets them through.
     */
    public void setClickDisabled(boolean clickDisabled) {
        isClick = clickDisabled;
    }

    @Override
    public void onClick(View view) {
        if (isClick) {
            // The colour is read again from the theme on every tap, replacing the value given to
            // the constructor.
            primary_color = Constant.getThemeColor(ac, R.attr.colorPrimary);
            String txt = null;

            // A view with any other id leaves txt null, and linearLayout and cardView keep the
            // previous selection.
            int id = view.getId();
            if (id == R.id.btn_a) {
                txt = btn_a.getText().toString();
                linearLayout = this.btn_1;
                cardView = card_1;
            } else if (id == R.id.btn_b) {
                txt = btn_b.getText().toString();
                linearLayout = this.btn_2;
                cardView = card_2;
            } else if (id == R.id.btn_c) {
                txt = btn_c.getText().toString();
                linearLayout = this.btn_3;
                cardView = card_3;
            } else if (id == R.id.btn_d) {
                txt = btn_d.getText().toString();
                linearLayout = this.btn_4;
                cardView = card_4;
            }
            // With no listener set, a tap changes the selection fields but reports nothing.
            if (getTextFromOptionLayout != null) {
                if (isPractice) {
                    // The cast holds for the four option views that init registers, since those
                    // are TextViews.
                    getTextFromOptionLayout.getTextPractice(txt, cardView, (TextView) view);
                } else
                    getTextFromOptionLayout.getTextFromOption(txt, linearLayout);
            }
        }
    }

    GetTextFromOptionLayout getTextFromOptionLayout;

    public void setOptionClickListener(GetTextFromOptionLayout optionClickListener) {
        this.getTextFromOptionLayout = optionClickListener;
    }

    private void init() {

        // Because the layout is inflated with no parent, its root's layout attributes are dropped.
        // addView then gives it FrameLayout's default MATCH_PARENT size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_option, null);

        audience_op_1 = view.findViewById(R.id.audience_op_1);
        audience_op_2 = view.findViewById(R.id.audience_op_2);
        audience_op_3 = view.findViewById(R.id.audience_op_3);
        audience_op_4 = view.findViewById(R.id.audience_op_4);
        btn_a = view.findViewById(R.id.btn_a);
        btn_b = view.findViewById(R.id.btn_b);
        btn_c = view.findViewById(R.id.btn_c);
        btn_d = view.findViewById(R.id.btn_d);
        btn_1 = view.findViewById(R.id.btn_1);
        btn_2 = view.findViewById(R.id.btn_2);
        btn_3 = view.findViewById(R.id.btn_3);
        btn_4 = view.findViewById(R.id.btn_4);
        card_1 = view.findViewById(R.id.card_1);
        card_2 = view.findViewById(R.id.card_2);
        card_3 = view.findViewById(R.id.card_3);
        card_4 = view.findViewById(R.id.card_4);

        int cellColor = Constant.getThemeColor(ac, R.attr.theme_cell_color);
        int textColor = Constant.getThemeColor(ac, R.attr.theme_text_color);

        Log.e("audience_op_1====", "" + audience_op_1);
        // The list order, A to D, matches optionList indices 0 to 3, which the loop below relies
        // on.
        textModelList.add(new TextModel(btn_a, card_1, audience_op_1, btn_1));
        textModelList.add(new TextModel(btn_b, card_2, audience_op_2, btn_2));
        textModelList.add(new TextModel(btn_c, card_3, audience_op_3, btn_3));
        textModelList.add(new TextModel(btn_d, card_4, audience_op_4, btn_4));


        // Each option gets the same theme colours, and only the text view is made clickable, not
        // the card or the row.
        for (int i = 0; i < textModelList.size(); i++) {
            TextModel textModel = textModelList.get(i);
            if (!isHistory) {
                textModel.linearLayout.setBackgroundResource(R.drawable.option_bg);
            }
            textModel.cardView.setCardBackgroundColor(cellColor);
            textModel.textView.setTextColor(textColor);
            textModel.textView.setText(optionList.get(i));
            setClickListener(textModel.textView);

        }
        addView(view);
    }

    /**
     * Field initializers run before the rest of the constructor body, so this list already exists
     * when the constructor calls init.
     */
    List<TextModel> textModelList = new ArrayList<>();

    /**
     * Returns the live list, so callers restyle the very views shown on screen.
     */
    public List<TextModel> getTextModelList() {
        return textModelList;
    }

    /**
     * Which method is called depends on isPractice at the moment of the tap.
     */
    public interface GetTextFromOptionLayout {
        void getTextFromOption(String txt, LinearLayout linearLayout);

        void getTextPractice(String txt, CardView cardView, TextView textView);
    }

    /**
     * Any view passed here reports to onClick, but only the ids of the four option text views
     * produce a selection.
     */
    public void setClickListener(View view) {
        view.setOnClickListener(this);
    }

}
