/*
 * Shows a grid of image paths and runs text recognition on them one at a time. Paths arrive either
 * from the multi-image picker, where takeSuccess copies each compressed image into the app's files
 * directory, or from a CamerListBean event received over EventBus. Pressing the OCR button copies
 * the paths into a queue and sets mStartTask. taskMethod then recognizes the head of the queue,
 * stores the result as a HistoryBean and redraws the grid, repeating until the queue is empty.
 * Each grid cell checks the history store by path to decide whether to show a progress bar or a
 * link to the result, and a null or empty list closes the screen.
 */
package com.syvolin.locr.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.lmiot.toastlibrary.XYToast;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.syvolin.locr.App.MyApp;
import com.syvolin.locr.Bean.CamerListBean;
import com.syvolin.locr.Bean.HistoryBean;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.Camera.CameraActivity;
import com.syvolin.locr.R;
import com.syvolin.locr.Util.ActivityUtil;
import com.syvolin.locr.Util.ClickUtils;
import com.syvolin.locr.Util.EditDialogUtil;
import com.syvolin.locr.Util.ImgUtil;
import com.syvolin.locr.Util.LayoutDialogUtil;
import com.syvolin.locr.Util.LogUtil;
import com.syvolin.locr.Util.OCRUtils;
import com.syvolin.locr.Util.TimeUtils;
import com.syvolin.locr.inteface.OnBasicListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TakePhotoActivity supplies the picker plumbing and calls back into takeSuccess, takeFail and
 * takeCancel.
 */
