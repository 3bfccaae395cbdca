package com.syvolin.locr.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.syvolin.locr.Util.OCRUtils;

/**
 * Screenless target of the notification: starts a region capture with OCR and finishes.
 */
public class IntentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OCRUtils.startCutAndOCR();
        finish();
    }
}
