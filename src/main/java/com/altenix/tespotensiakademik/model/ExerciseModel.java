/*
 * Mutable result record: right and wrong counts, score, percentage, and the category, subcategory
 * and level ids it belongs to.
 */
package com.altenix.tespotensiakademik.model;

public class ExerciseModel {
    public String title;
    public int wrong_count;
    public int right_count;
    public int child_position;
    public int percentage;
    public String category_id;
    public String sub_cat_id;
    public int score;
    public String levelName;
    public String subTitle;
    public String levelId;
}
