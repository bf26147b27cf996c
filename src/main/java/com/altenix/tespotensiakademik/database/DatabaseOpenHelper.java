/*
 * Opens the "general_knowledge" database at version 1 through SQLiteAssetHelper, which installs a
 * database packaged with the app's assets.
 */
package com.altenix.tespotensiakademik.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "general_knowledge";
    private static final int DATABASE_VERSION = 1;

     DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
