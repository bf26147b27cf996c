/*
 * Gson mapping for a "data" object with an integer success value and a "totalquestion" count that
 * reads as 0 when the key is absent.
 */
package com.altenix.tespotensiakademik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalQuestion {

    @SerializedName("data")
    @Expose
    public Data data;

    public class Data{
        @SerializedName("success")
        @Expose
        public Integer success;
        @SerializedName("totalquestion")
        @Expose
        public int totalQuestion = 0;

    }
}
