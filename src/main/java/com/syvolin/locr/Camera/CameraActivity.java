/*
 * Runs a capture loop on top of TakePhotoActivity. onCreate opens the camera at once, and each
 * successful shot adds its compressed path to mPaths, updates the counter and reopens the camera.
 * The loop ends when the user presses done, which posts the collected paths on EventBus only if
 * there are any. It also ends if the camera is cancelled before any photo is taken. The TakePhoto
 * instance is created on first use and reused after that.
 */
package com.syvolin.locr.Camera;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.locr.Activity.WebViewActivity;
import com.syvolin.locr.Bean.CamerListBean;
import com.syvolin.locr.R;
import com.syvolin.locr.Util.TimeUtils;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes photos one after another; "完成" posts their paths as a CamerListBean and finishes.
 */
public class CameraActivity extends TakePhotoActivity {
    private static final String TAG = "CameraActivity";
    /**
     * Compressed paths of every shot so far, in the order taken; showCount and the done button
     * both read it.
     */
    private final ArrayList<String> mPaths = new ArrayList<>();
    private TakePhoto mTakePhoto;
    private TextView mCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ((LmiotTitleBar) findViewById(R.id.id_title_bar)).setOnItemClickListener(new WebViewActivity.BackListener(this));
        mCount = findViewById(R.id.id_count);
        findViewById(R.id.id_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        findViewById(R.id.id_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is never posted, so receivers never get a CamerListBean without
                // paths.
                if (!mPaths.isEmpty()) {
                    EventBus.getDefault().post(new CamerListBean(mPaths));
                }
                finish();
            }
        });
        showCount();
        capture();
    }

    /** Starts one capture into a new file in getFilesDir(). */
    private void capture() {
        try {
            File file = new File(getFilesDir(), TimeUtils.createID() + ".jpg");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            getTakePhoto().onPickFromCapture(Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCount() {
        mCount.setText("已拍 " + mPaths.size() + " 张");
    }

    @Override
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            // Binding through TakePhotoInvocationHandler wraps the implementation in a proxy from
            // the library's permission package.
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        for (TImage image : result.getImages()) {
            // The compressed path is stored, not the original one; a result may hold several
            // images, and all of them are kept.
            mPaths.add(image.getCompressPath());
        }
        showCount();
        // Reopening the camera after each success is what makes the shots continuous.
        capture();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // The camera is not reopened after a failure, so the user carries on with the take or done
        // buttons.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        // With photos taken the screen stays, so the user can finish or take more.
        if (mPaths.isEmpty()) {
            finish();
        }
    }
}
