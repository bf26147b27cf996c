/*
 * Pairs a date string with a video count, both set by the constructor.
 */
package com.altenix.tespotensiakademik.model;

public class CoinModel {

    public String date;
    public int videoCount;

    public CoinModel(String date, int videoCount) {
        this.date = date;
        this.videoCount = videoCount;
    }
}
