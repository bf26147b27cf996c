/*
 * Creates an AdMob banner with an anchored adaptive size that fits the current screen width, adds
 * it to the given container and starts loading it. The request comes from GDPRAds.getAdRequest, so
 * the banner is asked for as non-personalized.
 */
package com.altenix.tespotensiakademik.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.altenix.tespotensiakademik.model.Config;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ManagerAds {
    public static void showBannerAd(Activity mContext,FrameLayout ll) {
        AdView adView = new AdView(mContext);
        adView.setAdUnitId(Config.BANNER_ADS);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The ad size must be set before loadAd is called.
        adView.setAdSize(getAdSize(mContext));

        ll.addView(adView);

        // Start loading the ad in the background.
        adView.loadAd(GDPRAds.getAdRequest());
    }

    private static AdSize getAdSize(Activity mContext) {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive sizes take the width in dp, so pixels are divided by density; for example, 1080
        // px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }
}
