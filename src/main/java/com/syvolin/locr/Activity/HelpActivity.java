package com.syvolin.locr.Activity;

import android.os.Bundle;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.locr.R;

/**
 * Help screen: a scrolling text on how the app is used.
 */
public class HelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((LmiotTitleBar) findViewById(R.id.id_title_bar)).setOnItemClickListener(new WebViewActivity.BackListener(this));
    }
}
