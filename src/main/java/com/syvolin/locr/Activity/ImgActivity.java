/*
 * Screen that gets one image, lets the user rotate or crop it, and sends it for text recognition.
 * onCreate reads the "type" extra and starts either the camera, after a camera permission request,
 * or a single-image picker. The TakePhoto library then calls takeSuccess, which copies the
 * compressed image into the app's files directory and records that copy in mImgPath, the state
 * every button works on. Rotate and crop rewrite that same file in place. Recognition results
 * arrive either through the listener callback or as an EventBus event, and both paths end in
 * showResult, which saves a history entry and opens ResultActivity.
 */
package com.syvolin.locr.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.example.yideng.loaddialoglibrary.LmiotDialog;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.lmiot.toastlibrary.XYToast;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.syvolin.locr.App.MyApp;
import com.syvolin.locr.Bean.HistoryBean;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.OCR.BaiDuOCRTextBean;
import com.syvolin.locr.R;
import com.syvolin.locr.Util.ClickUtils;
import com.syvolin.locr.Util.ImgUtil;
import com.syvolin.locr.Util.OCRUtils;
import com.syvolin.locr.Util.TimeUtils;
import com.syvolin.locr.inteface.OnBasicListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImgActivity extends TakePhotoActivity {

    private static final String TAG = "ImgActivity";
    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_img)
    PhotoView mIdImg;
    @Bind(R.id.id_ocr)
    TextView mIdOcr;
    @Bind(R.id.id_rotate)
    TextView mIdRotate;
    @Bind(R.id.id_cut)
    TextView mIdCut;
    @Bind(R.id.id_layout01)
    LinearLayout mIdLayout01;

    // 变量
    private TakePhoto mTakePhoto;
    /**
     * Path of the working copy. It stays null until takeSuccess saves at least one image, and each
     * later success replaces it.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy; without this registration onMessageEvent never
        // receives recognition results.
        EventBus.getDefault().register(this);

        setTitle();
        mIdImg.enable();
        String type = getIntent().getStringExtra("type");
        // Any value other than "camera" or "pic" starts no acquisition and leaves the image empty.
        switch (type) {
            case "camera":
                OpenCamera();
                break;
            case "pic":
                // Passing 1 limits the picker to a single image.
                OpenPhone(1);
                break;
            default:
                break;
        }
    }

    private void setTitle() {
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

            }
        });
    }

    @OnClick({R.id.id_ocr, R.id.id_rotate, R.id.id_cut})
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(this);
        switch (view.getId()) {
            case R.id.id_ocr:
                // The loading dialog stays up until showResult or the failure branch hides it.
                LmiotDialog.show(this, "识别中……");
                OCRUtils.resloveImgByPath(mImgPath, new OnBasicListener() {
                    @Override
                    public void result(boolean flag, String data) {
                        if (!flag) {
                            LmiotDialog.hidden();
                            XYToast.err("识别失败！");
                            return;
                        }
                        showResult(data);
                    }
                });
                break;
            case R.id.id_rotate:
                // Rotation is destructive: the bitmap is decoded, turned 90 degrees and written
                // back over mImgPath. Repeated taps add up, so four taps bring the image back to
                // its start.
                Bitmap bp = BitmapFactory.decodeFile(mImgPath);
                bp = ImgUtil.rotateBitMap(bp, 90);
                ImgUtil.saveBitmpToFile(bp, new File(mImgPath));
                // The path is unchanged after the rewrite, so Glide would serve its cached image.
                // A fresh random signature changes the cache key and forces a reload that shows
                // the rotated pixels.
                Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
                break;
            case R.id.id_cut:
                try {
                    File file = new File(mImgPath);
                    Uri imageUri = Uri.fromFile(file);
                    // Input and output are the same file, so the cropped image replaces the
                    // working copy. getCropOptions chooses the system crop tool rather than the
                    // library's own.
                    getTakePhoto().onCrop(imageUri, imageUri, getCropOptions());
                } catch (TException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaiDuOCRTextBean bean) {
        StringBuffer sb = new StringBuffer();
        // Each recognized entry becomes one line. trim removes the newline left after the last
        // entry, so entries "ab" and "cd" give "ab\ncd".
        for (BaiDuOCRTextBean.DataBean.WordsResultBean wr : bean.getData().getWords_result()) {
            sb.append(wr.getWords());
            sb.append("\n");
        }
        showResult(sb.toString().trim());
    }

    private void showResult(String data) {
        XYToast.success("识别成功！");
        // The history row keeps the image path and the recognized text. Only the path is passed to
        // ResultActivity in the intent.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, mImgPath, data, "", TimeUtils.getCurrentTime()));
        LmiotDialog.hidden();
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("imgPath", mImgPath);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public TakePhoto getTakePhoto() {
        // Created on first use and reused afterwards. The implementation is wrapped by the
        // library's invocation handler, so calls go through that proxy.
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {

        List<String> res = new ArrayList<String>();
        ArrayList<TImage> images = result.getImages();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {

                String compressPath = images.get(i).getCompressPath();
                // Images without a compressed path are skipped, so only images the library
                // processed are copied.
                if (TextUtils.isEmpty(compressPath)) {
                    continue;
                }
                try {
                    // Each copy gets a generated ID plus the image index, for example ID_0.jpg for
                    // the first image, so several images in one result do not share a file.
                    File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + "_" + i + ".jpg");
                    if (!file.exists()) {
                        File filePath = new File(file.getParent());
                        filePath.mkdirs();
                        file.createNewFile();
                    }
                    Bitmap bp = BitmapFactory.decodeFile(compressPath);
                    res.add(ImgUtil.saveBitmpToFile(bp, file));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (res.size() > 0) {
            // Only the first saved copy becomes the working image. If none was saved, mImgPath
            // keeps its earlier value, possibly null, and Glide loads that.
            mImgPath = res.get(0);
        }
        Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
        // Cancelling the camera or picker closes the screen, since it then has no image to work
        // on.
        finish();
    }

    private void OpenPhone(int num) {
        // Compression and options are applied to the shared TakePhoto instance before each request
        // so the pick uses them.
        configCompress(getTakePhoto());
        configTakePhotoOption(getTakePhoto());
        getTakePhoto().onPickMultiple(num);
    }

    private void OpenCamera() {
        // 权限验证
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA)
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        try {
                            // The capture target lives in the app's private files directory; its
                            // parent directory and an empty file are created first when missing.
                            File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".jpg");
                            if (!file.exists()) {
                                File filePath = new File(file.getParent());
                                filePath.mkdirs();
                                file.createNewFile();
                            }
                            Uri imageUri = Uri.fromFile(file);
                            configCompress(getTakePhoto());
                            configTakePhotoOption(getTakePhoto());
                            getTakePhoto().onPickFromCapture(imageUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // On denial only a warning is shown, and the screen stays open without an
                        // image.
                        XYToast.warning("缺少必要权限");
                    }
                });
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Picking uses the library's own gallery, and setCorrectImage asks the library to correct
        // the photo's rotation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    private void configCompress(TakePhoto takePhoto) {
        // 819200 bytes is 800 × 1024, the size limit passed to the library's compressor.
        int maxSize = 819200;
        int width = MyApp.mWidth;
        int height = MyApp.mHeight;
        boolean showProgressBar = false;
        // enableReserveRaw receives false, so the library is told not to keep the uncompressed
        // original.
        boolean enableRawFile = false;
        CompressConfig config;
        // The longer screen side caps the image's pixel size; on a 1080×1920 screen targetWidth is
        // 1920.
        int targetWidth = width < height ? height : width;
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(targetWidth)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // false selects the system crop tool instead of the library's built-in one.
        builder.setWithOwnCrop(false);
        return builder.create();
    }
}
