/*
 * Shows the permission screen with a title bar whose back button closes the activity and whose
 * menu button opens WebViewActivity on a privacy policy page bundled with the app. The layout must
 * be set and ButterKnife.bind called before the listener is attached, because mIdTitleBar is only
 * filled in by binding.
 */
package com.syvolin.locr.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.locr.R;

public class PermissionActivity extends BaseActivity {
    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mIdTitleBar;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        ButterKnife.bind(this);

        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
                // The page is passed as a file URL into the app's packaged assets, together with
                // its display title.
                mIntent = new Intent(PermissionActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "file:///android_asset/private.html");
                startActivity(mIntent);
            }
        });
    }
}
