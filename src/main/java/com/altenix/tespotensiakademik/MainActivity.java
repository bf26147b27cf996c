/*
 * Home screen that loads the server's categories, then each category's sub-categories, into two
 * collections that CategoryAdapter reads directly. getCategories fills categoryList and then
 * starts one getSubCategories request per category. Each reply files its list in subCategoryMap
 * under that category id and refreshes the adapter, so rows fill in as replies arrive, in any
 * order. Both requests go through post, which drops empty replies and JSON parse errors. Tapping a
 * sub-category saves an ExerciseModel through Constant before LevelActivity opens. Theme and
 * language picks save a setting and call recreate so BaseActivity applies it.
 */
package com.altenix.tespotensiakademik;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.altenix.tespotensiakademik.adapter.CategoryAdapter;
import com.altenix.tespotensiakademik.adapter.ColorAdapter;
import com.altenix.tespotensiakademik.adapter.LanguageAdapter;
import com.altenix.tespotensiakademik.ads.GDPRAds;
import com.altenix.tespotensiakademik.ads.ManagerAds;
import com.altenix.tespotensiakademik.model.CategoryModel;
import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.model.SubCategoryModel;
import com.altenix.tespotensiakademik.receiver.AlarmReceiver;
import com.altenix.tespotensiakademik.ui.ActivityCoin;
import com.altenix.tespotensiakademik.ui.BaseActivity;
import com.altenix.tespotensiakademik.ui.LevelActivity;
import com.altenix.tespotensiakademik.ui.TimePickerFragment;
import com.altenix.tespotensiakademik.util.Constant;
import com.altenix.tespotensiakademik.util.ConstantDialog;
import com.altenix.tespotensiakademik.util.URLData;
import com.altenix.tespotensiakademik.view.CenteredToolbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen: the coin count, the server's categories with their sub-categories, and the ways to
 * the coin screen, the reminders, the theme colour and the language.
 */
public class MainActivity extends BaseActivity {

