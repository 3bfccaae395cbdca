/*
 * Robolectric tests of two rules below the user jobs. The history and note stores keep and replace
 * rows across clearStatics. The daily recognition count lets the call after the fiftieth through
 * with a toast while still counting it. The count is keyed by the day string from
 * TimeUtils.getAlarmTimeDay, so an entry under another key has no effect.
 */
package com.syvolin.locr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.syvolin.locr.Bean.DBHelper;
import com.syvolin.locr.Bean.HistoryBean;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.Bean.NoteBean;
import com.syvolin.locr.Bean.NoteBeanSqlUtil;
import com.syvolin.locr.Util.DataUtil;
import com.syvolin.locr.Util.OCRUtils;
import com.syvolin.locr.Util.TimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules under the jobs: what the stores keep across a reopen, and the daily recognition limit. */
public class StoreAndLimitTest extends AppTest {

    /**
     * Toast text expected once the day's count has reached fifty.
     */
    private static final String LIMIT = "当天识别次数已经到底上限，需要广告广告才可以继续！";

    @Test
    public void storesKeepRowsAcrossReopenAndSavingAgainReplaces() throws Exception {
        // History rows are looked up by image path, so the path acts as the row's key.
        HistoryBeanSqlUtil history = HistoryBeanSqlUtil.getInstance();
        history.add(new HistoryBean(null, "/a.jpg", "first", "", "2026-01-01 10:00:00"));
        history.add(new HistoryBean(null, "/b.jpg", "second", "", "2026-01-01 10:01:00"));
        NoteBeanSqlUtil notes = NoteBeanSqlUtil.getInstance();
        notes.add(new NoteBean(null, "n1", "note one", "text", "", "2026-01-01"));
        notes.add(new NoteBean(null, "n2", "note two", "img", "/a.jpg", "2026-01-02"));
        // Each phase ends with clearStatics, so the next phase must find its rows again in the
        // stores.
        clearStatics();

        HistoryBean edited = history.searchByID("/a.jpg");
        edited.setResult("first, edited");
        // Adding a bean read back from the store replaces its row: the count stays 2 and the
        // result text changes.
        history.add(edited);
        NoteBean note = notes.searchAll().get(0);
        note.setNoteText("note one, edited");
        notes.add(note);
        // Deleting by note id n2 leaves one note.
        notes.delByID("n2");
        clearStatics();

        List<HistoryBean> rows = history.searchAll();
        assertEquals(2, rows.size());
        assertEquals("first, edited", rows.get(0).getResult());
        // A path that was never stored gives null.
        assertNull(history.searchByID("/c.jpg"));
        assertEquals(1, notes.searchAll().size());
        assertEquals("note one, edited", notes.searchAll().get(0).getNoteText());
    }

    @Test
    public void fiftyRecognitionsTodayGateTheNextOneThroughTheAdAndOtherDaysDoNot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String today = TimeUtils.getAlarmTimeDay();
        List<String> results = new ArrayList<>();
        // Today starts at 49 and another day key at 80, and only today's count matters. The path
        // does not exist, yet the callback still fires once.
        DataUtil.setAccountingNum(app, today, 49);
        DataUtil.setAccountingNum(app, "19990101", 80);
        OCRUtils.resloveImgByPath("/no/such.png", (flag, data) -> results.add(data));
        waitUntil(() -> results.size() == 1);
        assertNull(ShadowToast.getLatestToast());
        // 49 becomes 50 with no toast; the next call finds 50, toasts the limit, and counts 51.
        assertEquals(50, DataUtil.getAccountingNum(app, today));

        OCRUtils.resloveImgByPath("/no/such.png", (flag, data) -> results.add(data));
        waitUntil(() -> results.size() == 2);
        assertEquals(LIMIT, ShadowToast.getTextOfLatestToast());
        assertEquals(51, DataUtil.getAccountingNum(app, today));
    }
}
