/*
 * Gson mapping for a levels response: "data" holds an integer success value and, under the "level"
 * key, a list of levels, each tied to a subcategory id.
 */
package com.altenix.tespotensiakademik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LevelsModel {

    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("success")
        @Expose
        public Integer success;
        /**
         * Filled from the JSON key "level"; stays null when that key is absent.
         */
        @SerializedName("level")
        @Expose
        public List<Levels> levelsList = null;

    }

    public static class Levels {

        @SerializedName("level_id")
        @Expose
        public String level_id;
        @SerializedName("subcategory_id")
        @Expose
        public String subCategoryId;
        /**
         * The level number arrives as a string, so callers needing an int have to parse it.
         */
        @SerializedName("level")
        @Expose
        public String level;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("created_at")
        @Expose
        public String createdAt;

    }

}
