package com.syvolin.locr.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.locr.R;

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
public class WebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        LmiotTitleBar titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnItemClickListener(new BackListener(this));
        WebView webView = findViewById(R.id.id_webview);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Title bar listener whose back finishes the given activity; shared by the simple screens. */
    public static class BackListener implements LmiotTitleBar.onItemClickListener {
        private final Activity mActivity;

        public BackListener(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onTitleClick(View view) {
        }

        @Override
        public void onMenuClick(View view) {
        }

        @Override
        public void onBackClick(View view) {
            mActivity.finish();
        }
    }
}
