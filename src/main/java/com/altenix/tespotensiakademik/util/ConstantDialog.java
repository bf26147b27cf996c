/*
 * Builds the app's shared dialogs on an activity: a no-connection dialog with a retry button, a
 * no-data notice, and a coin-reward dialog inflated from a custom layout. Each dialog hands user
 * actions back through a callback or a dismiss listener. isCoinsAvailable compares a price with
 * the coin balance saved by Constant.
 */
package com.altenix.tespotensiakademik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import id.altenix.tespotensiakademik.R;

/**
 * The app's shared dialogs.
 */
public class ConstantDialog {

    /**
     * The implementer checks the connection again and dismisses the dialog it receives once it
     * finds one.
     */
    public interface ConnectionCallback {
        void onRetry(Dialog dialog);
    }

    /**
     * The balance may equal the price: 25 coins cover a price of 25.
     */
    public static boolean isCoinsAvailable(Context context, int coins) {
        return Constant.getCoins(context) >= coins;
    }

    /**
     * Stays open: each tap on retry hands the dialog to the callback, which dismisses it once a
     * connection exists.
     */
    public static void showConnectionDialog(Activity activity, ConnectionCallback callback) {
        // setCancelable(false) means back and outside taps cannot close it, so retry is the only
        // way out.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.no_internet))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.retry), null)
                .create();
        dialog.show();
        // The listener is set after show because getButton returns the button only once the dialog
        // is shown; replacing the default listener keeps a tap from dismissing the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> callback.onRetry(dialog));
    }

    public static void showEmptyDialog(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.data_not_avail))
                .setPositiveButton(activity.getString(R.string.ok), null)
                .create();
        // The dismiss listener runs however the dialog closes, whether by OK, back or an outside
        // tap, so the caller's close step runs in every case.
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    /**
     * Tells the user how many coins were won. OK calls getLivesClick, cancel calls cancelClick.
     */
    public static void showGetCoinsDialogs(Activity activity, int coins, AdVideoInterface adVideoInterface) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_get_coin, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        ((TextView) view.findViewById(R.id.tv_coin)).setText(activity.getString(R.string.got_coins) + " : " + coins);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            adVideoInterface.getLivesClick();
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // cancelClick receives the dialog while it is still open; it is dismissed here
            // afterwards, so the callback does not need to dismiss it.
            adVideoInterface.cancelClick(dialog);
            dialog.dismiss();
        });
        dialog.show();
    }
}
