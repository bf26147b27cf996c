/*
 * Maps the same JSON shape as TotalQuestion: a success value and a "totalquestion" int that is 0
 * when absent.
 */
package com.altenix.tespotensiakademik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalQuestionModel {

    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("success")
        @Expose
        public Integer success;
        @SerializedName("totalquestion")
        @Expose
        public int totalquestion;

    }

}
