/*
 * Holds process-wide state: the singleton set in onCreate, the screen size in pixels, the live
 * activities tracked through lifecycle callbacks, and the floating button. onCreate registers this
 * object on EventBus, so ShowFloatMenuBean events add or remove the overlay button. It also
 * registers a receiver for the "com.syvolin.locr_ocr" action, which starts a region capture with
 * OCR. The button's position is read from DataUtil and saved back there after a drag, so it
 * reappears where it was last dropped.
 */
package com.syvolin.locr.App;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lmiot.toastlibrary.XYToast;
import com.syvolin.locr.Bean.ShowFloatMenuBean;
import com.syvolin.locr.Util.DataUtil;
import com.syvolin.locr.Util.LayoutDialogUtil;
import com.syvolin.locr.Util.OCRUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: keeps the open activities for exit(), the screen size, the float button and the
 * "com.syvolin.locr_ocr" broadcast that starts a region capture with OCR.
 */
public class MyApp extends Application {
    /**
     * Assigned in onCreate. Before that, getInstance returns null and getContext throws a
     * NullPointerException.
     */
    private static MyApp instance;
    public static int mWidth, mHeight;
    /**
     * Filled and emptied by the lifecycle callbacks registered in onCreate, in creation order.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    /** The float button while it is shown, else null. */
    public TextView mFloatView;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mHeight = getResources().getDisplayMetrics().heightPixels;
        XYToast.init(this);
        // This registration lets onShowFloatMenu receive events for the life of the process;
        // nothing here unregisters it.
        EventBus.getDefault().register(this);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                OCRUtils.startCutAndOCR();
            }
        }, new IntentFilter("com.syvolin.locr_ocr"));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** Finishes every open activity. */
    public void exit() {
        // A copy is iterated so that removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    /** Shows or removes the float button, as posted by SettingActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFloatMenu(ShowFloatMenuBean bean) {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A hide request removes the view only if one is shown, then clears mFloatView so that a
        // later show builds a new one.
        if (!bean.isShow()) {
            if (mFloatView != null) {
                wm.removeView(mFloatView);
                mFloatView = null;
            }
            return;
        }
        // A second show event while the button is up does nothing, so at most one button is added.
        if (mFloatView != null) {
            return;
        }
        // 48 dp converted to pixels; at density 3.0, for example, the button is 144 px square.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                LayoutDialogUtil.overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP|LEFT gravity makes x and y offsets from the top-left corner, which is what the drag
        // code adds to.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // The last saved position, or 300, 300 px when nothing has been saved.
        params.x = DataUtil.getFloatX(this);
        params.y = DataUtil.getFloatY(this);
        mFloatView = new TextView(this);
        mFloatView.setText("识");
        mFloatView.setTextColor(0xFFFFFFFF);
        mFloatView.setTextSize(20);
        mFloatView.setGravity(Gravity.CENTER);
        mFloatView.setBackgroundColor(0xFF3F8CFF);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OCRUtils.showMenu();
            }
        });
        // Returning true consumes every event, so a tap reaches the click listener only through
        // performClick in ACTION_UP.
        mFloatView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are relative to the screen, so they stay correct while
                        // the view itself moves.
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = params.x;
                        startY = params.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The new position is the start position plus the finger's total travel;
                        // start x 300, down at 500 and now at 560 give x 360.
                        params.x = startX + (int) (e.getRawX() - downX);
                        params.y = startY + (int) (e.getRawY() - downY);
                        wm.updateViewLayout(v, params);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Travel under 10 px on both axes counts as a tap. Anything larger is a
                        // drag, and its end position is saved.
                        if (Math.abs(e.getRawX() - downX) < 10 && Math.abs(e.getRawY() - downY) < 10) {
                            v.performClick();
                        } else {
                            DataUtil.setFloatX(MyApp.this, params.x);
                            DataUtil.setFloatY(MyApp.this, params.y);
                        }
                        break;
                }
                return true;
            }
        });
        wm.addView(mFloatView, params);
    }
}
