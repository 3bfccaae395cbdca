/*
 * Shows the recognized text stored for one image in an editable field beside a zoomable view of
 * that image, keyed by the imgPath intent extra. onCreate binds the views and fills the text from
 * the history record, while onResume reloads the image each time. The title bar menu writes the
 * edited text back to the same history record. The bottom buttons copy the text, save it to a
 * named file after a storage permission request, toggle the image pane, share it, or add it as a
 * note. Every action that uses the text takes the field's current trimmed value, not the stored
 * one.
 */
package com.syvolin.locr.Activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.lmiot.toastlibrary.XYToast;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.syvolin.locr.App.MyApp;
import com.syvolin.locr.Bean.HistoryBean;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.Bean.NoteBean;
import com.syvolin.locr.Bean.NoteBeanSqlUtil;
import com.syvolin.locr.R;
import com.syvolin.locr.Util.ClickUtils;
import com.syvolin.locr.Util.EditDialogUtil;
import com.syvolin.locr.Util.FileUtils;
import com.syvolin.locr.Util.TimeUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class ResultActivity extends BaseActivity {
    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_result)
    EditText mIdResult;
    @Bind(R.id.id_result_layout)
    ScrollView mIdResultLayout;
    @Bind(R.id.id_line)
    View mIdLine;
    @Bind(R.id.id_img)
    PhotoView mIdImg;
    @Bind(R.id.id_copy)
    TextView mIdCopy;
    @Bind(R.id.id_save)
    TextView mIdSave;
    @Bind(R.id.id_check)
    TextView mIdCheck;
    @Bind(R.id.id_share)
    TextView mIdShare;
    @Bind(R.id.id_layout02)
    LinearLayout mIdLayout02;
    @Bind(R.id.id_note)
    TextView mIdNote;

    /**
     * This is both the image source for Glide and the key of the history record; it is null if the
     * extra is missing.
     */
    private String mImgPath;
    private static final String TAG = "ImgActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ButterKnife.bind(this);
        setTitle();
        mIdImg.enable();//开启图片的缩放功能

        // The stored text is loaded once here, so an unsaved edit survives later resumes. The
        // image is loaded in onResume.
        mImgPath = getIntent().getStringExtra("imgPath");
        // With no matching record the field is left empty.
        HistoryBean bean = HistoryBeanSqlUtil.getInstance().searchByID(mImgPath);
        if (bean != null) {
            mIdResult.setText(bean.getResult());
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
                ClickUtils.onlyVibrate(MyApp.getContext());
                // The record is looked up again rather than kept from onCreate, so the write-back
                // starts from the current stored row; if none exists, nothing is saved and no
                // toast appears.
                HistoryBean bean = HistoryBeanSqlUtil.getInstance().searchByID(mImgPath);
                if (bean != null) {
                    bean.setResult(mIdResult.getText().toString().trim());
                    // add is given the existing record with its result replaced, which is how the
                    // edit is persisted.
                    HistoryBeanSqlUtil.getInstance().add(bean);
                    XYToast.success("保存成功！");
                }
            }
        });

    }


    @OnClick({R.id.id_copy, R.id.id_save, R.id.id_check, R.id.id_share, R.id.id_note})
    public void onViewClicked(View view) {
        ClickUtils.onlyVibrate(ResultActivity.this);
        switch (view.getId()) {
            case R.id.id_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(mIdResult.getText().toString().trim());
                XYToast.success("已复制到剪切板！");
                break;
            case R.id.id_save:
                // Both storage permissions are requested first; only when they are granted are the
                // folders created and the name dialog shown.
                Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // mkdir creates one level at a time, so the parent FreeOCR folder must
                        // exist before FreeOCR/save is made.
                        File dirFirstFolder = new File(Environment.getExternalStorageDirectory() + "/FreeOCR");//如果该文件夹不存在，则进行创建
                        if (!dirFirstFolder.exists()) {//文件夹不存在
                            dirFirstFolder.mkdir();//进行文件夹创建
                        }
                        File dirFirstFolder02 = new File(Environment.getExternalStorageDirectory() + "/FreeOCR/save");//如果该文件夹不存在，则进行创建
                        if (!dirFirstFolder02.exists()) {//文件夹不存在
                            dirFirstFolder02.mkdir();//进行文件夹创建
                        }
                        // Shown in the dialog so the user sees the target folder.
                        String Cue = "保存位置:" + dirFirstFolder02.getAbsolutePath();

                        EditDialogUtil.getInstance().edit(ResultActivity.this, 1, "保存到文件名称", Cue, "请输入要保存的名称", "", new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String value) {
                                // The entered name and the text as it stands when the dialog is
                                // confirmed go to FileUtils.saveFile.
                                FileUtils.saveFile(value, mIdResult.getText().toString().trim());
                                XYToast.success("保存成功！");
                            }
                        }, false);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        XYToast.warning("缺少必要权限");
                    }
                });
                break;
            case R.id.id_check:
                // The image and the divider line always share one visibility, toggled from the
                // image's current state.
                if (mIdImg.getVisibility() == View.VISIBLE) {
                    mIdImg.setVisibility(View.GONE);
                    mIdLine.setVisibility(View.GONE);
                } else {
                    mIdImg.setVisibility(View.VISIBLE);
                    mIdLine.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.id_share:
                shareApk(mIdResult.getText().toString().trim());
                break;
            case R.id.id_note:
                // The note records a new id, the trimmed text, the type "img", the image path and
                // the day; the activity then closes.
                NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), mIdResult.getText().toString().trim(), "img", mImgPath, TimeUtils.getDay()));
                XYToast.success("添加成功！");
                finish();
                break;
        }
    }

    /**
     * Hands the text to any app accepting plain-text ACTION_SEND, through a chooser titled with
     * the share_to string.
     */
    private void shareApk(String value) {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_TEXT, value);
        it.setType("text/plain");
        startActivity(Intent.createChooser(it, getString(R.string.share_to)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A random signature gives each load its own cache key, so Glide never reuses a cached
        // copy and the image is read from mImgPath on every resume, picking up changes to the
        // file.
        Glide.with(this).load(mImgPath).apply(new RequestOptions().signature(new ObjectKey(UUID.randomUUID().toString()))).into(mIdImg);
    }
}
