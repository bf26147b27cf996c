// Stand-in for the Google Mobile Ads SDK (not served here): lets the app's ad code run; shows no real ads.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {
    public abstract void onAdLoaded(RewardedInterstitialAd ad);

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
