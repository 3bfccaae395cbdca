/*
 * Shows the settings screen and turns its controls into saved preferences and side effects: a
 * status-bar notification, a floating menu, a double-home option, plus feedback mail, sharing, an
 * upgrade check, exit and pages for permissions and agreements. ButterKnife fills the annotated
 * fields in onCreate, and every click reaches onViewClicked, which dispatches on the view id.
 * onResume reloads the switch states from DataUtil and reapplies them, showing or cancelling the
 * notification and posting a ShowFloatMenuBean on EventBus. onViewClicked calls onResume after the
 * floating switch changes, so the switch and the menu follow the saved value.
 */
package com.syvolin.locr.Activity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.lmiot.toastlibrary.XYToast;
import com.tencent.bugly.beta.Beta;
import com.syvolin.locr.App.MyApp;
import com.syvolin.locr.Bean.ShowFloatMenuBean;
import com.syvolin.locr.R;
import com.syvolin.locr.Util.DataUtil;
import com.syvolin.locr.Util.LayoutDialogUtil;
import com.syvolin.locr.Util.OCRUtils;
import com.syvolin.locr.Util.PhoneUtil;
import com.syvolin.noticlibrary.SDK.NoticSDK;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_fast_layout)
    LinearLayout mIdFastLayout;
    @Bind(R.id.id_notic_switch)
    SwitchCompat mIdNoticSwitch;
    @Bind(R.id.id_notic_layout)
    LinearLayout mIdNoticLayout;
    @Bind(R.id.id_home_switch)
    SwitchCompat mIdHomeSwitch;
    @Bind(R.id.id_home_layout)
    LinearLayout mIdHomeLayout;
    @Bind(R.id.id_float_layout)
    LinearLayout mIdFloatLayout;
    @Bind(R.id.id_bt_quetion)
    LinearLayout mIdBtQuetion;
    @Bind(R.id.id_bt_share)
    LinearLayout mIdBtShare;
    @Bind(R.id.id_version)
    TextView mIdVersion;
    @Bind(R.id.id_permission)
    LinearLayout mIdPermission;
    @Bind(R.id.id_server_text)
    TextView mIdServerText;
    @Bind(R.id.id_server)
    LinearLayout mIdServer;
    @Bind(R.id.id_server_line)
    View mIdServerLine;
    @Bind(R.id.id_private)
    LinearLayout mIdPrivate;
    @Bind(R.id.id_show)
    TextView mIdShow;
    @Bind(R.id.id_bt_exit)
    TextView mIdBtExit;
    @Bind(R.id.id_front_switch)
    SwitchCompat mIdFrontSwitch;
    @Bind(R.id.id_bt_update)
    LinearLayout mIdBtUpdate;

    /**
     * Reused for each page that onViewClicked opens; only the most recently built Intent is kept.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Has to run after setContentView, because the views are looked up in the inflated layout;
        // before this call every annotated field is null.
        ButterKnife.bind(this);
        // With DataUtil.isGDT set, the service-agreement entry and its divider line are hidden
        // together, while the privacy entry stays visible.
        if (DataUtil.isGDT) {
            mIdServer.setVisibility(View.GONE);
            mIdServerLine.setVisibility(View.GONE);
        }
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                // Only the back action does anything, closing this screen; title and menu clicks
                // are ignored.
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // getVersion returns an empty string if the lookup fails, in which case only the label
        // text is shown.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
        mIdNoticSwitch.setChecked(DataUtil.getNoticOCR(this));
        if (DataUtil.getNoticOCR(this)) {
            Intent intent = new Intent("com.syvolin.locr_ocr");
            // The tap action here is a broadcast with the custom action string, request code 0 and
            // no flags.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                    0, intent, 0);
            // The same id is used wherever this class shows or cancels the notification, so every
            // call refers to one notification.
            NoticSDK.getInstance().showNormalNotic(MyApp.getContext(), 1690,
                    "文字识别免费版", "点击通知栏即可识别屏幕文字", R.drawable.icon_small,
                    pendingIntent, false, false);
        } else {
            NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1690);
        }
        // The double-home switch only shows its stored value here and triggers nothing else.
        mIdHomeSwitch.setChecked(DataUtil.getDoubleHome(this));
        mIdFrontSwitch.setChecked(DataUtil.getShowFlow(this));
        // Posts the floating-menu state on every resume, so subscribers get the current setting
        // each time the screen comes back to the foreground.
        if (DataUtil.getShowFlow(this)) {
            EventBus.getDefault().post(new ShowFloatMenuBean(true));
        } else {
            EventBus.getDefault().post(new ShowFloatMenuBean(false));
        }
    }

    @OnClick({R.id.id_bt_update, R.id.id_front_switch, R.id.id_bt_exit, R.id.id_notic_switch, R.id.id_home_switch, R.id.id_bt_quetion, R.id.id_bt_share, R.id.id_permission, R.id.id_server, R.id.id_private, R.id.id_show})
    public void onViewClicked(View view) {
        // An id that none of the cases match is ignored.
        switch (view.getId()) {
            case R.id.id_bt_update:
                Beta.checkUpgrade();
                break;
            // The app exits only when the dialog reports true; a false result leaves everything as
            // it was.
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        }, false);
                break;
            case R.id.id_front_switch:
                // The click listener runs after the switch has already toggled, so isChecked is
                // the state the user just chose.
                if (mIdFrontSwitch.isChecked()) {
                    // Without float permission nothing is saved: the switch is turned back off and
                    // the permission settings page opens instead.
                    if (OCRUtils.checkFloatPermission(this)) {
                        DataUtil.setShowFlow(this, true);
                        EventBus.getDefault().post(new ShowFloatMenuBean(true));
                    } else {
                        mIdFrontSwitch.setChecked(false);
                        OCRUtils.gotoFloatSetting(this);
                    }
                } else {
                    // Switching off resets the stored float position to 300,300 before saving
                    // false, so the menu starts at that point the next time it is shown.
                    DataUtil.setFloatX(MyApp.getContext(), 300);
                    DataUtil.setFloatY(MyApp.getContext(), 300);
                    DataUtil.setShowFlow(this, false);
                    EventBus.getDefault().post(new ShowFloatMenuBean(false));
                }
                // Re-reads the stored values. For example, if permission was missing, the saved
                // flag is unchanged, so the switch shows that saved value and the matching
                // ShowFloatMenuBean is posted again.
                onResume();
                break;
            case R.id.id_notic_switch:
                // Saves true and then shows the notification, whose tap opens IntentActivity.
                if (mIdNoticSwitch.isChecked()) {
                    DataUtil.setNoticOCR(this, true);
                    Intent intent = new Intent(this, IntentActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this,
                            0, intent, 0);
                    NoticSDK.getInstance().showNormalNotic(MyApp.getContext(), 1690,
                            "文字识别免费版", "点击通知栏即可识别屏幕文字", R.drawable.ocr,
                            pendingIntent, false, false);
                } else {
                    DataUtil.setNoticOCR(this, false);
                    NoticSDK.getInstance().cancelNotic(MyApp.getContext(), 1690);
                }
                break;
            case R.id.id_home_switch:
                // Needs the same float permission as the floating switch; without it the switch is
                // unchecked and nothing is saved, and no settings page opens.
                if (mIdHomeSwitch.isChecked()) {
                    if (OCRUtils.checkFloatPermission(this)) {
                        DataUtil.setDoubleHome(this, true);
                    } else {
                        mIdHomeSwitch.setChecked(false);
                    }
                } else {
                    DataUtil.setDoubleHome(this, false);
                }
                break;
            case R.id.id_bt_quetion:
                // 发送邮件
                sendMail();
                break;
            case R.id.id_bt_share:
                // 分享
                shareapk();
                break;
            case R.id.id_permission:
                // 跳转到权限页面
                mIntent = new Intent(this, PermissionActivity.class);
                startActivity(mIntent);
                break;
            case R.id.id_server:
                // 跳转到服务页面
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", "file:///android_asset/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                // 跳转到隐私页面
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "file:///android_asset/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_show:
                // 显示动画
                showGif();
                break;

        }
    }

    /**
     * Builds a mailto ACTION_SENDTO Intent whose body lists the phone brand and model followed by
     * a problem-description prompt, and whose subject ends with the app version. If no app can
     * take it, startActivity throws, and the catch shows a warning toast instead of crashing.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String str = getString(R.string.phone_brand) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.phone_model) + PhoneUtil.getModel() + "\n" +
                    getString(R.string.problem_description);
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject) +
                    getVersion());
            data.putExtra(Intent.EXTRA_TEXT, str);
            startActivity(data);
        } catch (Exception e) {
            XYToast.warning(getString(R.string.no_mail_app));
            e.printStackTrace();
        }
    }

    /**
     * 分享apk连接地址
     */
    private void shareapk() {
        // Shares the download link as plain text through a chooser, so the user picks the target
        // app each time.
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT, "https://downloads.example/download/HelpVideo/freeocr/freeocr.apk");
        textIntent.setType("text/plain");
        startActivity(Intent.createChooser(textIntent, getString(R.string.share_to)));
    }

    /**
     * 获取版本号
     */
    private String getVersion() {
        // Reads versionName for this app's own package from PackageManager; any failure is printed
        // and leads to the empty-string return below.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 显示gif图片
     */
    private void showGif() {
        // Builds the dialog from the gif layout and wires its confirm button to dismiss that same
        // dialog.
        final Dialog dailog = LayoutDialogUtil.createDailog(this, R.layout.dialog_gif);
        TextView tv_sure = dailog.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });
    }
}
