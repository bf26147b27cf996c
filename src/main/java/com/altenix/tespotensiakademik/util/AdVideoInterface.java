package com.altenix.tespotensiakademik.util;

import android.app.Dialog;

/**
 * Callbacks of the coin dialog.
 */
public interface AdVideoInterface {
    void getLivesClick();

    void showVideoClick(Dialog dialog);

    void cancelClick(Dialog dialog);
}
