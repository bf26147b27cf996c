/*
 * Mutable holder of a level number, right and wrong counts, score, icon, mode and type code ints,
 * and title and type strings.
 */
package com.altenix.tespotensiakademik.model;

public class SubModel {
    public int level_no;
    public int wrong_count;
    public int right_count;
    public int score;
    public int icon;
    public int mode_type;
    public String title;
    public String type;
    public int TYPE_CODE;
}
