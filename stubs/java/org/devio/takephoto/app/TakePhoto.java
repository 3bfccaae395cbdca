package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Stand-in for the TakePhoto library (org.devio.takephoto), not served by any registry: the
 * capture, pick and crop entry points the app calls. Results arrive through onActivityResult.
 */
public interface TakePhoto {

    /** Starts the camera, which writes the photo into outPutUri (a file:// uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Opens the system picker for up to limit images. */
    void onPickMultiple(int limit);

    /** Crops imageUri into outPutUri with the system cropper. */
    void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException;

    /** Compresses each result as configured; null turns compression off. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Receives the outcome of each capture, pick or crop. */
    interface TakeResultListener {
        void takeSuccess(TResult result);
        void takeFail(TResult result, String msg);
        void takeCancel();
    }
}
