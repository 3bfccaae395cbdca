/*
 * Stand-in for the maker's OCR library (com.syvolin.ocrlibrary), not served by any registry.
 * Recognition is real, done by Tesseract (chi_sim+eng) through Tess4J on the host.
 */
package com.syvolin.ocrlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.sourceforge.tess4j.Tesseract;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class OCRSDK {

    private static final OCRSDK INSTANCE = new OCRSDK();

    public interface OnORCResultListener {
        void result(String ocrResult);
    }

    public static OCRSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Recognises the image at path on a background thread and hands the trimmed text to
     * listener on the main thread; "" when the image can't be read or recognition fails.
     */
    public void startOCR(Context context, String path, OnORCResultListener listener) {
        new Thread(() -> {
            String text;
            try {
                BufferedImage img = ImageIO.read(new File(path));
                Tesseract tesseract = new Tesseract();
                tesseract.setDatapath("/usr/share/tesseract-ocr/5/tessdata");
                tesseract.setLanguage("chi_sim+eng");
                text = img == null ? "" : tesseract.doOCR(img).trim();
            } catch (Throwable e) {
                text = "";
            }
            String result = text;
            new Handler(Looper.getMainLooper()).post(() -> listener.result(result));
        }).start();
    }
}
