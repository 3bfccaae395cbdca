/*
 * Runs each home-screen photo job from the row tap to the result, standing in for the apps the
 * code calls. Camera and crop requests are answered by copying a printed test image to the
 * request's EXTRA_OUTPUT; gallery picks are answered with file or content URIs. Permissions start
 * ungranted and are granted per test, so a test can first check the refusal. Recognition finishes
 * later, so tests poll with waitUntil, and each tap idles the main looper so the next tap is
 * accepted. A finished job must leave a history row whose id is the image path.
 */
package com.syvolin.locr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.locr.Activity.MainActivity;
import com.syvolin.locr.Activity.ResultActivity;
import com.syvolin.locr.Bean.HistoryBean;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.Bean.NoteBean;
import com.syvolin.locr.Bean.NoteBeanSqlUtil;
import com.syvolin.locr.Camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Recognising photos from the home screen: one or more images, from the camera or the gallery, and
 * the result screen.
 */
public class PhotoJobsTest extends AppTest {

    /**
     * The tests grant CAMERA for camera jobs, and both STORAGE permissions for gallery jobs and
     * for saving a text file.
     */
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void cameraOneNeedsPermissionThenCapturesAndRecognises() throws Exception {
        // Built directly rather than through the launcher; row 0 is 拍照单张.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRow(home, 0);
        // Without CAMERA the tap only shows a toast and starts nothing.
        assertEquals("缺少必要权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        tapRow(home, 0);
        // The single image screen opens first and itself asks the camera app for a photo.
        Activity img = next(home);
        // answerWithOutput fails unless the image screen asked for a result with EXTRA_OUTPUT; the
        // action check confirms it was a capture request.
        Intent capture = answerWithOutput(img, textImage("one", "Hello camera", "文字识别"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        ImageView shown = img.findViewById(R.id.id_img);
        // The picture appears only after the copied file is read, so the test waits for it.
        waitUntil(() -> shown.getDrawable() != null);

        // Both printed lines must come back, the Latin one and the Chinese one.
        String text = recognise(img).getText().toString();
        assertTrue(text, text.contains("camera"));
        assertTrue(text, text.contains("文字识别"));
    }

    @Test
    public void picOnePicksRotatesCropsAndRecognises() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 2 is 相册单张; the image screen starts a gallery pick with ACTION_GET_CONTENT.
        tapRow(home, 2);
        Activity img = next(home);
        ShadowActivity.IntentForResult pick = shadowOf(img).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = textImage("picked", "Picked page");
        // The pick result carries a file Uri to a printed image in the cache directory.
        shadowOf(img).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageView shown = img.findViewById(R.id.id_img);
        waitUntil(() -> shown.getDrawable() != null);

        // The working copy lies in the app's files; each tap turns it a quarter.
        File[] stored = img.getFilesDir().listFiles();
        // Exactly one file is expected in the app's files directory: the working copy that
        // rotation and crop act on.
        assertEquals(1, stored.length);
        int[] size = size(stored[0]);
        tap(img.findViewById(R.id.id_rotate));
        // A quarter turn swaps the sides: a working copy of 460 by 130 becomes 130 by 460.
        assertEquals(size[0], size(stored[0])[1]);
        assertEquals(size[1], size(stored[0])[0]);
        tap(img.findViewById(R.id.id_rotate));
        // Two quarter turns bring back the original width; only the width is compared here.
        assertEquals(size[0], size(stored[0])[0]);

        // The crop app gets the working file and its answer becomes the working image.
        tap(img.findViewById(R.id.id_cut));
        // The crop request's output is filled with a different image, so recognition must read the
        // cropped words, not the picked page.
        Intent crop = answerWithOutput(img, textImage("cropped", "Cropped words"));
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app is asked to work on the stored working file itself, through a file Uri.
        assertEquals(Uri.fromFile(stored[0]), crop.getData());
        String text = recognise(img).getText().toString();
        assertTrue(text, text.contains("Cropped"));
    }

    @Test
    public void cameraMoreTakesSeveralAndRecognisesEachTile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 is 拍照多张: its list screen opens and at once starts CameraActivity.
        tapRow(home, 1);
        Activity list = next(home);
        Activity camera = next(list);
        assertEquals(CameraActivity.class, camera.getClass());
        // Each answer counts as one shot; the camera screen stays open and shows the running
        // count.
        answerWithOutput(camera, textImage("first", "First photo"));
        answerWithOutput(camera, textImage("second", "Second photo", "第二张"));
        assertTrue(texts(camera.getWindow().getDecorView()).contains("已拍 2 张"));
        // Done finishes the camera screen, after which the list screen must show one tile per
        // photo.
        tap(camera.findViewById(R.id.id_done));
        assertTrue(camera.isFinishing());

        // Waits for both tiles before starting recognition.
        GridView grid = grid(list, 2);
        tap(list.findViewById(R.id.id_ocr));
        grid = grid(list, 2);
        // Tile 1 is the second photo; while it waits or is being read, its image is dimmed to
        // alpha 0.2 and its progress view shows.
        View tile = grid.getChildAt(1);
        assertEquals(0.2f, tile.findViewById(R.id.img).getAlpha(), 0.01);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.id_progress).getVisibility());
        // The test treats this toast as the end of the whole job.
        waitUntil(() -> "识别完成！".equals(ShadowToast.getTextOfLatestToast()));