    /**
     * Refreshed in onResume from the saved coin count.
     */
    TextView tv_coin;
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so it is only changed in place (clear, addAll);
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<CategoryModel.Category> categoryList = new ArrayList<>();
    /**
     * Sub-category lists keyed by category id; a category with no entry yet shows an empty row.
     */
    Map<String, List<SubCategoryModel.SubCategory>> subCategoryMap = new HashMap<>();
    CategoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CenteredToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        tv_coin = findViewById(R.id.tv_coin);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The click callback ignores the position and passes only the tapped sub-category on.
        categoryAdapter = new CategoryAdapter(this, categoryList, subCategoryMap, (position, model) -> openLevels(model));
        recyclerView.setAdapter(categoryAdapter);
        findViewById(R.id.btn_coin).setOnClickListener(v -> startActivity(new Intent(this, ActivityCoin.class)));
        // The time picker goes into frame_container on the back stack, so Back removes it and
        // returns to this screen.
        findViewById(R.id.btn_reminder).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new TimePickerFragment()).addToBackStack(null).commit());
        findViewById(R.id.btn_theme).setOnClickListener(v -> showColorDialog());
        findViewById(R.id.btn_language).setOnClickListener(v -> showLanguageDialog());
        // Runs each time this screen is created, including after recreate, so alarms follow the
        // stored reminder switches.
        AlarmReceiver.setReminders(this);
        // Consent is asked at a fresh start, not when a screen comes back here.
        if (getString(R.string.ADS_VISIBILITY).equals("YES")) {
            // Without the "IsBack" extra the value defaults to false, which counts as a fresh
            // start.
            if (!getIntent().getBooleanExtra("IsBack", false)) {
                GDPRAds.loadGdpr(this, false);
            }
            ManagerAds.showBannerAd(this, (FrameLayout) findViewById(R.id.ad_container));
        }
        // When offline, the dialog callback loads only if the connection is back by then;
        // otherwise the dialog stays open.
        if (URLData.isInternetAvailable(getApplicationContext())) {
            getCategories();
        } else {
            ConstantDialog.showConnectionDialog(this, dialog -> {
                if (URLData.isInternetAvailable(getApplicationContext())) {
                    dialog.dismiss();
                    getCategories();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so coins earned on other screens show on return.
        tv_coin.setText(String.valueOf(Constant.getCoins(this)));
    }

    public void openLevels(SubCategoryModel.SubCategory subCategory) {
        ExerciseModel exerciseModel = new ExerciseModel();
        exerciseModel.category_id = subCategory.categoryId;
        exerciseModel.sub_cat_id = subCategory.subCategoryId;
        exerciseModel.subTitle = subCategory.name;
        // There is no break, so if several categories share the id the last one's name is used;
        // with no match the title is not set here.
        for (CategoryModel.Category category : categoryList) {
            if (category.categoryId.equals(subCategory.categoryId)) {
                exerciseModel.title = category.name;
            }
        }
        // The saved model is how the level screen gets its category and sub-category, since the
        // Intent carries no extras.
        Constant.saveExerciseModel(this, exerciseModel);
        startActivity(new Intent(this, LevelActivity.class));
    }

    public void getCategories() {
        post(URLData.CATEGORY_URL, null, response -> {
            CategoryModel categoryModel = new Gson().fromJson(response, CategoryModel.class);
            // A reply must have data, success equal to 1 and a category list; otherwise the
            // current list and rows stay as they were.
            if (categoryModel.data != null && categoryModel.data.success == 1 && categoryModel.data.category != null) {
                categoryList.clear();
                categoryList.addAll(categoryModel.data.category);
                categoryAdapter.notifyDataSetChanged();
                // This sends one request per category, e.g. 5 categories give 5 parallel
                // sub-category requests, each updating the rows on its own.
                for (CategoryModel.Category category : categoryList) {
                    getSubCategories(category.categoryId);
                }
            }
        });
    }

    public void getSubCategories(String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put(URLData.PARAM_CAT_ID, categoryId);
        post(URLData.SUB_CATEGORY_URL, params, response -> {
            SubCategoryModel subCategoryModel = new Gson().fromJson(response, SubCategoryModel.class);
            if (subCategoryModel.data != null && subCategoryModel.data.success == 1 && subCategoryModel.data.subCategories != null) {
                // The key is the categoryId parameter captured by this request, not a value read
                // from the reply; a later reply for the same id replaces the earlier list.
                subCategoryMap.put(categoryId, subCategoryModel.data.subCategories);
                // Refreshes every row, so each visible row rebuilds its sub-category adapter from
                // the map.
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends a Volley POST and calls listener only with a non-empty body. Gson errors thrown inside
     * listener are caught here, so a malformed reply is printed and otherwise ignored. Network
     * errors are only logged, with no retry and no message to the user.
     */
    private void post(String url, Map<String, String> params, com.android.volley.Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            if (!TextUtils.isEmpty(response)) {
                try {
                    listener.onResponse(response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }, error -> Log.e("error==", url + error)) {
            @Override
            protected Map<String, String> getParams() {
                // A null params argument is sent as an empty form body.
                return params == null ? new HashMap<>() : params;
            }
        };
        // A new request queue is built for every call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }

    /**
     * A pick saves the theme position and rebuilds the screen in its colours.
     */
    public void showColorDialog() {
        RecyclerView list = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.theme).setView(list).create();
        // The theme colours are laid out four per row.
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(new ColorAdapter(this, Constant.themeColors, position -> {
            Constant.setThemePosition(this, position);
            dialog.dismiss();
            recreate();
        }));
        dialog.show();
    }

    /**
     * A pick saves the language code and rebuilds the screen in that language.
     */
    public void showLanguageDialog() {
        RecyclerView list = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.language).setView(list).create();
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter hands back the chosen display name, which getLanguageCodeFromLanguage turns
        // into the code that is saved.
        list.setAdapter(new LanguageAdapter(this, Arrays.asList(getResources().getStringArray(R.array.language_names)), language -> {
            Constant.setLanguageCode(this, Constant.getLanguageCodeFromLanguage(this, language));
            dialog.dismiss();
            recreate();
        }));
        dialog.show();
    }
}
