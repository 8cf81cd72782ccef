/*
 * Creates the history database file on first open; SQLite calls onCreate only while the file has
 * no schema for version 1.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds historyTable, one row per GST calculation.
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every figure is stored as TEXT, and AUTOINCREMENT keeps ids from being reused after rows
        // are deleted.
        db.execSQL("CREATE TABLE historyTable (id INTEGER PRIMARY KEY AUTOINCREMENT, input TEXT, output TEXT, "
                + "gstamt TEXT, gst TEXT, cgst TEXT, sgst TEXT, kfc TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
