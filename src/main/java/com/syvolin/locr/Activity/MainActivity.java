/*
 * Builds the home screen: a ListView of seven fixed menu entries, a title bar whose menu and back
 * buttons open settings or call the app's exit method, and a version label. onCreate must bind the
 * views before showListView and the listener setup, because both use the bound fields. Each row's
 * click handler switches on the entry's MenuType. The camera and gallery entries first request a
 * runtime permission through Acp, and only a grant starts ImgActivity or ImgListActivity with a
 * "type" extra of "camera" or "pic". Notes, history and help open directly.
 */
package com.syvolin.locr.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.lmiot.toastlibrary.XYToast;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.syvolin.locr.App.MyApp;
import com.syvolin.locr.Bean.MenuBean;
import com.syvolin.locr.R;
import com.syvolin.locr.Util.ActivityUtil;
import com.syvolin.locr.Util.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Filled once by showListView. MyAdapter reads it for the row count and content and indexes it
     * by row position, so the order of the adds is the display order.
     */
    private List<MenuBean> mMenuBeanList;
    /**
     * Shared by every permission callback; each grant overwrites it with the Intent it is about to
     * start.
     */
    private Intent mIntent;
    private Dialog mDialog;

    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_home_main)
    RelativeLayout mIdHomeMain;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_version)
    TextView mIdVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before showListView and the title bar setup, which dereference the bound
        // fields.
        ButterKnife.bind(this);
        showListView();
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, SettingActivity.class);
            }

            @Override
            public void onBackClick(View view) {
                // Back on the home screen goes through the application's exit method rather than
                // finish.
                MyApp.getInstance().exit();
            }
        });
        // The version string from PhoneUtil is appended to a fixed label.
        mIdVersion.setText("版本:" + PhoneUtil.getAPPVersion());
    }

    /**
     * Builds seven entries, each with a title, description, icon and MenuType, then attaches the
     * adapter. What a tap does depends on the entry's type, not its position.
     */
    private void showListView() {
        mMenuBeanList = new ArrayList<>();
        mMenuBeanList.add(new MenuBean("拍照单张", "可以拍一张照片进行文字识别", R.drawable.a01, MenuBean.MenuType.CAMERA_ONE));
        mMenuBeanList.add(new MenuBean("拍照多张", "可以拍多张照片进行文字识别", R.drawable.a01_more, MenuBean.MenuType.CAMERA_MORE));
        mMenuBeanList.add(new MenuBean("相册单张", "可以选择一张照片进行文字识别", R.drawable.a02, MenuBean.MenuType.PIC_ONE));
        mMenuBeanList.add(new MenuBean("相册多张", "可以选择多张照片进行文字识别", R.drawable.a02_more, MenuBean.MenuType.PIC_MORE));
        mMenuBeanList.add(new MenuBean("识别历史", "可以查看所有的识别历史", R.drawable.a06, MenuBean.MenuType.HISTORY));
        mMenuBeanList.add(new MenuBean("我的笔记", "可以查看我保存的笔记", R.drawable.note, MenuBean.MenuType.NOTE));
        mMenuBeanList.add(new MenuBean("使用帮助", "可以查看APP使用帮助", R.drawable.help_ocr, MenuBean.MenuType.HHELP));
        mIdListview.setAdapter(new MyAdapter());
    }

    /**
     * Only defers to the superclass; the menu list is built once in onCreate and is not rebuilt
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adapter over mMenuBeanList. Only getCount and getView use the data; getItem returns null and
     * getItemId returns 0.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMenuBeanList.size();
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
            // convertView is ignored, so each call inflates a new row and attaches new listeners
            // to it.
            View view = View.inflate(MainActivity.this, R.layout.item_home, null);
            ImageView imageView = view.findViewById(R.id.id_img);
            TextView textView = view.findViewById(R.id.id_name);
            TextView textView1 = view.findViewById(R.id.id_detail);

            MenuBean menuBean = mMenuBeanList.get(position);

            // Glide loads the entry's drawable resource id into the icon view.
            Glide.with(MainActivity.this).load(menuBean.getImg()).into(imageView);

            textView.setText(menuBean.getName());
            textView1.setText(menuBean.getDetail());

            // The icon background is chosen by position, not by type: each of the seven positions
            // gets its own drawable, e.g. position 6, the last entry, gets bg_color01. Any
            // position past 6 would keep the layout's default background.
            switch (position) {
                case 0:
                    imageView.setBackgroundResource(R.drawable.bg_color02);
                    break;
                case 1:
                    imageView.setBackgroundResource(R.drawable.bg_color03);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.bg_color04);
                    break;
                case 3:
                    imageView.setBackgroundResource(R.drawable.bg_color05);
                    break;
                case 4:
                    imageView.setBackgroundResource(R.drawable.bg_color06);
                    break;
                case 5:
                    imageView.setBackgroundResource(R.drawable.bg_color07);
                    break;
                case 6:
                    imageView.setBackgroundResource(R.drawable.bg_color01);
                    break;
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The capture and gallery types need a permission first; NOTE, HISTORY and
                    // HHELP open their screens directly.
                    switch (menuBean.getType()) {
                        case CAMERA_ONE:
                            // Acp asks for CAMERA. Only onGranted opens ImgActivity with type
                            // "camera"; a denial just shows a warning toast.
                            Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.CAMERA)
                                    .build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    mIntent = new Intent(MainActivity.this, ImgActivity.class);
                                    mIntent.putExtra("type", "camera");
                                    startActivity(mIntent);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    XYToast.warning("缺少必要权限");
                                }
                            });
                            break;
                        case CAMERA_MORE:
                            // Same camera permission flow as above, but the grant opens
                            // ImgListActivity.
                            Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.CAMERA)
                                    .build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    mIntent = new Intent(MainActivity.this, ImgListActivity.class);
                                    mIntent.putExtra("type", "camera");
                                    startActivity(mIntent);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    XYToast.warning("缺少必要权限");
                                }
                            });
                            break;
                        case PIC_ONE:
                            // Gallery entries need both external storage permissions; a grant
                            // opens ImgActivity with type "pic" instead of "camera".
                            Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    mIntent = new Intent(MainActivity.this, ImgActivity.class);
                                    mIntent.putExtra("type", "pic");
                                    startActivity(mIntent);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    XYToast.warning("缺少必要权限");
                                }
                            });
                            break;
                        case PIC_MORE:
                            // Same storage permission flow, leading to ImgListActivity with type
                            // "pic".
                            Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .build(), new AcpListener() {
                                @Override
                                public void onGranted() {
                                    mIntent = new Intent(MainActivity.this, ImgListActivity.class);
                                    mIntent.putExtra("type", "pic");
                                    startActivity(mIntent);
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    XYToast.warning("缺少必要权限");
                                }
                            });
                            break;
                        // These three cases need no permission and go through
                        // ActivityUtil.skipActivity.
                        case NOTE:
                            ActivityUtil.skipActivity(MainActivity.this, NoteActivity.class);
                            break;
                        case HISTORY:
                            ActivityUtil.skipActivity(MainActivity.this, HistoryActivity.class);
                            break;
                        case HHELP:
                            ActivityUtil.skipActivity(MainActivity.this, HelpActivity.class);
                            break;
                    }
                }
            });
            return view;
        }
    }
}
