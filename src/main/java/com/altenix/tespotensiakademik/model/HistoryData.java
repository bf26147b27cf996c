package com.altenix.tespotensiakademik.model;

import java.util.List;

/**
 * What was asked and answered in one quiz, for the answer review.
 */
public class HistoryData {

    public static class HistoryModel {
        public String question;
        public String image;
        public List<String> optionList;
        public String answer;
        public String userAnswer;
    }
}
