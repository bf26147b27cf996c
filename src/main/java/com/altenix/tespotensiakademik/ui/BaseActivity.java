package com.altenix.tespotensiakademik.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.altenix.tespotensiakademik.util.Constant;

/**
 * Applies the saved theme and language before a screen builds its views.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Constant.setDefaultTheme(this);
        Constant.setDefaultLanguage(this);
        super.onCreate(savedInstanceState);
    }
}
