/*
 * Typed getters and setters over one private SharedPreferences file, with Gson turning the
 * exercise, history and coin models into JSON strings, plus theme, language, share and spin-timer
 * helpers. Screens save an ExerciseModel before starting the next screen, which reads it back from
 * here. The spin gate is setCheckOut, getCheckOut and getPrintTime, which all read the same saved
 * time. Every setter uses apply, so a value can be read back at once while the disk write happens
 * later.
 */
package com.altenix.tespotensiakademik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.altenix.tespotensiakademik.model.CoinListModel;
import com.altenix.tespotensiakademik.model.ExerciseModel;
import com.altenix.tespotensiakademik.model.HistoryData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import id.altenix.tespotensiakademik.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * App-wide settings and saved state, kept in one SharedPreferences file.
 */
public class Constant {

    /**
     * A 12-hour clock with an AM/PM marker; the English locale keeps the marker the same whatever
     * the device language.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    /**
     * Themes and their colours in the same order; the saved theme position indexes both.
     */
    public static final int[] themes = {R.style.AppTheme, R.style.AppTheme_Blue, R.style.AppTheme_Purple, R.style.AppTheme_Orange};
    /**
     * Arrays.asList gives a fixed-size list, so a new theme needs an entry in both themes and
     * themeColors at the same index.
     */
    public static final List<Integer> themeColors = Arrays.asList(R.color.colorPrimary, R.color.theme_blue, R.color.theme_purple, R.color.theme_orange);

    /**
     * The wait between two spins of the lucky wheel.
     */
    public static final long SPIN_WAIT = TimeUnit.HOURS.toMillis(24);

    /**
     * The file name is also used by tests that open the file directly to move the spin time, so
     * they depend on it.
     */
    private static final String PREF = "tpa_pref";

    /**
     * MODE_PRIVATE keeps the file to this app; every getter and setter below goes through here.
     */
    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Gson returns null for a null string, so this is null until an exercise has been saved.
     */
    public static ExerciseModel getExerciseModel(Context context) {
        return new Gson().fromJson(pref(context).getString("exercise", null), ExerciseModel.class);
    }

    public static void saveExerciseModel(Context context, ExerciseModel model) {
        pref(context).edit().putString("exercise", new Gson().toJson(model)).apply();
    }

    /**
     * The TypeToken keeps the element type so Gson builds HistoryModel objects rather than maps;
     * null when no history is saved.
     */
    public static List<HistoryData.HistoryModel> getHistoryModel(Context context) {
        return new Gson().fromJson(pref(context).getString("history", null), new TypeToken<List<HistoryData.HistoryModel>>() {
        }.getType());
    }

    public static void saveHistoryModel(Context context, List<HistoryData.HistoryModel> list) {
        pref(context).edit().putString("history", new Gson().toJson(list)).apply();
    }

    public static int getCoins(Context context) {
        return pref(context).getInt("coins", 0);
    }

    public static void setCoins(Context context, int coins) {
        pref(context).edit().putInt("coins", coins).apply();
    }

    /**
     * Unlike the other model getters this never returns null: when nothing is stored, a new empty
     * CoinListModel is returned.
     */
    public static CoinListModel getCoinModel(Context context) {
        CoinListModel model = new Gson().fromJson(pref(context).getString("coin_model", null), CoinListModel.class);
        return model == null ? new CoinListModel() : model;
    }

    public static void saveCoinModel(Context context, CoinListModel model) {
        pref(context).edit().putString("coin_model", new Gson().toJson(model)).apply();
    }

