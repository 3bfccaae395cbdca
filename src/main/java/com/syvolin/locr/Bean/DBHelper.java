package com.syvolin.locr.Bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app database "locr.db" with the tables history and note.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper sInstance;

    private DBHelper(Context context) {
        super(context, "locr.db", null, 1);
    }

    public static synchronized DBHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, historyID TEXT UNIQUE, "
                + "result TEXT, remark TEXT, time TEXT)");
        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY AUTOINCREMENT, noteID TEXT UNIQUE, "
                + "noteText TEXT, type TEXT, imgPath TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Updates the row whose key column equals key, or inserts one, so a row keeps its place
     * (id) when it is saved again.
     */
    void save(String table, String keyColumn, String key, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(table, values, keyColumn + "=?", new String[]{key}) == 0) {
            db.insert(table, null, values);
        }
    }
}
