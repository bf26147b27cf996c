/*
 * Gson mapping for a question response: "data" holds an integer success value and, under
 * "question", a list of questions with four option strings, the answer, an image string and the
 * ids linking each question to a subcategory and level.
 */
package com.altenix.tespotensiakademik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class QuizsModel {

    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("success")
        @Expose
        public Integer success;
        /**
         * Stays null when the "question" key is absent.
         */
        @SerializedName("question")
        @Expose
        public List<QuizData> quizDataList = null;

    }


    public static class QuizData {

        @SerializedName("question_id")
        @Expose
        public String question_id;
        @SerializedName("subcategory_id")
        @Expose
        public String subCategoryId;
        @SerializedName("level_id")
        @Expose
        public String level_id;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("option1")
        @Expose
        public String option1;
        @SerializedName("option2")
        @Expose
        public String option2;
        @SerializedName("option3")
        @Expose
        public String option3;
        @SerializedName("option4")
        @Expose
        public String option4;
        @SerializedName("answer")
        @Expose
        public String answer;
        @SerializedName("question")
        @Expose
        public String question;
        public List<String> allOptionList = new ArrayList<>();

    }

}
