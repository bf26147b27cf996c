/*
 * Gson mapping for a subcategory response: "data" holds an integer success value and a list of
 * subcategories, each with its own id, its parent category id, a name, an image string, an active
 * flag and a creation time.
 */
package com.altenix.tespotensiakademik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubCategoryModel {

    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("success")
        @Expose
        public Integer success;
        /**
         * Stays null when the "subcategory" key is absent.
         */
        @SerializedName("subcategory")
        @Expose
        public List<SubCategory> subCategories = null;

    }

    public static class SubCategory {

        @SerializedName("subcategory_id")
        @Expose
        public String subCategoryId;
        @SerializedName("category_id")
        @Expose
        public String categoryId;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("is_active")
        @Expose
        public String isActive;
        @SerializedName("created_at")
        @Expose
        public String createdAt;

    }

}
