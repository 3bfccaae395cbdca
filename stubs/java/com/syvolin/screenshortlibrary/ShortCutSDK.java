/*
 * Stand-in for the maker's screenshot library (com.syvolin.screenshortlibrary), not served by any
 * registry. The device screen is not here: the "screen" is the image file named by the system
 * property "locr.screen", which is copied as the capture.
 */
package com.syvolin.screenshortlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShortCutSDK {

    private static final ShortCutSDK INSTANCE = new ShortCutSDK();

    public interface OnCutRectListener {
        void result(boolean isFinish, String filePath);
    }

    public interface OnCutFullListener {
        void result(boolean isFinish, String filePath);
    }

    public static ShortCutSDK getInstance() {
        return INSTANCE;
    }

    /** Region capture. There is no user to drag a rectangle here, so the whole screen image is taken. */
    public void cutByRect(Context context, String folder, String name, OnCutRectListener listener) {
        String path = save(folder, name);
        listener.result(path != null, path);
    }

    public void cutFull(Context context, String folder, String name, OnCutFullListener listener) {
        String path = save(folder, name);
        listener.result(path != null, path);
    }

    /** Writes the screen image as <external storage>/folder/name.png; null when there is none. */
    private String save(String folder, String name) {
        String screen = System.getProperty("locr.screen");
        Bitmap bitmap = screen == null ? null : BitmapFactory.decodeFile(screen);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            return null;
        }
        return out.getPath();
    }
}
