/*
 * Reads, writes and deletes rows of the note table through the shared DBHelper, using the
 * application context from MyApp. Writing goes through DBHelper.save, so saving a note whose
 * noteID already exists updates that row and keeps its id.
 */
package com.syvolin.locr.Bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.syvolin.locr.App.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Note store, keyed by noteID.
 */
public class NoteBeanSqlUtil {
    private static final NoteBeanSqlUtil INSTANCE = new NoteBeanSqlUtil();

    public static NoteBeanSqlUtil getInstance() {
        return INSTANCE;
    }

    /** Inserts the bean, or replaces the row with the same noteID. */
    public void add(NoteBean bean) {
        ContentValues v = new ContentValues();
        v.put("noteID", bean.getNoteID());
        v.put("noteText", bean.getNoteText());
        v.put("type", bean.getType());
        v.put("imgPath", bean.getImgPath());
        v.put("time", bean.getTime());
        // Editing a note's text and adding it again therefore changes the note in place instead of
        // adding a duplicate.
        DBHelper.get(MyApp.getContext()).save("note", "noteID", bean.getNoteID(), v);
    }

    /** All notes, oldest first. */
    public List<NoteBean> searchAll() {
        List<NoteBean> list = new ArrayList<>();
        Cursor c = DBHelper.get(MyApp.getContext()).getReadableDatabase().query("note",
                new String[]{"id", "noteID", "noteText", "type", "imgPath", "time"}, null, null, null, null, "id");
        while (c.moveToNext()) {
            list.add(new NoteBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
        }
        c.close();
        return list;
    }

    public void delByID(String noteID) {
        // Deleting an unknown noteID removes nothing and raises no error.
        DBHelper.get(MyApp.getContext()).getWritableDatabase().delete("note", "noteID=?", new String[]{noteID});
    }
}
