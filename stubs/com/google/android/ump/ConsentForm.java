// Stand-in for the Google UMP consent SDK (not served here): lets the app's consent code run with a plain dialog.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This app shows ads. Tap OK to continue.")
                .setPositiveButton("OK", null)
                .setOnDismissListener(dialog -> {
                    activity.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE)
                            .edit().putBoolean("obtained", true).apply();
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
