/*
 * Shows a read-only review of answered questions, one question per page of a ViewPager, built from
 * the history list returned by Constant.getHistoryModel. The activity wires the toolbar, the
 * previous/next buttons and a page listener so that a 1-based "current / total" counter follows
 * the pager's 0-based index. The nested adapter inflates each page. It renders the question HTML,
 * loads an optional image through Universal Image Loader, and adds an OptionView whose cards are
 * coloured to show the correct answer and any wrong user choice.
 */
package com.altenix.tespotensiakademik.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.altenix.tespotensiakademik.model.HistoryData;
import com.altenix.tespotensiakademik.util.Constant;
import com.altenix.tespotensiakademik.util.URLData;
import com.altenix.tespotensiakademik.view.CenteredToolbar;
import com.altenix.tespotensiakademik.view.MyView;
import com.altenix.tespotensiakademik.view.OptionView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.List;

public class ReviewAnswerActivity extends AppCompatActivity{

    /**
     * Starts empty but is replaced in init before the adapter is built; the adapter and the next
     * button's bound check both read this same list.
     */
    List<HistoryData.HistoryModel> historyNotesList=new ArrayList<>();

    ViewPager viewPager;
    ImageView btn_next,btn_previous;
    TextView tv_question_count,tv_total_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.setDefaultLanguage(this);
        setContentView(R.layout.activity_review_answer);
        init();
    }

    private void init()
    {
        CenteredToolbar toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Called only after setSupportActionBar, so the support action bar is the centered toolbar
        // set on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> backIntent());
        getSupportActionBar().setTitle(getString(R.string.view_answer));
        viewPager=findViewById(R.id.viewPager);
        btn_next=findViewById(R.id.btn_next);
        btn_previous=findViewById(R.id.btn_previous);
        tv_question_count=findViewById(R.id.tv_question_count);
        tv_total_count=findViewById(R.id.tv_total_count);

        // Must run before the adapter is constructed, because the adapter keeps this exact list
        // reference and sizes the pager from it.
        historyNotesList=Constant.getHistoryModel(this);

        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(this,historyNotesList);
        viewPager.setAdapter(customPagerAdapter);

        btn_previous.setOnClickListener(view -> {
            // Keeps the index from dropping below 0 on the first page.
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
            // The counter is read back from the pager after the move, so it shows the page
            // actually selected; for example, going back from index 2 to index 1 shows "2".
            tv_question_count.setText(String.valueOf(viewPager.getCurrentItem()+1));
        });

        btn_next.setOnClickListener(view -> {
            if (viewPager.getCurrentItem() < historyNotesList.size()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            // Same 1-based conversion as the previous button, taken from the pager's current item
            // rather than from the requested index.
            tv_question_count.setText(String.valueOf(viewPager.getCurrentItem()+1));
        });

        tv_question_count.setText(String.valueOf(viewPager.getCurrentItem()+1));

        // The total is the slash resource followed by the list size; for example, 10 questions
        // give the slash string plus "10".
        tv_total_count.setText(Constant.getTextString(getString(R.string.slash)+historyNotesList.size()));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Fires for swipes as well as for button-driven changes, so the counter stays in sync
            // however the page changes.
            @Override
            public void onPageSelected(int i) {
                tv_question_count.setText(String.valueOf(viewPager.getCurrentItem()+1));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Static, so it holds no implicit reference to the activity; it receives the activity
     * explicitly for inflation, colours and image loading.
     */
    public static class CustomPagerAdapter extends PagerAdapter {
        Activity context;
        List<HistoryData.HistoryModel> historyModelList;
        ImageLoaderConfiguration config;
        ImageLoader imageLoader;
        DisplayImageOptions defaultOptions;

        CustomPagerAdapter(Activity context, List<HistoryData.HistoryModel> historyModelList)
        {
            this.context=context;
            this.historyModelList=historyModelList;
            initImageLoader(context);
        }

        /**
         * Initialises the global ImageLoader singleton with a default configuration and keeps a
         * reference to it. It also prepares in-memory caching options, which instantiateItem uses
         * for every question image.
         */
        public  void initImageLoader(Activity context) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(DisplayImageOptions
                    .createSimple()).build();
            imageLoader = ImageLoader.getInstance();
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .build();
        }

        @Override
        public int getCount() {
            return historyModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated layout that instantiateItem returns, so identity
            // comparison is enough.
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false; the page is added to the container explicitly at
            // the end of instantiateItem.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.view_pager_view, container, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A MyView filling the page's main layout is added to every page, behind whatever the
            // layout declares after it.
            MyView myView=new MyView(context,context);
            myView.setLayoutParams(params);
            RelativeLayout layoutMain = layout.findViewById(R.id.layout);
            ImageView imageView=layout.findViewById(R.id.imageView);
            RelativeLayout bottomLayout=layout.findViewById(R.id.bottomLayout);

            TextView txt_question=layout.findViewById(R.id.txt_question);
            layoutMain.addView(myView);

            // Lets a long question scroll inside its own TextView.
            txt_question.setMovementMethod(new ScrollingMovementMethod());

            final HistoryData.HistoryModel dataModel = historyModelList.get(position);

            // The two-argument Html.fromHtml with compact mode exists only on API 24 (N) and
            // above; older devices use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                txt_question.setText(Html.fromHtml(dataModel.question, Html.FROM_HTML_MODE_COMPACT));
            }
            else
            {
                txt_question.setText(Html.fromHtml(dataModel.question));
            }

            Log.e("getimage===", "--"+dataModel.image);
            // TextUtils.isEmpty is true for both null and "", so pages without an image path hide
            // the ImageView. Otherwise the stored path is appended to URLData.UPLOAD_URL.
            if (!TextUtils.isEmpty(dataModel.image))
            {
                imageLoader.displayImage(URLData.UPLOAD_URL + dataModel.image, imageView, defaultOptions, new ImageLoadingListener()
                {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The loaded bitmap is set explicitly on the captured ImageView when
                        // loading finishes.
                        imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }

                }, (imageUri, view, current, total) -> {

                });
                // Made visible right away, before the asynchronous load completes.
                imageView.setVisibility(View.VISIBLE);
            }
            else
            {
                imageView.setVisibility(View.GONE);
            }

            // Clears the bottom area so only the OptionView created for this page is present.
            bottomLayout.removeAllViews();
            int color=Constant.getPrimaryColor(context,R.color.colorPrimary);
            Log.e("dataModel---", ""+dataModel.optionList.size());
            OptionView optionView=new OptionView(context,dataModel.optionList, color,true);
            optionView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bottomLayout.addView(optionView);
            // dataModel.answer must be non-null, since equals is called on it; a null userAnswer
            // simply counts as a wrong answer.
            Log.e("historyModel===", ""+dataModel.answer.equals(dataModel.userAnswer));
            // Options are matched by comparing each card's displayed text with the stored answer
            // strings. When the user was right, only the matching card turns green with white
            // text, and every other card gets the theme cell colour.
            if (dataModel.answer.equals(dataModel.userAnswer))
            {
                for (int i=0;i<optionView.getTextModelList().size();i++)
                {
                    if (optionView.getTextModelList().get(i).textView.getText().toString().equals(dataModel.answer))
                    {
                        optionView.getTextModelList().get(i).cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green));
                        optionView.getTextModelList().get(i).textView.setTextColor(Color.WHITE);
                    }
                    else
                    {
                        optionView.getTextModelList().get(i).cardView.setCardBackgroundColor(Constant.getPrimaryColor(context, R.attr.theme_cell_color));
                    }
                }
            }
            else
            {
                // When the user was wrong, the user's choice is red and the correct option green,
                // both with white text, and the rest are neutral. Example: answer "B", user "C"
                // gives C red, B green, A and D neutral. If no option equals the user's answer,
                // only the correct one is highlighted.
                for (int i=0;i<optionView.getTextModelList().size();i++)
                {

                    // The user's choice is tested first, so a card whose text equals the user
                    // answer is always painted red, even if the correct-answer test would also
                    // match it.
                    if (optionView.getTextModelList().get(i).textView.getText().toString().equals(dataModel.userAnswer))
                    {
                        CardView cardView =optionView.getTextModelList().get(i).cardView;
                        TextView textView=optionView.getTextModelList().get(i).textView;
                        cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red));
                        textView.setTextColor(Color.WHITE);
                    }
                    else if (optionView.getTextModelList().get(i).textView.getText().toString().equals(dataModel.answer))
                    {
                        optionView.getTextModelList().get(i).textView.setTextColor(Color.WHITE);
                        optionView.getTextModelList().get(i).cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green));
                    }
                    else
                    {
                        optionView.getTextModelList().get(i).cardView.setCardBackgroundColor(Constant.getPrimaryColor(context, R.attr.theme_cell_color));
                    }
                }
            }
            // The PagerAdapter contract requires the page to be added to the container before it
            // is returned as the page object.
            container.addView(layout);

            return layout;
        }

        @Override
        public void destroyItem( ViewGroup container, int position,Object object) {
            // Removes a page's view when the pager drops it from its retained range; the page is
            // rebuilt by instantiateItem if revisited.
            container.removeView((View) object);
        }
    }

    /**
     * Called by the toolbar navigation button; it closes the review screen.
     */
    public void backIntent()
    {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
