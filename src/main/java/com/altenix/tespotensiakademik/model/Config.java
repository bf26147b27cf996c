/*
 * Static ad settings: a fixed interstitial frequency and three ad unit id strings that, not being
 * final, other code can reassign at runtime.
 */
package com.altenix.tespotensiakademik.model;

public class Config {

    /*---------------- ADMOB BANNER AND INTERSTITIAL ADMOB -----------------*/
    public static final int ADMOB_INTERSTITIAL_FREQUENCY = 4;
    public static String BANNER_ADS = "YOUR_BANNER_AD_UNIT_ID";
    public static String INTERSTITIAL_ADS = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String OPEN_ADS = "YOUR_APP_OPEN_AD_UNIT_ID";
}
