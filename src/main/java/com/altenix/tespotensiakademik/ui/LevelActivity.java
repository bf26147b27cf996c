/*
 * Lists the levels of the exercise subcategory stored in the ExerciseModel from Constant, loading
 * them and the subcategory's question total from the server with two Volley POST requests that
 * each send the subcategory id. When the level list arrives, getAllLevels makes sure every level
 * has a local progress row through DatabaseAccess. setAdapter then binds LevelAdapter only if the
 * number of progress rows equals the number of levels. Tapping a level stores its id and name in
 * the exercise model and opens QuizActivity, and the adapter's showToast callback shows the
 * clear_previous_level message. A missing, failed or empty level response opens an empty dialog
 * that finishes the activity.
 */
package com.altenix.tespotensiakademik.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.altenix.tespotensiakademik.MainActivity;
import com.altenix.tespotensiakademik.adapter.LevelAdapter;
import com.altenix.tespotensiakademik.database.DatabaseAccess;
import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.model.LevelsModel;
import com.altenix.tespotensiakademik.model.ProgressModel;
import com.altenix.tespotensiakademik.model.TotalQuestionModel;
import com.altenix.tespotensiakademik.util.Constant;
import com.altenix.tespotensiakademik.util.ConstantDialog;
import com.altenix.tespotensiakademik.util.URLData;
import com.altenix.tespotensiakademik.view.CenteredToolbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import id.altenix.tespotensiakademik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelActivity extends AppCompatActivity implements LevelAdapter.ItemClick
{

    TextView tv_total_set,tv_total_question,text_header;
    RelativeLayout layout_cell;
    ImageView btn_drawer,btn_practice;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    View view;
    ExerciseModel exerciseModel;
    DatabaseAccess databaseAccess;
    /**
     * Defaults to "1" until init copies the exercise model's values. getAllLevels later overwrites
     * it with each level's subCategoryId, and setAdapter queries progress with the last of those
     * values.
     */
    String sub_cat_id="1";
    /**
     * Shared between getAllLevels, which refreshes it for each inserted level, and setAdapter,
     * which reloads it before building the adapter.
     */
    List<ProgressModel> progressModelList=new ArrayList<>();
    String category_id="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.setDefaultLanguage(this);
        setContentView(R.layout.activity_level);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown only when the ADS_VISIBILITY string resource is exactly "YES", and a
        // new ad request is made on every resume.
        if (getString(R.string.ADS_VISIBILITY).equals("YES")) {
            adview();
        }
    }

    private void adview() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.VISIBLE);
    }

    private void init()
    {
        databaseAccess=DatabaseAccess.getInstance(this);
        exerciseModel=Constant.getExerciseModel(this);
        CenteredToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> backIntent());
        getSupportActionBar().setTitle(null);
        progressDialog=new ProgressDialog(this);
        btn_drawer=findViewById(R.id.btn_drawer);
        text_header=findViewById(R.id.text_header);
        layout_cell=findViewById(R.id.layout_cell);
        tv_total_set=findViewById(R.id.tv_total_set);
        btn_practice=findViewById(R.id.btn_practice);
        tv_total_question=findViewById(R.id.tv_total_question);
        view=findViewById(R.id.view);
        // With no saved exercise model, the default ids of "1" and the empty toolbar title remain.
        if (exerciseModel!=null)
        {
            sub_cat_id=exerciseModel.sub_cat_id;
            category_id=exerciseModel.category_id;
            getSupportActionBar().setTitle(exerciseModel.title);
            text_header.setText(exerciseModel.subTitle);
        }
        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // When offline at start, the connection dialog's callback rechecks connectivity each time
        // it fires. It dismisses the dialog and loads only once the network is back; otherwise the
        // dialog stays open.
        if (URLData.isInternetAvailable(getApplicationContext()))
        {
            loadData();
        }else
            {
                ConstantDialog.showConnectionDialog(this, dialog -> {
                    if (URLData.isInternetAvailable(getApplicationContext()))
                    {
                        dialog.dismiss();
                        loadData();
                    }
                });
            }
        btn_practice.setOnClickListener(v->{
            Intent intent=new Intent(this, PracticeActivity.class);
            startActivity(intent);
        });
    }
    /**
     * Fires both requests back to back; their responses arrive independently, so the question
     * total can appear before or after the level list. Exceptions thrown while building and
     * queueing the requests are printed rather than propagated.
     */
    private void loadData() {
        try
        {
            getAllLevels();
            getAllQuestion();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void getAllQuestion()
    {
        Log.e("sub_cat_id----",""+exerciseModel.sub_cat_id);
        // Expects a JSON body with a "data" object holding "success". On 1 the whole body is
        // mapped by Gson to TotalQuestionModel and its totalquestion is shown; otherwise the label
        // reads 0. Malformed JSON is printed and leaves the label unchanged, and network errors
        // are only logged.
        final StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                URLData.TOTAL_QUESTION_URL,
                response -> {
                    if (!TextUtils.isEmpty(response) && response != null)
                    {
                        Log.e("tv_total_question-----", "" +response);
                        try
                        {
                            JSONObject mainObjects = new JSONObject(response);
                            JSONObject mainObject = mainObjects.getJSONObject("data");
                            if (mainObject.getInt("success") == 1)
                            {
                                TotalQuestionModel questionModel=new Gson().fromJson(response, TotalQuestionModel.class);
                                tv_total_question.setText(String.valueOf(questionModel.data.totalquestion));
                            }else
                                {
                                    tv_total_question.setText(String.valueOf(0));
                                }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                },
                error -> Log.e("error==", "--ImageByCat" + error)) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put(URLData.PARAM_SUB_CAT_ID, exerciseModel.sub_cat_id);
                return params;
            }
        };
        // A new RequestQueue is created for each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
    public void getAllLevels()
    {
        // A Gson parse failure leaves levelsModel null. Null data, a success value other than 1
        // and a null level list all fall through to setNoDataFound.
        final StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                URLData.LEVEL_URL,
                response -> {

                    if (!TextUtils.isEmpty(response) && response != null)
                    {
                        LevelsModel levelsModel=null;
                        try
                        {
                            levelsModel=new Gson().fromJson(response, LevelsModel.class);
                        } catch (JsonSyntaxException e)
                        {
                            e.printStackTrace();
                        }
                        if (levelsModel!=null && levelsModel.data!=null && levelsModel.data.success==1)
                        {
                            if (levelsModel.data.levelsList!=null)
                            {
                                Log.e("levelData-------",""+levelsModel.data.levelsList.size());
                                // For each level without a stored progress row, a row is inserted.
                                // Its position is the count of rows returned by
                                // getProgressShowLevel plus one, and isShowLevel is 1 only when
                                // that count is 0. For example, with 0 rows the new row gets
                                // isShowLevel 1 and position 1; with 2 rows it gets 0 and position
                                // 3. Levels that already have a row are left as they are.
                                for (int i = 0; i < levelsModel.data.levelsList.size(); i++)
                                {
                                    LevelsModel.Levels levels=levelsModel.data.levelsList.get(i);
                                    sub_cat_id=levels.subCategoryId;
                                    ProgressModel progressModel=databaseAccess.getProgressFromId(exerciseModel.category_id,levels.subCategoryId,levels.level_id);
                                    if (progressModel==null)
                                    {
                                        int isShowLevel=1;
                                        progressModelList=databaseAccess.getProgressShowLevel(exerciseModel.category_id,sub_cat_id);
                                        if (progressModelList.size()>0)
                                        {
                                            isShowLevel=0;
                                        }else
                                            {
                                                isShowLevel=1;
                                            }
                                        Log.e("totalLevel----","----"+(progressModelList.size()+1));
                                        ProgressModel newProgressModel=new ProgressModel(exerciseModel.category_id,levels.subCategoryId,levels.level_id,0,progressModelList.size()+1);
                                        databaseAccess.insertProgressData(newProgressModel,isShowLevel,levelsModel.data.levelsList.size());
                                    }

                                }
                                setAdapter(levelsModel.data.levelsList);
                            }else
                                {
                                    setNoDataFound();
                                }
                        }else
                        {
                            setNoDataFound();
                        }
                    }
                    else
                        {
                            setNoDataFound();
                        }
                },
                error -> Log.e("error==", "--ImageByCat" + error)) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put(URLData.PARAM_SUB_CAT_ID, exerciseModel.sub_cat_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    public void setNoDataFound()
    {
        ConstantDialog.showEmptyDialog(this, dialogInterface -> finish());
    }

    /**
     * Reloads the progress rows for the category and the last seen sub_cat_id, then shows the
     * level count. The adapter is bound only when the row count equals the level count: 5 levels
     * with 4 rows leave the list empty while tv_total_set still reads 5. An empty level list shows
     * the empty dialog.
     */
    public void setAdapter (List<LevelsModel.Levels> levelsArrayList)
    {
        if (levelsArrayList.size()>0)
        {
            progressModelList.clear();
            progressModelList=databaseAccess.getProgressShowLevel(exerciseModel.category_id,sub_cat_id);
            tv_total_set.setText(String.valueOf(levelsArrayList.size()));
            if (progressModelList.size()==levelsArrayList.size())
            {
                LevelAdapter levelAdapter = new LevelAdapter(this, levelsArrayList,progressModelList);
                recyclerView.setAdapter(levelAdapter);
                levelAdapter.setClickListener(this);
            }
        }else
            {
                setNoDataFound();
            }
    }

    @Override
    public void itemClick(String levelId,String levelName) {
        exerciseModel.levelId=levelId;
        exerciseModel.levelName=levelName;
        Constant.saveExerciseModel(this,exerciseModel);
        Intent intent=new Intent(this, QuizActivity.class);
        startActivity(intent);
    }

    @Override
    public void showToast() {
        Toast.makeText(this, ""+getString(R.string.clear_previous_level), Toast.LENGTH_SHORT).show();
    }
    /**
     * Starts MainActivity with the "IsBack" extra set to true; the toolbar arrow and the back key
     * both route here.
     */
    public void backIntent()
    {
        Intent intent=new Intent(this, MainActivity.class);
        intent.putExtra("IsBack",true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        backIntent();
    }


}
