/*
 * Starts the system camera, picker or cropper for the activity and turns the finished result into
 * TImages. The request code, together with the stored outUri and limit, links each start call to
 * the onActivityResult that follows, so a start call must come before its result arrives.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TakePhoto library's (org.devio.takephoto) worker: starts the system camera,
 * picker or cropper, then turns the result into TImages, correcting the EXIF orientation and
 * compressing into the cache dir as configured.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int REQ_CAPTURE = 0x3001, REQ_PICK = 0x3002, REQ_CROP = 0x3003;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outUri;
    private int limit;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        outUri = outPutUri;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), REQ_CAPTURE);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (limit > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, REQ_PICK);
    }

    @Override
    public void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException {
        outUri = outPutUri;
        // The options argument is not read here, so no aspect ratio or output size is set, whereas
        // the library applies the CropOptions it is given.
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(imageUri, "image/*")
                .putExtra("crop", "true").putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, REQ_CROP);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, whereas the library shows a progress dialog while it
        // compresses.
        compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode < REQ_CAPTURE || requestCode > REQ_CROP) {
            return;
        } else if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        TResult result = new TResult(images);
        try {
            for (String path : sources(requestCode, data)) {
                images.add(process(path));
            }
            if (images.isEmpty()) {
                throw new IOException("No image was returned");
            }
        } catch (IOException e) {
            listener.takeFail(result, e.getMessage());
            return;
        }
        listener.takeSuccess(result);
    }

    /** The files a finished request produced; picked images are first copied into the cache dir. */
    private List<String> sources(int requestCode, Intent data) throws IOException {
        List<String> paths = new ArrayList<>();
        if (requestCode != REQ_PICK) {
            paths.add(outUri.getPath());
            return paths;
        }
        ClipData clip = data == null ? null : data.getClipData();
        int count = clip != null ? clip.getItemCount() : data != null && data.getData() != null ? 1 : 0;
        for (int i = 0; i < count && i < limit; i++) {
            Uri uri = clip != null ? clip.getItemAt(i).getUri() : data.getData();
            File file = File.createTempFile("pick", ".jpg", activity.getCacheDir());
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    private TImage process(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) {
            throw new IOException("Cannot read image: " + path);
        }
        if (options != null && options.isCorrectImage()) {
            correct(path);
        }
        return new TImage(compressConfig == null ? path : compress(path));
    }

    /** Turns the image upright by its EXIF orientation and rewrites the file. */
    private void correct(String path) throws IOException {
        int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return;
        }
        Bitmap bitmap = decode(path);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * Scales so the longest side is at most maxPixel and writes a JPEG into the cache dir, lowering
     * the quality from 90 in steps of 10 (down to 10) until it is at most maxSize bytes.
     */
    private String compress(String path) throws IOException {
        Bitmap bitmap = decode(path);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        int maxPixel = compressConfig.getMaxPixel();
        if (maxPixel > 0 && longest > maxPixel) {
            float s = (float) maxPixel / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * s)),
                    Math.max(1, Math.round(bitmap.getHeight() * s)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > compressConfig.getMaxSize() && quality >= 10);
        File file = File.createTempFile("compress", ".jpg", activity.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file.getPath();
    }

    private static Bitmap decode(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("Cannot read image: " + path);
        }
        return bitmap;
    }
}
