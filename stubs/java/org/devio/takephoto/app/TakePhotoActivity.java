package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;

import org.devio.takephoto.model.TResult;

/**
 * Stand-in for the TakePhoto library's (org.devio.takephoto) base activity: hands the activity
 * results to the TakePhoto that subclasses give through getTakePhoto().
 */
public abstract class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {

    public abstract TakePhoto getTakePhoto();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
