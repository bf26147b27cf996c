// Stand-in for the Google Mobile Ads SDK (not served here): lets the app's ad code run; shows no real ads.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
