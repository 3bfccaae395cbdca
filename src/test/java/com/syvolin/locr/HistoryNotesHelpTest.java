/*
 * Drives the history, notes and help screens by tapping home-list rows, as a person would, and
 * checks what each screen lays out. openFromHome starts a new home screen on each call and follows
 * the activity its row starts. rows forces a fixed layout so the list children match the adapter's
 * current data and can be read as text. saveNote acts on whichever dialog opened last. Rows are
 * written straight into the history and note tables before the screen that shows them is opened.
 */
package com.syvolin.locr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.locr.Activity.HelpActivity;
import com.syvolin.locr.Activity.HistoryActivity;
import com.syvolin.locr.Activity.MainActivity;
import com.syvolin.locr.Activity.NoteActivity;
import com.syvolin.locr.Activity.ResultActivity;
import com.syvolin.locr.Bean.HistoryBean;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.Bean.NoteBean;
import com.syvolin.locr.Bean.NoteBeanSqlUtil;
import com.syvolin.locr.Util.TimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's 识别历史, 我的笔记 and 使用帮助 rows, each opened as a person taps it. */
public class HistoryNotesHelpTest extends AppTest {
    /**
     * Ids from the title-bar library's layout, not this app's R: its back view and the menu icon
     * that the notes screen uses to add a note.
     */
    private static final int TB_BACK = com.lmiot.tiblebarlibrary.R.id.tb_back;
    private static final int TB_ADD = com.lmiot.tiblebarlibrary.R.id.tb_menu_iv;

