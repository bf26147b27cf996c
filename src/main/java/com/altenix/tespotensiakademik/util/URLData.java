package com.altenix.tespotensiakademik.util;

import android.content.Context;
import android.widget.Toast;

import id.altenix.tespotensiakademik.R;

public class URLData {


    /**
     * Every URL below is concatenated from this value once, when the class loads; reassigning
     * BASE_URL later leaves them unchanged. The system property quiz.base.url, when set, points
     * the app at another quiz server.
     */
    public static String BASE_URL = System.getProperty("quiz.base.url", "https://quiz-server.example/app/");
    public static String MAIN_URL = BASE_URL + "api/";
    public static String CATEGORY_URL = MAIN_URL + "category.php";
    public static String SUB_CATEGORY_URL = MAIN_URL + "subcategory.php";
    public static String QUESTION_URL = MAIN_URL + "question.php";
    public static String PRACTICE_URL = MAIN_URL + "practice.php";
    public static String LEVEL_URL = MAIN_URL + "level.php";
    public static String NEXT_LEVEL_URL = MAIN_URL + "nextlevel.php";
    public static String UPLOAD_URL = BASE_URL + "uploads/";
    public static String TOTAL_QUESTION_URL = MAIN_URL + "totalquestionbysubcategory.php";

    public static String PARAM_CAT_ID = "category_id";
    public static String PARAM_SUB_CAT_ID = "subcategory_id";
    public static String PARAM_LEVEL_ID = "level_id";

    /**
     * Shows a short no-internet toast when offline. Connectivity is checked again for the return
     * value, so the toast and the result come from separate checks.
     */
    public static boolean isInternetAvailable(Context ct) {
        ConnectionDetector cd = new ConnectionDetector(ct);

        if (!(cd.isConnectingToInternet())) {

            Toast.makeText(ct, ct.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        return cd.isConnectingToInternet();
    }
}
