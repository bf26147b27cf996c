// Stand-in for the Google Mobile Ads SDK (not served here): lets the app's ad code run; shows no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setHeight((int) (50 * getResources().getDisplayMetrics().density));
            setGravity(Gravity.CENTER);
            setBackgroundColor(Color.LTGRAY);
            setText("Ad");
        });
    }
}
