/*
 * Mutable progress record for one level, keyed by category, subcategory and level ids, with a
 * score, a high score, progress, a show flag stored as an int, the level number and a total level
 * count.
 */
package com.altenix.tespotensiakademik.model;

public class ProgressModel {
    public int highScore;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int id;
    public String categoryId;
    public String subCategoryId;
    public String levelId;


    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int score;

    public int progress;

    public int isShow;

    public int level_no;

    public int totalLevel;

    public ProgressModel(){}

    /**
     * id, score, highScore, isShow and totalLevel stay 0 here.
     */
    public ProgressModel(String categoryId, String subcategoryId, String levelId, int progress, int levelNo){
        this.categoryId = categoryId;
        this.levelId = levelId;
        this.progress = progress;
        this.subCategoryId = subcategoryId;
        this.level_no = levelNo;
    }



}
