/*
 * Stand-in for the title bar library (com.lmiot.tiblebarlibrary), not served by any registry:
 * a bar built in code with back, title, menu icon and menu text.
 */
package com.lmiot.tiblebarlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Title bar: back "返回", centred title, icon menu (shown when tb_menu_icon is set), text menu (shown when tb_menu_text is set). */
public class LmiotTitleBar extends LinearLayout {

    /** Click callbacks; both menu views call onMenuClick. */
    public interface onItemClickListener {
        void onTitleClick(View v);

        void onMenuClick(View v);

        void onBackClick(View v);
    }

    private final TextView mTitle;
    private final ImageView mMenuIv;
    private final TextView mMenuTv;
    private onItemClickListener mListener;

    public LmiotTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#3F51B5"));
        setMinimumHeight(dp(48));
        TextView back = text(R.id.tb_back, "返回");
        mTitle = text(View.NO_ID, null);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(18);
        mMenuIv = new ImageView(context);
        mMenuIv.setId(R.id.tb_menu_iv);
        mMenuIv.setPadding(dp(12), dp(12), dp(12), dp(12));
        mMenuTv = text(R.id.tb_menu_tv, null);
        addView(back);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mMenuIv, new LayoutParams(dp(48), dp(48)));
        addView(mMenuTv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LmiotTitleBar);
        mTitle.setText(a.getString(R.styleable.LmiotTitleBar_tb_title));
        String menuText = a.getString(R.styleable.LmiotTitleBar_tb_menu_text);
        int menuIcon = a.getResourceId(R.styleable.LmiotTitleBar_tb_menu_icon, 0);
        a.recycle();
        mMenuTv.setText(menuText);
        showTvMenu(menuText != null);
        if (menuIcon != 0) {
            mMenuIv.setImageResource(menuIcon);
        }
        showIvMenu(menuIcon != 0);

        back.setOnClickListener(v -> {
            if (mListener != null) mListener.onBackClick(v);
        });
        mTitle.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        OnClickListener menu = v -> {
            if (mListener != null) mListener.onMenuClick(v);
        };
        mMenuIv.setOnClickListener(menu);
        mMenuTv.setOnClickListener(menu);
    }

    private TextView text(int id, String s) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setPadding(dp(12), dp(12), dp(12), dp(12));
        return tv;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void showTvMenu(boolean show) {
        mMenuTv.setVisibility(show ? VISIBLE : GONE);
    }

    public void showIvMenu(boolean show) {
        mMenuIv.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