    /**
     * Zero-padded year-month-day, so comparing two of these strings as text orders them by day.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getTextString(String text) {
        return text;
    }

    /**
     * 3 stars from 80 percent, 2 from 50, 1 for anything right, 0 when nothing was right.
     */
    public static int getStarCount(int percentage) {
        // Example: 80 and 100 give 3, 79 and 50 give 2, 49 and 1 give 1; 0 and any negative value
        // fall through to 0.
        if (percentage >= 80) {
            return 3;
        } else if (percentage >= 50) {
            return 2;
        } else if (percentage > 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Resolves a theme attribute of the context to its colour.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, references are followed, so data holds the final colour value and
        // not a resource id.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Same result as getThemeColor; the attribute passed decides which colour is returned.
     */
    public static int getPrimaryColor(Context context, int attr) {
        return getThemeColor(context, attr);
    }

    /**
     * A filled oval of one colour, meant to be set as a view background.
     */
    public static GradientDrawable customViewOval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Shares the app name followed by a store address built from the package name, through a
     * chooser titled with the share string.
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static int getThemePosition(Context context) {
        return pref(context).getInt("theme_position", 0);
    }

    public static void setThemePosition(Context context, int position) {
        pref(context).edit().putInt("theme_position", position).apply();
    }

    public static void setDefaultTheme(Activity activity) {
        // Must run before the activity sets its content view, since a theme only affects views
        // created after it; the saved position must lie between 0 and 3.
        activity.setTheme(themes[getThemePosition(activity)]);
    }

    public static String getLanguageCode(Context context) {
        // Defaults to English until a language is saved.
        return pref(context).getString("language", "en");
    }

    public static void setLanguageCode(Context context, String code) {
        pref(context).edit().putString("language", code).apply();
    }

    /**
     * Maps a name of the language_names array to the code at the same place in language_codes.
     */
    public static String getLanguageCodeFromLanguage(Context context, String language) {
        // indexOf gives -1 for an unknown name and Math.max turns that into 0, so an unknown name
        // maps to the first code; the third name maps to the third code.
        List<String> names = Arrays.asList(context.getResources().getStringArray(R.array.language_names));
        return context.getResources().getStringArray(R.array.language_codes)[Math.max(0, names.indexOf(language))];
    }

    public static void setDefaultLanguage(Context context) {
        // Sets both the JVM default locale and this context's resource configuration, so strings
        // loaded afterwards from these resources follow the saved code.
        Locale locale = new Locale(getLanguageCode(context));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean getNightMode(Context context) {
        return pref(context).getBoolean("night_mode", false);
    }

    public static boolean getSound(Context context) {
        // Sound is on until a value is saved.
        return pref(context).getBoolean("sound", true);
    }

    /**
     * True while a spin is allowed: before the first spin, and again once SPIN_WAIT has passed
     * since setCheckOut(false).
     */
    public static boolean getCheckOut(Context context) {
        // Example: after setCheckOut(false) at time T, a call at T plus 23 hours returns false and
        // one at T plus 24 hours returns true. With no saved time the default 0 makes the
        // difference huge, so the result is true as well.
        return pref(context).getBoolean("check_out", true) || System.currentTimeMillis() - pref(context).getLong("check_out_time", 0) >= SPIN_WAIT;
    }

    public static void setCheckOut(Context context, boolean checkOut) {
        // The current time is written with either flag value; it only decides the result while the
        // flag is false.
        pref(context).edit().putBoolean("check_out", checkOut).putLong("check_out_time", System.currentTimeMillis()).apply();
    }

    /**
     * The time left until the next spin, as hours, minutes and seconds.
     */
    public static String getPrintTime(Context context) {
        // Example: 90 minutes after a spin, 22.5 hours are left and the text is 22:30:00; once the
        // wait has passed, max clamps the result to 00:00:00. Hours need no modulo, since left
        // never exceeds 24 hours.
        long left = Math.max(0, SPIN_WAIT - (System.currentTimeMillis() - pref(context).getLong("check_out_time", 0)));
        return String.format(Locale.US, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(left), TimeUnit.MILLISECONDS.toMinutes(left) % 60, TimeUnit.MILLISECONDS.toSeconds(left) % 60);
    }

    /**
     * Week days, Monday first, in the order of the repeat dialog's check boxes.
     */
    public static List<String> getReminderDaysList() {
        // Fixed English names, whatever language is chosen.
        return Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday");
    }
}
