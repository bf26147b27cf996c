/*
 * Gson mapping for a category list response: a top-level "data" object holding an integer success
 * value and a list of categories whose id, name, active flag and creation time are all strings.
 */
package com.altenix.tespotensiakademik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryModel {
    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("success")
        @Expose
        public Integer success;
        /**
         * Stays null when the "category" key is absent.
         */
        @SerializedName("category")
        @Expose
        public List<Category> category = null;

    }


    public static class Category {

        @SerializedName("category_id")
        @Expose
        public String categoryId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("created_at")
        @Expose
        public String createdAt;

    }

}
