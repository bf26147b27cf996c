/*
 * Mutable question record with an answer, operand strings, a sign, an option list and an int id.
 * Each constructor fills a different subset of fields, and any field it skips stays null, or 0 for
 * the id.
 */
package com.altenix.tespotensiakademik.model;

import java.util.List;

public class TrickModel {
    public int formula_id;
    public String firstDigit;
    public String secondDigit;
    public String question;

    public String answer;
    public String exponentialAns;
    public String sign;

    public List<String> getOptionList() {
        return optionList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getOptionList.
     */
    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    public List<String> optionList;

    public TrickModel(String question, String answer, List<String> optionList,
                      String firstDigit, String secondDigit) {
        this.question = question;
        this.answer = answer;
        this.optionList = optionList;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
    }

    public TrickModel(String question, String answer, List<String> optionList,
                      String firstDigit, String secondDigit, String sign) {
        this.question = question;
        this.answer = answer;
        this.optionList = optionList;
        this.firstDigit = firstDigit;
        this.secondDigit = secondDigit;
        this.sign = sign;
    }

    /**
     * Leaves optionList null, so callers of getOptionList must check for null before use.
     */
    public TrickModel(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public int getFormula_id() {
        return formula_id;
    }

    public void setFormula_id(int formula_id) {
        this.formula_id = formula_id;
    }

    /**
     * Every field stays null, and formula_id stays 0.
     */
    public TrickModel() {

    }
}