        // The tile is fetched again because the grid may have rebuilt its children after the job.
        tile = grid(list, 2).getChildAt(1);
        assertEquals(1f, tile.findViewById(R.id.img).getAlpha(), 0.01);
        assertEquals(View.GONE, tile.findViewById(R.id.id_progress).getVisibility());
        tap(tile.findViewById(R.id.id_result));
        Activity result = next(list);
        String text = ((TextView) result.findViewById(R.id.id_result)).getText().toString();
        assertTrue(text, text.contains("Second"));
        // The result screen's imgPath is the history id, and each of the two photos got its own
        // row.
        assertNotNull(HistoryBeanSqlUtil.getInstance().searchByID(result.getIntent().getStringExtra("imgPath")));
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void picMorePicksPreviewsDeletesAndRecognises() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 3 is 相册多张; its pick request allows several images.
        tapRow(home, 3);
        Activity list = next(home);
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // One image from a content provider, one as a file.
        File download = new File(Environment.getExternalStorageDirectory(), "Download/page.png");
        download.getParentFile().mkdirs();
        Files.copy(textImage("page", "Gallery page").toPath(), download.toPath());
        Uri content = FileProvider.getUriForFile(list, "com.syvolin.locr.fileProvider", download);
        // Both Uris travel in ClipData, the form a multiple pick returns; the result has no data
        // Uri of its own.
        ClipData clip = ClipData.newRawUri("", content);
        clip.addItem(new ClipData.Item(Uri.fromFile(textImage("other", "Other"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        GridView grid = grid(list, 2);

        // The preview's delete takes the tile away.
        tap(grid.getChildAt(1));
        // Tapping a tile opens a preview whose sure button deletes that image; the file-Uri image
        // goes, leaving one tile.
        Dialog preview = ShadowDialog.getLatestDialog();
        tap(preview.findViewById(R.id.tv_sure));
        grid = grid(list, 1);

        // The title menu offers more sources; its first entry starts the camera screen, which is
        // only checked, not driven.
        tap(list.findViewById(com.lmiot.tiblebarlibrary.R.id.tb_menu_tv));
        Dialog menu = ShadowDialog.getLatestDialog();
        String items = texts(menu.getWindow().getDecorView());
        assertTrue(items, items.contains("直接拍照") && items.contains("选择图片"));
        tap(((ViewGroup) menu.findViewById(R.id.id_menu_list)).getChildAt(0));
        assertEquals(CameraActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        tap(list.findViewById(R.id.id_ocr));
        waitUntil(() -> "识别完成！".equals(ShadowToast.getTextOfLatestToast()));
        View tile = grid(list, 1).getChildAt(0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.id_result).getVisibility());
        // The history text comes from the content-Uri image, so images behind content Uris must be
        // read as well.
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().get(0).getResult().contains("Gallery"));

        // Deleting the last image closes the screen.
        tap(tile);
        // With no image left, the list screen finishes itself.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(list.isFinishing());
    }

    @Test
    public void resultScreenFromHistoryEditsCopiesSavesTogglesSharesAndNotes() throws Exception {
        String path = textImage("page", "Result page").getPath();
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, path, "Result page\n识别结果", "", "2024-01-31 08:05:09"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapRow(home, 4);
        Activity history = next(home);
        ListView rows = history.findViewById(R.id.id_listview);
        // Position 0 is the only history row.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        // Kept as a controller so the lifecycle can be driven later in this test.
        ActivityController<ResultActivity> shown = Robolectric.buildActivity(ResultActivity.class, opened).setup();
        Activity result = shown.get();
        EditText text = result.findViewById(R.id.id_result);
        assertEquals("Result page\n识别结果", text.getText().toString());

        // The title menu saves the edit into the history row.
        text.setText("Edited 文字 ");
        // The title menu saves the edit; the trailing space typed is not kept in the stored
        // result.
        tap(result.findViewById(com.lmiot.tiblebarlibrary.R.id.tb_menu_tv));
        assertEquals("Edited 文字", HistoryBeanSqlUtil.getInstance().searchByID(path).getResult());

        tap(result.findViewById(R.id.id_copy));
        ClipboardManager clip = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the same text, also without the trailing space.
        assertEquals("Edited 文字", clip.getText().toString());

        // Saving needs storage; then a name is asked, an empty one refused.
        tap(result.findViewById(R.id.id_save));
        // Saving to storage first needs the STORAGE permissions; without them only the toast
        // shows.
        assertEquals("缺少必要权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tap(result.findViewById(R.id.id_save));
        Dialog name = ShadowDialog.getLatestDialog();
        // Sure with an empty name leaves the dialog open.
        tap(name.findViewById(R.id.tv_sure));
        assertTrue(name.isShowing());
        ((EditText) name.findViewById(R.id.id_edit)).setText("memo");
        tap(name.findViewById(R.id.tv_sure));
        assertFalse(name.isShowing());
        // The file is named after the typed name in a fixed folder under external storage and
        // holds the text as UTF-8.
        File saved = new File(Environment.getExternalStorageDirectory(), "FreeOCR/save/memo.txt");
        assertEquals("Edited 文字", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        ImageView image = result.findViewById(R.id.id_img);
        waitUntil(() -> image.getDrawable() != null);
        // The check view toggles the image between hidden and shown.
        tap(result.findViewById(R.id.id_check));
        assertEquals(View.GONE, image.getVisibility());
        tap(result.findViewById(R.id.id_check));
        assertEquals(View.VISIBLE, image.getVisibility());

        // An unsaved edit is shared, and stays after coming back from the chooser.
        text.setText("Shared 分享");
        // Share wraps an ACTION_SEND in a chooser and carries the current edit, even though it was
        // never saved.
        tap(result.findViewById(R.id.id_share));
        Intent chooser = shadowOf(result).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Shared 分享", send.getStringExtra(Intent.EXTRA_TEXT));
        // Leaving and coming back must not reload the stored text over the edit.
        shown.pause().stop().restart().start().resume();
        assertEquals("Shared 分享", text.getText().toString());

        // The note is stored with type "img", the current text and the image path, and the result
        // screen then closes.
        tap(result.findViewById(R.id.id_note));
        NoteBean note = NoteBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals("img", note.getType());
        assertEquals("Shared 分享", note.getNoteText());
        assertEquals(path, note.getImgPath());
        assertTrue(result.isFinishing());
    }

    private static void tapRow(MainActivity home, int row) {
        // Rows are the home list's children in order, from 0 for 拍照单张 up to 6 for 使用帮助.
        tap(((ListView) home.findViewById(R.id.id_listview)).getChildAt(row));
    }

    /** A tap, then the main looper runs (the click debouncer re-enables taps there). */
    private static void tap(View view) {
        view.performClick();
        // Without this idle the debouncer keeps the next tap disabled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the activity's last request as a camera or crop app does: the image lands in EXTRA_OUTPUT. */
    private static Intent answerWithOutput(Activity activity, File image) throws Exception {
        // Takes the newest request for a result; a request without EXTRA_OUTPUT leaves out null
        // and the copy fails.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Treats out as a file Uri whose path is the target file; REPLACE_EXISTING lets the copy
        // go over a file that is already there.
        Files.copy(image.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // No data intent is sent: the app is expected to read the image from the output file.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        return request;
    }

    /** Taps 识别 on the single image screen and opens the result screen it starts. */
    private static TextView recognise(Activity img) throws Exception {
        // Empties the started-activity queue, since it also holds the camera and gallery requests;
        // otherwise next would start one of those.
        while (shadowOf(img).getNextStartedActivity() != null) {
            // drops the requests to the camera and gallery apps
        }
        tap(img.findViewById(R.id.id_ocr));
        // peek does not take the intent off the queue, so next below still finds the result
        // screen.
        waitUntil(() -> shadowOf(img).peekNextStartedActivity() != null);
        Activity result = next(img);
        assertEquals(ResultActivity.class, result.getClass());
        // Each recognition must have stored a history row under the image path it passes on.
        assertNotNull(HistoryBeanSqlUtil.getInstance().searchByID(result.getIntent().getStringExtra("imgPath")));
        return result.findViewById(R.id.id_result);
    }

    /** The grid once laid out with the expected number of tiles. */
    private static GridView grid(Activity list, int tiles) throws Exception {
        GridView grid = list.findViewById(R.id.id_gridview);
        // Tiles are added after the data arrives, so this waits until the grid holds the expected
        // count.
        waitUntil(() -> grid.getChildCount() == tiles);
        return grid;
    }

    private static int[] size(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Reads only the image header, so the width and height come back without decoding the
        // pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        return new int[]{o.outWidth, o.outHeight};
    }
}
