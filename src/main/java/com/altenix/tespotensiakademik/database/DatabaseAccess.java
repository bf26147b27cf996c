/*
 * Reads and writes the app's SQLite database through one shared instance. It covers two tables.
 * progress_table holds per-level rows keyed by category, subcategory and levelId, with progress,
 * score, high score, level number, total levels and an isShow flag. tbl_reminder holds reminders
 * with time, repeat text and an on flag. Each public method calls open(), runs one query or
 * statement on the shared db field and calls close() before it returns, so callers never manage
 * the connection. checkReminder is the exception: it relies on a caller that has already opened
 * db.
 */
package com.altenix.tespotensiakademik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.altenix.tespotensiakademik.model.ProgressModel;
import com.altenix.tespotensiakademik.model.ReminderModel;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class DatabaseAccess {
    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase db;
    /**
     * Later contexts passed to getInstance are ignored. The helper is always built from the
     * context of the first call.
     */
    private static DatabaseAccess instance;

    private DatabaseAccess(Context mContext) {
        this.openHelper = new DatabaseOpenHelper(mContext);
    }

    public static DatabaseAccess getInstance(Context mContext) {
        if (instance == null) {
            instance = new DatabaseAccess(mContext);
        }
        return instance;
    }

    /**
     * Gets a writable handle from the asset-backed helper and replaces db with it.
     */
    public void open() {
        this.db = this.openHelper.getWritableDatabase();
    }

    /**
     * Closes the handle that open() stored in db, so it must follow an open() call.
     */
    public void close() {
        if (openHelper.getReadableDatabase() != null) {
            db.close();
        }
    }

    /**
     * Column names for progress_table; totalLevel and levelId are written as literals in the
     * queries below.
     */
    private final String ID = "id";
    private final String PROGRESS = "progress";
    private final String CATEGORY_ID = "categoryId";
    private final String LEVEL_NO = "level_no";
    private final String IS_SHOW = "isShow";
    private final String SUB_CATEGORY_ID = "subCategoryId";
    private final String SCORE = "score";
    private final String HIGH_SCORE = "high_score";
    private final String PROGRESS_TABLE = "progress_table";

    /**
     * The arguments are bound in placeholder order, subcategory first. Returns an empty list when
     * no row matches.
     */
    public List<ProgressModel> getProgressShowLevel(String categoryId, String subcategoryId) {
        open();
        Cursor cursor = db.rawQuery("select * from " + PROGRESS_TABLE + " where " + SUB_CATEGORY_ID + " = ? and " + CATEGORY_ID + " = ?;", new String[]{String.valueOf(subcategoryId), String.valueOf(categoryId)});
        List<ProgressModel> list = new ArrayList<>();
        // moveToFirst is only reached when rows exist; with none, the list stays empty.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ProgressModel item = new ProgressModel();
                    item.id = cursor.getInt(cursor.getColumnIndex(ID));
                    item.progress = cursor.getInt(cursor.getColumnIndex(PROGRESS));
                    item.categoryId = cursor.getString(cursor.getColumnIndex(CATEGORY_ID));
                    item.subCategoryId = cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_ID));
                    item.totalLevel = cursor.getInt(cursor.getColumnIndex("totalLevel"));
                    item.levelId = cursor.getString(cursor.getColumnIndex("levelId"));
                    item.level_no = cursor.getInt(cursor.getColumnIndex(LEVEL_NO));
                    item.score = cursor.getInt(cursor.getColumnIndex(SCORE));
                    item.highScore = cursor.getInt(cursor.getColumnIndex(HIGH_SCORE));
                    item.isShow = cursor.getInt(cursor.getColumnIndex(IS_SHOW));

                    list.add(item);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        close();
        return list;
    }

    /**
     * Returns the first matching row, or null when none matches. The three arguments are put
     * straight into the SQL text with no quotes, so they compare as SQL literals. For example,
     * "3", "7", "12" gives "categoryId = 3 and subCategoryId = 7 and levelId = 12".
     */
    public ProgressModel getProgressFromId(String categoryId, String subCategoryId, String levelid) {
        open();
        StringBuilder sql = new StringBuilder();
        Formatter formatter = new Formatter(sql, Locale.US);
        formatter.format("select * from " + PROGRESS_TABLE + " where " + CATEGORY_ID + " = %s and " + SUB_CATEGORY_ID + " = %s and levelId = %s", categoryId, subCategoryId, levelid);
        // The formatter writes into sql, so toString returns the finished statement.
        Cursor cursor = db.rawQuery(formatter.toString(), null);
        List<ProgressModel> list = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ProgressModel item = new ProgressModel();
                    item.id = cursor.getInt(cursor.getColumnIndex(ID));
                    item.progress = cursor.getInt(cursor.getColumnIndex(PROGRESS));
                    item.categoryId = cursor.getString(cursor.getColumnIndex(CATEGORY_ID));
                    item.subCategoryId = cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_ID));
                    item.level_no = cursor.getInt(cursor.getColumnIndex(LEVEL_NO));
                    item.score = cursor.getInt(cursor.getColumnIndex(SCORE));
                    item.totalLevel = cursor.getInt(cursor.getColumnIndex("totalLevel"));
                    item.levelId = cursor.getString(cursor.getColumnIndex("levelId"));
                    item.highScore = cursor.getInt(cursor.getColumnIndex(HIGH_SCORE));
                    item.isShow = cursor.getInt(cursor.getColumnIndex(IS_SHOW));

                    list.add(item);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        close();
        if (list.size() > 0) {
            return list.get(0);
        } else
            return null;
    }

    /**
     * Inserts with no check for an existing row. A second call for the same category, subcategory
     * and level adds another row, and the single-row lookups return only the first. isShow and
     * totalLevel come from the parameters rather than from item. score and high_score are not set
     * here.
     */
    public void insertProgressData(ProgressModel item, int isShow, int totalLevel) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(PROGRESS, item.progress);
        cv.put(CATEGORY_ID, item.categoryId);
        cv.put("levelId", item.levelId);
        cv.put("totalLevel", totalLevel);
        Log.e("level_no===", item.level_no + "---" + totalLevel);
        cv.put(IS_SHOW, isShow);
        cv.put(LEVEL_NO, item.level_no);
        cv.put(SUB_CATEGORY_ID, item.subCategoryId);

        this.db.insert(PROGRESS_TABLE, null, cv);
        close();
    }

    /**
     * Runs the same query as getProgressFromId, but returns an empty ProgressModel instead of null
     * when nothing matches. Callers can then read its fields without a null check.
     */
    public ProgressModel getScore(String category, String subCategoryId, String levelId) {
        StringBuilder sql = new StringBuilder();
        Formatter formatter = new Formatter(sql, Locale.US);
        formatter.format("select * from " + PROGRESS_TABLE + " where " + CATEGORY_ID + " = %s and " + SUB_CATEGORY_ID + " = %s and levelId = %s", category, subCategoryId, levelId);
        open();
        Cursor cursor = db.rawQuery(formatter.toString(), null);
        List<ProgressModel> item_data = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ProgressModel item = new ProgressModel();
                    item.id = cursor.getInt(cursor.getColumnIndex(ID));
                    item.progress = cursor.getInt(cursor.getColumnIndex(PROGRESS));
                    item.categoryId = cursor.getString(cursor.getColumnIndex(CATEGORY_ID));
                    item.subCategoryId = cursor.getString(cursor.getColumnIndex(SUB_CATEGORY_ID));
                    item.level_no = cursor.getInt(cursor.getColumnIndex(LEVEL_NO));
                    item.score = cursor.getInt(cursor.getColumnIndex(SCORE));
                    item.highScore = cursor.getInt(cursor.getColumnIndex(HIGH_SCORE));
                    item.totalLevel = cursor.getInt(cursor.getColumnIndex("totalLevel"));
                    item.levelId = cursor.getString(cursor.getColumnIndex("levelId"));
                    item.isShow = cursor.getInt(cursor.getColumnIndex(IS_SHOW));

                    item_data.add(item);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        close();
        // Logs how many rows matched, which is more than one only when duplicate rows were
        // inserted.
        Log.e("item_data", "" + item_data.size());
        if (item_data.size() > 0) {
            return item_data.get(0);
        } else {
            return new ProgressModel();
        }
    }

    /**
     * levelId is bound second to match the placeholder order; updateValue is an int concatenated
     * into the SQL. A failed update is only logged.
     */
    public void updateProgress(String levelId, String subCategory, String category, int updateValue) {
        // Every matching row gets the new progress value, so duplicate rows stay consistent.
        open();
        try {
            String selection = "update " + PROGRESS_TABLE + " set progress=" + updateValue + " where " + CATEGORY_ID + " = ? and levelId= ? and " + SUB_CATEGORY_ID + " = ?";
            db.execSQL(selection, new Object[]{String.valueOf(category), String.valueOf(levelId), String.valueOf(subCategory)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        close();

    }

    /**
     * Writes score and high_score together, so the caller must pass the high score it wants kept.
     * It does not compare the two. Its parameters run subcategory, level, category, unlike
     * updateProgress, but they are bound as category, levelId, subcategory to match the
     * placeholders.
     */
    public void updateScore(String subCategoryId, String levelId, String category, int score, int highScore) {
        open();
        try {
            String selection = "update " + PROGRESS_TABLE + " set score = " + score + ","+HIGH_SCORE+" = "+highScore+" where " + CATEGORY_ID + " = ? and levelId= ? and " + SUB_CATEGORY_ID + " = ?";
            db.execSQL(selection, new Object[]{String.valueOf(category), String.valueOf(levelId), String.valueOf(subCategoryId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        close();
    }

    /**
     * Sets the isShow column for one level, taking its parameters in the same order as
     * updateScore.
     */
    public void updateLevel(String subCategoryId, String levelId, String category, int updateValue) {
        open();
        try {
            String selection = "update " + PROGRESS_TABLE + " set isShow = " + updateValue + " where " + CATEGORY_ID + " = ? and levelId= ? and " + SUB_CATEGORY_ID + " = ?";
            db.execSQL(selection, new Object[]{String.valueOf(category), String.valueOf(levelId), String.valueOf(subCategoryId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        close();
    }

    /**
     * Adds a reminder only if no row has exactly the same time string, so time acts as a unique
     * key. A duplicate time is skipped silently. The boolean ison is stored as 1 or 0.
     */
    public void insertReminder(String time, String date, boolean ison) {
        open();
        // checkReminder queries db directly, so it has to run after open() above.
        if (checkReminder(time) == 0) {
            ContentValues cv = new ContentValues();
            cv.put("time", time);
            cv.put("repeat", date);
            cv.put("ison", ison);
            this.db.insert("tbl_reminder", null, cv);
        }
        close();
    }

    /**
     * Counts the rows whose time equals the given string exactly; a differently formatted time
     * counts as a different reminder.
     */
    private int checkReminder(String time) {
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_reminder WHERE time= ?", new String[]{String.valueOf(time)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * isON is put into the SQL as raw text, so it must be a valid SQL value such as "1". The id is
     * appended after a literal 0; id 5 gives "id=05", which SQLite reads as 5. Failures are
     * logged, not thrown.
     */
    public void updateIsON(int id, String isON) {
        open();
        try {
            String selection = "update tbl_reminder set ison=" + isON + " where id=0" + id + "";
            db.execSQL(selection);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", e.getMessage() + "");
        }
        close();
    }

    /**
     * Returns every reminder as a model, or an empty list when the table is empty. ison is read as
     * a string, so a stored flag comes back as "1" or "0".
     */
    public List<ReminderModel> getReminderData() {
        open();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_reminder", null);
        List<ReminderModel> item_data = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ReminderModel item = new ReminderModel();
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.time = cursor.getString(cursor.getColumnIndex("time"));
                    item.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
                    item.ison = cursor.getString(cursor.getColumnIndex("ison"));
                    item_data.add(item);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        close();
        return item_data;
    }

    /**
     * Returns only the time column, in row order, and logs each value.
     */
    public List<String> getReminderTimeList() {
        open();
        Cursor cursor = db.rawQuery("SELECT time FROM tbl_reminder", null);
        List<String> item_data = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String time = cursor.getString(cursor.getColumnIndex("time"));

                    item_data.add(time);
                    Log.e("gettime--", "--" + time);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        close();
        return item_data;
    }

    /**
     * Deletes by numeric id. A missing id deletes nothing, and SQL errors are only logged.
     */
    public void deleteReminder(int id) {
        open();
        try {
            String selection = "DELETE  FROM tbl_reminder WHERE id =" + id;
            db.execSQL(selection);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", e.getMessage() + "");
        }
        close();
    }

}