public class ImgListActivity extends TakePhotoActivity {
    private static final String TAG = "ImgActivity";
    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_gridview)
    GridView mIdGridview;
    @Bind(R.id.id_ocr)
    TextView mIdOcr;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    /**
     * Images shown in the grid. It is replaced wholesale by a pick result or an event, and is null
     * until one arrives or onResume creates an empty list.
     */
    private List<String> mPathList;
    /**
     * Paths still waiting for recognition. It is a separate copy, so draining it leaves the grid's
     * list intact.
     */
    private List<String> mTaskList;
    /**
     * True while the recognition loop runs. The adapter reads it to choose the progress overlay.
     */
    private boolean mStartTask = false;
    private TakePhoto mTakePhoto;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onMessageEvent can receive a list for
        // as long as the activity exists.
        EventBus.getDefault().register(this);
        setTitle();
        // "camera" asks for the CAMERA permission and opens CameraActivity only if it is granted.
        // "pic" opens the picker for at most 20 images. Any other value opens nothing.
        String type = getIntent().getStringExtra("type");
        switch (type) {
            case "camera":
                Acp.getInstance(this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                ActivityUtil.skipActivity(ImgListActivity.this, CameraActivity.class);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                XYToast.err("缺少必要权限");
                            }
                        });
                break;
            case "pic":
                OpenPhone(20);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume can run before any list has arrived, so null becomes an empty list and the size
        // check that drives the empty placeholder still works.
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        if (mPathList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                ImgListActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {
                choseMenu();
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    private void choseMenu() {
        List<EditDialogUtil.MenuBean> data = new ArrayList<>();
        // Menu indexes follow the order of these two entries: 0 opens the camera screen and 1
        // opens the picker, as handled in click below.
        data.add(new EditDialogUtil.MenuBean(R.drawable.a01_more, "直接拍照", null));
        data.add(new EditDialogUtil.MenuBean(R.drawable.a02_more, "选择图片", null));
        EditDialogUtil.getInstance()
                .buttomMenuDialog(ImgListActivity.this, data, new EditDialogUtil.OnMenuClickListener() {
                    @Override
                    public void click(int i) {
                        switch (i) {
                            case 0:
                                ActivityUtil.skipActivity(ImgListActivity.this, CameraActivity.class);
                                break;
                            case 1:
                                OpenPhone(20);
                                break;
                        }
                    }
                }, false, false);
    }

    @OnClick({R.id.id_ocr})
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(ImgListActivity.this);
        switch (view.getId()) {
            case R.id.id_ocr:
                startOCRList();
                break;
        }
    }

    private void startOCRList() {
        // Snapshot of the grid's paths taken at click time. Images removed from the grid later are
        // still processed.
        mTaskList = new ArrayList<>();
        for (String s : mPathList) {
            mTaskList.add(s);
        }
        mStartTask = true;
        // Hiding the OCR button and the title menu keeps a second run or a new batch from starting
        // mid-run.
        mIdOcr.setVisibility(View.GONE);
        mIdTitleBar.showTvMenu(false);
        // Redrawn with mStartTask already true, so every cell without a stored result shows
        // progress.
        showGrideView();
        taskMethod();
    }

    //逐张识别，识别完一张后继续下一张
    private void taskMethod() {
        if (mTaskList.size() > 0) {
            String path = mTaskList.get(0);
            // The next image starts only inside this callback, after the previous one has
            // finished, so images are recognized strictly in list order. The result is stored
            // whether success is true or false.
            OCRUtils.resloveImgByPath(path, new OnBasicListener() {
                @Override
                public void result(boolean success, String result) {
                    HistoryBeanSqlUtil.getInstance()
                            .add(new HistoryBean(null, path, result, "", TimeUtils.getCurrentTime()));
                    showGrideView();
                    // remove(Object) drops the first equal string, which is the head of the queue
                    // because path came from index 0.
                    mTaskList.remove(path);
                    taskMethod();
                }
            });
        } else {
            // Empty queue: the run ends with a long vibration and a toast, and clearing the flag
            // before the redraw removes all overlays.
            ClickUtils.longVibrate(this);
            XYToast.success("识别完成！");
            mStartTask = false;
            showGrideView();
        }
    }

    private void shareApk(String s) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, s);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    /**
     * MAIN delivery keeps the grid update on the UI thread. The received list replaces whatever
     * was shown before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CamerListBean camerListBean) {
        mPathList = camerListBean.getImgList();
        showGrideView();
    }

    /**
     * A new adapter is set on every call instead of notifying the old one. A null or empty list
     * finishes the activity, so deleting the last image or picking nothing usable ends the screen.
     */
    private void showGrideView() {
        LogUtil.d(TAG, "mPathList.size():" + mPathList.size());
        if (mPathList == null) {
            finish();
        } else if (mPathList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setAdapter(new MyGridviewAdapter());
        } else {
            finish();
        }
    }

    /**
     * Preview dialog: confirming removes this path from the grid and redraws, while cancelling
     * only closes the dialog.
     */
    private void showImg(final String imgPaht) {
        final Dialog dialog = LayoutDialogUtil.createDailog(ImgListActivity.this, R.layout.dialog_photo_view);
        PhotoView photoView = dialog.findViewById(R.id.id_img);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        photoView.enable();
        Glide.with(this)
                .load(imgPaht)
                .into(photoView);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPathList.remove(imgPaht);
                showGrideView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Created once and reused, so the compression and option settings applied in OpenPhone act
        // on the same instance that later runs onPickMultiple.
        if (mTakePhoto == null) {
            mTakePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return mTakePhoto;
    }

    @Override
    public void takeSuccess(final TResult result) {

        List<String> paths = new ArrayList<>();
        ArrayList<TImage> images = result.getImages();
        // Each picked image with a compressed path is decoded and written to a new file in the
        // app's files directory. The index i keeps names distinct within one batch, for example
        // three picks give ID_0.jpg, ID_1.jpg and ID_2.jpg. Images that throw IOException are
        // skipped.
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i).getCompressPath();
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    try {
                        File targetfile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + "_" + i + ".jpg");
                        if (!targetfile.exists()) {
                            // The parent directory is created first so that createNewFile has a
                            // directory to create the file in.
                            File file = new File(targetfile.getParent());
                            file.mkdirs();
                            targetfile.createNewFile();
                        }
                        paths.add(ImgUtil.saveBitmpToFile(bitmap, targetfile));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Replaces the list outright. If no image was saved, showGrideView finishes the activity.
        mPathList = paths;
        showGrideView();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed pick is only logged, and the activity stays open.
        Log.i(TAG, "takeFail:" + msg);
    }


    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
        // Cancelling the pick leaves nothing to show, so the screen closes.
        finish();
    }

    /**
     * limit caps how many images can be selected.
     */
    private void OpenPhone(int limit) {
        //配置CompressConfig
        configCompress(getTakePhoto());
        //配置TakePhotoOptions
        configTakePhotoOption(getTakePhoto());
        //limit为多选时的最大值
        getTakePhoto().onPickMultiple(limit);
    }

    //配置TakePhotoOptions
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);//使用自带相册
        builder.setCorrectImage(true);//纠正图片旋转角度
        takePhoto.setTakePhotoOptions(builder.create());
    }

    //配置CompressConfig
    private void configCompress(TakePhoto takePhoto) {
        // The pixel cap is the larger screen side, for example 2160 for 1080x2160. The size cap is
        // 800*1024 = 819200 bytes, and the raw image is not kept.
        int width = MyApp.mWidth;
        int height = MyApp.mHeight;

        //最大像素取宽高中较大者，不保留原图
        takePhoto.onEnableCompress(new CompressConfig.Builder()
                .setMaxSize(800 * 1024)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(false)
                .create(), false);
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    /**
     * getCount reads mPathList on every call. getView inflates a fresh cell each time and ignores
     * convertView.
     */
    private class MyGridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPathList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(ImgListActivity.this, R.layout.item_imglist, null);
            RoundedImageView img = view.findViewById(R.id.img);
            ProgressBar progress = view.findViewById(R.id.id_progress);
            TextView tv_result = view.findViewById(R.id.id_result);
            String imgPath = mPathList.get(position);
            Glide.with(ImgListActivity.this)
                    .load(imgPath)
                    .into(img);
            HistoryBean historyBean = HistoryBeanSqlUtil.getInstance().searchByID(imgPath);
            // While running, a cell with a stored result is fully opaque with its link visible,
            // and a cell without one shows progress at alpha 0.2. When idle, progress is hidden
            // and the link appears only if a result exists. INVISIBLE keeps the link's space, so
            // the layout does not shift.
            if (mStartTask) {
                progress.setVisibility(View.VISIBLE);
                if (historyBean != null) {
                    progress.setVisibility(View.GONE);
                    img.setAlpha(1f);
                    tv_result.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    img.setAlpha(0.2f);
                    tv_result.setVisibility(View.INVISIBLE);
                }
            } else {
                progress.setVisibility(View.GONE);
                img.setAlpha(1f);
                if (historyBean != null) {
                    tv_result.setVisibility(View.VISIBLE);
                } else {
                    tv_result.setVisibility(View.INVISIBLE);
                }
            }
            // The result link opens ResultActivity with the path as the "imgPath" extra, while
            // tapping elsewhere in the cell opens the preview dialog.
            tv_result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(ImgListActivity.this, ResultActivity.class);
                    it.putExtra("imgPath", imgPath);
                    startActivity(it);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImg(imgPath);
                }
            });
            return view;
        }
    }
}
