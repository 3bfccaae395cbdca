package com.syvolin.locr.Util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves result text to files.
 */
public class FileUtils {
    /** Writes text (UTF-8) to external storage/FreeOCR/save/name.txt; the folders must exist. */
    public static void saveFile(String name, String text) {
        File file = new File(Environment.getExternalStorageDirectory(), "FreeOCR/save/" + name + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