    /** Opens the home screen and taps its row'th entry. */
    private static <T extends Activity> T openFromHome(int row) throws Exception {
        // A new home screen on each call; the row's click leaves a started intent on it, which
        // next turns into a running activity.
        Activity home = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ListView) home.findViewById(R.id.id_listview)).getChildAt(row).performClick();
        return next(home);
    }

    /** The list's rows as laid out now, one text block per row. */
    private static String[] rows(ListView list) {
        // Lets posted work, such as adapter updates after a search or delete, run before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out again at 720 by 1200 makes the list rebuild its children from
        // the adapter's current data instead of keeping the rows of the previous pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        // Only rows that fit in the laid-out height become children; the lists here hold at most
        // three rows.
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = texts(list.getChildAt(i));
        }
        return rows;
    }

    /** Types text into the open note dialog and taps 保存. */
    private static void saveNote(String text) {
        // Takes the most recent dialog, so it must be called right after the tap that opens the
        // note editor.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.id_edit)).setText(text);
        dialog.findViewById(R.id.id_save).performClick();
        // Saving must close the dialog even when the text is empty.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void historyShowsEmptyHintThenRowsNewestFirstAndOpensResult() throws Exception {
        // Row 4 of the home list is 识别历史; with no history saved, the empty hint shows and the
        // adapter holds no items.
        Activity history = openFromHome(4);
        assertEquals(HistoryActivity.class, history.getClass());
        assertEquals(View.VISIBLE, history.findViewById(R.id.id_empty).getVisibility());
        assertEquals(0, ((ListView) history.findViewById(R.id.id_listview)).getCount());
        // Back only finishes this screen; the next openFromHome starts a new history screen that
        // reads the rows added below.
        history.findViewById(TB_BACK).performClick();
        assertTrue(history.isFinishing());

        // Real image files, so each row has a picture to load; their paths also serve as the rows'
        // ids.
        String older = textImage("older", "Older page").getPath();
        String newer = textImage("newer", "Newer page").getPath();
        // Rows are inserted oldest first, so a list shown in insertion order would fail the row
        // checks below.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, older, "older text 旧的", "", "2024-01-01 08:00:00"));
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, newer, "newer text 新的", "", "2024-02-02 09:30:00"));

        history = openFromHome(4);
        ListView list = history.findViewById(R.id.id_listview);
        assertEquals(View.GONE, history.findViewById(R.id.id_empty).getVisibility());
        String[] rows = rows(list);
        assertEquals(2, rows.length);
        // Each visible TextView of a row ends with a newline: first the result text, then its
        // time.
        assertEquals("newer text 新的\n2024-02-02 09:30:00\n", rows[0]);
        assertEquals("older text 旧的\n2024-01-01 08:00:00\n", rows[1]);
        ImageView img = list.getChildAt(1).findViewById(R.id.id_img);
        // The thumbnail is not set at once, so the test waits for it before printing and taking
        // the screenshot.
        waitUntil(() -> img.getDrawable() != null);
        System.out.println("History shows:\n" + texts(history.getWindow().getDecorView()) + "Saved "
                + screenshot(history, "history").getAbsolutePath());

        // Position 1 is the older row, so the result screen must get the older image path and
        // text, not those of the first row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity result = next(history);
        assertEquals(ResultActivity.class, result.getClass());
        assertEquals(older, result.getIntent().getStringExtra("imgPath"));
        assertEquals("older text 旧的", ((TextView) result.findViewById(R.id.id_result)).getText().toString());
    }

    @Test
    public void notesSearchMarksMatchesAddEditAndDeleteAfterConfirm() throws Exception {
        // The tag-like characters in this text check that note text is shown literally rather than
        // as markup. The three dates make the list order 2023-06-15, 2023-05-01, 2023-04-01.
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, "n0", "x<b>y</b> apples", "text", "", "2023-04-01"));
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, "n1", "buy apples 苹果", "text", "", "2023-05-01"));
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, "n2", "call Bob 电话", "text", "", "2023-06-15"));
        // Row 5 is 我的笔记; the screen opens with the search bar shown and the add icon hidden.
        Activity notes = openFromHome(5);
        assertEquals(NoteActivity.class, notes.getClass());
        ListView list = notes.findViewById(R.id.id_listview);
        EditText search = notes.findViewById(R.id.id_search_edit);
        assertEquals(View.VISIBLE, notes.findViewById(R.id.id_search_layout).getVisibility());
        assertEquals(View.GONE, notes.findViewById(TB_ADD).getVisibility());
        assertEquals(View.GONE, notes.findViewById(R.id.id_empty).getVisibility());
        String[] rows = rows(list);
        assertEquals(3, rows.length);
        // Newest date first, so the 2023-06-15 note is on top.
        assertTrue(rows[0], rows[0].startsWith("call Bob 电话\n2023-06-15\n"));

        // Search by text, then by date: only the matching notes stay, shown as typed, the match in red.
        search.setText("apples");
        // Filtering on "apples" keeps the 2023-05-01 and 2023-04-01 notes in that order, so the
        // tag-like note is row 1.
        rows = rows(list);
        assertEquals(2, rows.length);
        assertTrue(rows[1], rows[1].startsWith("x<b>y</b> apples\n"));
        // A note deleted while the query is typed leaves the list filtered.
        list.getChildAt(1).findViewById(R.id.id_del).performClick();
        // Confirms the delete; the list must stay filtered and show only the other apples note.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        rows = rows(list);
        assertEquals(1, rows.length);
        assertTrue(rows[0].startsWith("buy apples 苹果"));
        // The match is marked by a red ForegroundColorSpan covering exactly the query, here
        // "apples" inside "buy apples 苹果".
        Spanned name = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.id_name)).getText();
        ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals("apples", name.subSequence(name.getSpanStart(red), name.getSpanEnd(red)).toString());
        // A date query is matched against the detail line: only 2023-06-15 contains "2023-06", and
        // its date text gets one span.
        search.setText("2023-06");
        rows = rows(list);
        assertEquals(1, rows.length);
        assertTrue(rows[0].startsWith("call Bob 电话"));
        Spanned date = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.id_detail)).getText();
        assertEquals(1, date.getSpans(0, date.length(), ForegroundColorSpan.class).length);
        // With no match the list is empty, but the clear button stays visible because the field
        // still holds text.
        search.setText("nothing like this");
        assertEquals(0, rows(list).length);
        View clear = notes.findViewById(R.id.id_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Clearing shows every remaining note: two, since one was deleted.
        assertEquals(2, rows(list).length);

        // Closing the bar brings back the add icon, also when the screen is opened again.
        notes.findViewById(R.id.id_search_close).performClick();
        // Closing hides the bar and shows the add icon; a new screen opened after finish must
        // start the same way, so the choice outlives the activity.
        assertEquals(View.GONE, notes.findViewById(R.id.id_search_layout).getVisibility());
        assertEquals(View.VISIBLE, notes.findViewById(TB_ADD).getVisibility());
        notes.finish();
        notes = openFromHome(5);
        list = notes.findViewById(R.id.id_listview);
        assertEquals(View.GONE, notes.findViewById(R.id.id_search_layout).getVisibility());
        assertEquals(View.VISIBLE, notes.findViewById(TB_ADD).getVisibility());

        // Add: an empty note is dropped, a typed one is saved as a "text" note of today on top.
        notes.findViewById(TB_ADD).performClick();
        // An empty save adds nothing: the table still holds the two notes left after the search
        // part.
        saveNote("");
        assertEquals(2, NoteBeanSqlUtil.getInstance().searchAll().size());
        notes.findViewById(TB_ADD).performClick();
        saveNote("meeting at 3pm 开会");
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        rows = rows(list);
        assertEquals(3, rows.length);
        // The new note takes today's date from TimeUtils.getDay and sorts on top; in the table it
        // is the third entry.
        assertTrue(rows[0], rows[0].startsWith("meeting at 3pm 开会\n" + TimeUtils.getDay() + "\n"));
        assertEquals("text", NoteBeanSqlUtil.getInstance().searchAll().get(2).getType());

        // Tapping a note edits it in place.
        list.getChildAt(2).performClick();
        // Rows are now the new note (today), the 2023-06-15 note and the 2023-05-01 apples note,
        // so child 2 opens the apples note in the editor.
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.id_edit);
        assertEquals("buy apples 苹果", edit.getText().toString());
        saveNote("buy pears 梨");
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        rows = rows(list);
        assertEquals(3, rows.length);
        // The edit keeps the note's original date, so it stays last.
        assertTrue(rows[2], rows[2].startsWith("buy pears 梨\n2023-05-01\n"));

        // 删除 asks first: 返回 keeps the note, 确认删除 removes it.
        list.getChildAt(1).findViewById(R.id.id_del).performClick();
        // Cancel keeps all three rows; the second try confirms, which removes child 1, the
        // 2023-06-15 note.
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("删除记录后，不可恢复，您确定要删除吗？", ((TextView) sure.findViewById(R.id.tv_msg)).getText().toString());
        sure.findViewById(R.id.tv_cancel).performClick();
        assertEquals(3, rows(list).length);
        list.getChildAt(1).findViewById(R.id.id_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        rows = rows(list);
        assertEquals(2, rows.length);
        assertFalse(String.join("", rows).contains("call Bob"));
        System.out.println("Notes show:\n" + texts(notes.getWindow().getDecorView()) + "Saved "
                + screenshot(notes, "notes").getAbsolutePath());
    }

    @Test
    public void helpExplainsEntriesResultNotesAndSettings() throws Exception {
        // Row 6 is 使用帮助; the help screen is checked only through the texts its views show.
        Activity help = openFromHome(6);
        assertEquals(HelpActivity.class, help.getClass());
        String shown = texts(help.getWindow().getDecorView());
        System.out.println("Help shows:\n" + shown + "Saved " + screenshot(help, "help").getAbsolutePath());
        // Each phrase only has to appear somewhere in the shown text; order and layout are not
        // checked.
        for (String part : new String[]{"返回", "使用帮助", "拍照单张", "相册多张", "识别历史", "复制", "分享", "笔记", "悬浮菜单", "通知栏识别"}) {
            assertTrue(part, shown.contains(part));
        }
        // Back finishes the help screen.
        help.findViewById(TB_BACK).performClick();
        assertTrue(help.isFinishing());
    }
}
