/*
 * Reads and writes the history table through the shared DBHelper, using the application context
 * from MyApp. add() relies on DBHelper.save to update the row with the same historyID in place or
 * else insert a new one. Both lookups go through one query helper sorted by id.
 */
package com.syvolin.locr.Bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.syvolin.locr.App.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * History store, keyed by the image path (historyID).
 */
public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil INSTANCE = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return INSTANCE;
    }

    /** Inserts the bean, or replaces the row with the same historyID. */
    public void add(HistoryBean bean) {
        ContentValues v = new ContentValues();
        v.put("historyID", bean.getHistoryID());
        v.put("result", bean.getResult());
        v.put("remark", bean.getRemark());
        v.put("time", bean.getTime());
        // save tries an update before an insert, so a re-recognised image keeps its original id
        // and with it its place in the list.
        DBHelper.get(MyApp.getContext()).save("history", "historyID", bean.getHistoryID(), v);
    }

    /** The row for this image path, or null. */
    public HistoryBean searchByID(String historyID) {
        List<HistoryBean> list = query("historyID=?", new String[]{historyID});
        // historyID is UNIQUE in the table, so at most one row can match.
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows, oldest first. */
    public List<HistoryBean> searchAll() {
        return query(null, null);
    }

    private List<HistoryBean> query(String selection, String[] args) {
        List<HistoryBean> list = new ArrayList<>();
        Cursor c = DBHelper.get(MyApp.getContext()).getReadableDatabase().query("history",
                new String[]{"id", "historyID", "result", "remark", "time"}, selection, args, null, null, "id");
        while (c.moveToNext()) {
            list.add(new HistoryBean(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        }
        c.close();
        return list;
    }
}
