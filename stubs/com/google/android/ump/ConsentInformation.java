// Stand-in for the Google UMP consent SDK (not served here): lets the app's consent code run with a plain dialog.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    // REQUIRED until ConsentForm has been shown and dismissed once (kept in SharedPreferences).
    public int getConsentStatus() {
        boolean obtained = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE)
                .getBoolean("obtained", false);
        return obtained ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }
}
