/*
 * Captures the screen, either a user-chosen rectangle or the whole screen, and then runs text
 * recognition on the saved image or offers it to a share chooser. It also builds a bottom menu
 * dialog whose buttons lead to these captures, a note editor, a phone call, external apps, and
 * brightness and volume sliders. Every recognition entry point first reads a per-day counter from
 * DataUtil. At 50 or more, an ad is shown through ADSDK and the work continues in the ad's
 * callback, and each recognition result adds one to that counter. Two static fields are shared:
 * bottomDailog holds whichever dialog was built last, and intent is overwritten by each launcher
 * method. Every screen started here carries FLAG_ACTIVITY_NEW_TASK, because most calls go through
 * the context from MyApp rather than a caller's Activity.
 */
package com.syvolin.locr.Util;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yideng.loaddialoglibrary.LmiotDialog;
import com.lmiot.toastlibrary.XYToast;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.syvolin.locr.AD.SDK.ADSDK;
import com.syvolin.locr.Activity.ResultActivity;
import com.syvolin.locr.App.MyApp;
import com.syvolin.locr.Bean.ChaneNoteBean;
import com.syvolin.locr.Bean.HistoryBean;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.Bean.NoteBean;
import com.syvolin.locr.Bean.NoteBeanSqlUtil;
import com.syvolin.locr.R;
import com.syvolin.locr.inteface.OnBasicListener;
import com.syvolin.ocrlibrary.OCRSDK;
import com.syvolin.screenshortlibrary.ShortCutSDK;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OCRUtils {


    /**
     * Entry point for rectangle capture plus recognition, using the count stored under the current
     * TimeUtils day key. With 49 recognitions the else branch goes straight on; with 50 a warning
     * toast and an ad come first. The ad callback ignores isFinish, so cutMethod runs whenever the
     * listener fires, whether or not the ad was finished.
     */
    public static void startCutAndOCR() {
        int currDayNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
        if (currDayNum >= 50) {
            XYToast.warning("当天识别次数已经到底上限，需要广告广告才可以继续！");
            ADSDK.getInstance().chosADShow(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean isFinish) {
                    cutMethod();
                }
            });
        } else {
            cutMethod();
        }
    }

    /**
     * Repeats the same day-count check before calling cut02. When reached from startCutAndOCR's ad
     * callback with the count still at 50 or more, it shows the warning and an ad again before the
     * capture starts; below 50 it goes straight to cut02.
     */
    private static void cutMethod() {
        int currDayNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
        if (currDayNum >= 50) {
            XYToast.warning("当天识别次数已经到底上限，需要广告广告才可以继续！");
            ADSDK.getInstance().chosADShow(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean isFinish) {
                    cut02();
                }
            });
        } else {
            cut02();
        }
    }

    /**
     * Vibrates and collapses the notification panel, then asks ShortCutSDK for a user-chosen
     * rectangle saved under the FreeOCR name with a fresh id from TimeUtils.createID. On success
     * it counts the recognition, shows a toast, writes a history row, hides the loading dialog and
     * opens ResultActivity, in that order.
     */
    private static void cut02() {
        ClickUtils.onlyVibrate(MyApp.getContext());
        closeNotification(MyApp.getContext());
        // A capture that did not finish ends here; otherwise filePath is passed to recognition.
        ShortCutSDK.getInstance().cutByRect(MyApp.getContext(), "FreeOCR", TimeUtils.createID(), new ShortCutSDK.OnCutRectListener() {
            @Override
            public void result(boolean isFinish, String filePath) {
                if (!isFinish) {
                    return;
                }
                try {
                    // If starting recognition throws, the exception is printed and dropped, so
                    // nothing is counted and no screen opens for that capture.
                    OCRSDK.getInstance().startOCR(MyApp.getContext(), filePath, new OCRSDK.OnORCResultListener() {
                        @Override
                        public void result(String ocrResult) {
                            LogUtil.d("文字识别结果：", ocrResult);
                            // The day counter is raised only here, once recognition reports a
                            // result, so a cancelled capture costs nothing. Example: a stored 49
                            // becomes 50, and the next start takes the ad branch.
                            int currDayNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils
                                    .getAlarmTimeDay()) + 1;
                            DataUtil.setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(),
                                    currDayNum);
                            XYToast.success("识别成功！");

                            //插入历史记录
                            HistoryBean historyBean = new HistoryBean(null, filePath, ocrResult,
                                    "", TimeUtils.getCurrentTime());
                            // The row keeps the path of the captured file together with the
                            // recognised text and the current time from TimeUtils.
                            HistoryBeanSqlUtil.getInstance().add(historyBean);

                            // The LmiotDialog loading dialog is hidden before the result screen is
                            // opened.
                            LmiotDialog.hidden();
                            // Only the image path travels in the intent, under the key imgPath;
                            // the recognised text is not put into it.
                            Intent intent = new Intent(MyApp.getInstance(), ResultActivity.class);
                            intent.putExtra("imgPath", filePath);
                            // NEW_TASK lets the start succeed from a context that is not an
                            // Activity. CLEAR_TOP closes any activities above an existing
                            // ResultActivity in the task, so that instance receives the intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MyApp.getContext().startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Entry point for full-screen capture plus recognition. It uses the same threshold of 50 and
     * the same ad gate as startCutAndOCR, but checks only once before calling full().
     */
    public static void startFullAndOCR() {
        int currDayNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
        if (currDayNum >= 50) {
            XYToast.warning("当天识别次数已经到底上限，需要广告广告才可以继续！");
            ADSDK.getInstance().chosADShow(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean isFinish) {
                    full();
                }
            });
        } else {
            full();
        }
    }

    /**
     * Follows the same sequence as cut02, except that cutFull captures the whole screen, so the
     * user draws no rectangle.
     */
    private static void full() {
        ClickUtils.onlyVibrate(MyApp.getContext());
        closeNotification(MyApp.getContext());
        ShortCutSDK.getInstance().cutFull(MyApp.getContext(), "FreeOCR", TimeUtils.createID(), new ShortCutSDK.OnCutFullListener() {
            @Override
            public void result(boolean isFinish, String filePath) {
                if (!isFinish) {
                    return;
                }
                try {
                    OCRSDK.getInstance().startOCR(MyApp.getContext(), filePath, new OCRSDK.OnORCResultListener() {
                        @Override
                        public void result(String ocrResult) {
                            LogUtil.d("文字识别结果：", ocrResult);
                            int currDayNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils
                                    .getAlarmTimeDay()) + 1;
                            DataUtil.setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(),
                                    currDayNum);
                            XYToast.success("识别成功！");

                            //插入历史记录
                            HistoryBean historyBean = new HistoryBean(null, filePath, ocrResult,
                                    "", TimeUtils.getCurrentTime());
                            HistoryBeanSqlUtil.getInstance().add(historyBean);

                            LmiotDialog.hidden();
                            Intent intent = new Intent(MyApp.getInstance(), ResultActivity.class);
                            intent.putExtra("imgPath", filePath);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MyApp.getContext().startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Captures a chosen rectangle without recognition. There is no day-count check, no counter
     * increment and no history row; a finished capture goes straight to the share chooser.
     */
    public static void startCut() {
        ClickUtils.onlyVibrate(MyApp.getContext());
        closeNotification(MyApp.getContext());
        ShortCutSDK.getInstance().cutByRect(MyApp.getContext(), "FreeOCR", TimeUtils.createID(), new ShortCutSDK.OnCutRectListener() {
            @Override
            public void result(boolean isFinish, String filePath) {
                if (!isFinish) {
                    return;
                }
                shareImg(filePath);
            }
        });
    }

    /**
     * Full-screen version of startCut. Like startCut, it never touches the daily counter.
     */
    public static void startFull() {
        ClickUtils.onlyVibrate(MyApp.getContext());
        closeNotification(MyApp.getContext());
        ShortCutSDK.getInstance().cutFull(MyApp.getContext(), "FreeOCR", TimeUtils.createID(), new ShortCutSDK.OnCutFullListener() {
            @Override
            public void result(boolean isFinish, String filePath) {
                if (!isFinish) {
                    return;
                }
                shareImg(filePath);
            }
        });
    }

    public static void shareImg(String imgPath) {
        // The file URI is built straight from the path; nothing here checks that the file exists.
        Uri uri = Uri.fromFile(new File(imgPath));
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.setType("image/*");
        Intent shareIntent = Intent.createChooser(sendIntent, "分享图片");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getInstance().startActivity(shareIntent);
    }

    /**
     * Collapses the notification panel by looking up a method by name on whatever class the
     * statusbar system service returns. The method name depends on the release: collapse up to and
     * including JELLY_BEAN (API 16), and collapsePanels after that. Any failure, such as a missing
     * method or a refused call, is printed and swallowed, so the capture that called this still
     * goes ahead.
     */
    private static void closeNotification(Context cxt) {
        try {
            Object statusBarService = cxt.getSystemService("statusbar");
            Class<?> statusbarManager = statusBarService.getClass();
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusbarManager.getMethod("collapse");
            } else {
                collapse = statusbarManager.getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether app op 24 is allowed for this package, calling AppOpsManager.checkOp by
     * reflection with the calling uid and the package name. Releases before KitKat, and any
     * reflection failure, count as allowed. Otherwise only a mode of exactly MODE_ALLOWED returns
     * true, so MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all return false.
     */
    public static boolean checkFloatPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = AppOpsManager.MODE_ALLOWED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName(appOpsMgr.getClass().getName());
                Method mm = c.getDeclaredMethod("checkOp",
                        int.class, int.class, String.class);
                // When no binder call is in progress, Binder.getCallingUid returns this process's
                // own uid, so the op is checked for this app itself.
                mode = (Integer) mm.invoke(appOpsMgr, 24,
                        Binder.getCallingUid(), context.getPackageName());
            } catch (Exception ignored) {
                return true;
            }
        }
        // mode starts at MODE_ALLOWED, so an unset mode also counts as allowed.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Shared by the launcher methods below. Each one assigns a new Intent and starts it straight
     * away, so the field holds only the most recent intent.
     */
    private static Intent intent;

    /**
     * Opens the system overlay-permission screen. The package: URI asks for this app's own entry
     * rather than the full list. Failures, such as no activity handling the action, are printed
     * and ignored.
     */
    public static void gotoFloatSetting(Context context) {
        try {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the one dialog built by showMenu or addNote. Each of them dismisses and drops the
     * previous dialog before building its own. Click handlers dismiss through this field, so they
     * act on whichever dialog was created last.
     */
    private static Dialog bottomDailog;


    /**
     * Builds the bottom menu from R.layout.dialog_menu. Buttons 1 to 10 are wired by position
     * through setMenu, and button 6 also gets a long press that edits the stored phone number. The
     * brightness bar starts at the system brightness value, and the volume bar starts at the music
     * volume scaled to a percentage.
     */
    public static void showMenu() {
        // Any earlier dialog is dismissed first, so a repeated call never stacks two menus.
        if (bottomDailog != null) {
            if (bottomDailog.isShowing()) {
                bottomDailog.dismiss();
            }
            bottomDailog = null;
        }
        bottomDailog = LayoutDialogUtil.createBottomDailog(MyApp.getContext(), R.layout
                .dialog_menu, true);

        ImageView menu_01 = bottomDailog.findViewById(R.id.menu_01);
        ImageView menu_02 = bottomDailog.findViewById(R.id.menu_02);
        ImageView menu_03 = bottomDailog.findViewById(R.id.menu_03);
        ImageView menu_04 = bottomDailog.findViewById(R.id.menu_04);
        ImageView menu_05 = bottomDailog.findViewById(R.id.menu_05);
        ImageView menu_06 = bottomDailog.findViewById(R.id.menu_06);
        ImageView menu_07 = bottomDailog.findViewById(R.id.menu_07);
        ImageView menu_08 = bottomDailog.findViewById(R.id.menu_08);
        ImageView menu_09 = bottomDailog.findViewById(R.id.menu_09);
        ImageView menu_10 = bottomDailog.findViewById(R.id.menu_10);

        SeekBar seekbar_light = bottomDailog.findViewById(R.id.seekbar_light);
        TextView seekbar_light_num = bottomDailog.findViewById(R.id.seekbar_light_num);
        SeekBar seekbar_volume = bottomDailog.findViewById(R.id.seekbar_volume);
        TextView seekbar_volume_num = bottomDailog.findViewById(R.id.seekbar_volume_num);

        setMenu(menu_01, 1);
        setMenu(menu_02, 2);
        setMenu(menu_03, 3);
        setMenu(menu_04, 4);
        setMenu(menu_05, 5);
        setMenu(menu_06, 6);
        setMenu(menu_07, 7);
        setMenu(menu_08, 8);
        setMenu(menu_09, 9);
        setMenu(menu_10, 10);


        // Returning true consumes the long press, so the click handler set by setMenu(menu_06, 6)
        // does not also fire. The editor is prefilled with the stored number; saving stores the
        // new string and dials it at once.
        menu_06.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                bottomDailog.dismiss();
                ClickUtils.onlyVibrate(MyApp.getContext());
                EditDialogUtil.getInstance().edit(MyApp.getContext(), 3, "添加号码", "长按拨号图标可以修改", "请输入电话号码", DataUtil.getCallNum(MyApp.getContext()), new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String str) {
                        DataUtil.setCallNum(MyApp.getContext(), str);
                        call(MyApp.getContext(), str);
                    }
                }, true);
                return true;
            }
        });

        //初始化亮度
        seekbar_light.setProgress(getSystemBrightness(MyApp.getContext()));
        // Brightness is written on every progress step, not only when the touch ends, because the
        // work sits in onProgressChanged. The initial setProgress runs before this listener is
        // attached, so opening the menu writes nothing.
        seekbar_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                saveBrightness(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //初始化音量
        int currenVolume = getCurrentVolume(MyApp.getContext());
        int maxVolume = getMaxVolume(MyApp.getContext());
        // Converts the current volume to an integer percentage of the maximum. Example: 7 of a
        // maximum of 15 gives 700 / 15 = 46.
        int progress = 100 * currenVolume / maxVolume;

        LogUtil.d("OCRUtils", "currentVolume:" + currenVolume);
        LogUtil.d("OCRUtils", "currentVolume:" + progress);

        seekbar_volume.setProgress(progress);
        // As with brightness, each progress step sets the stream volume; controlVolume maps the
        // 0–100 bar back to volume steps.
        seekbar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                controlVolume(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Attaches one click handler per button. The handler dismisses the current bottomDailog,
     * vibrates, and then dispatches on the captured position. A position outside 1 to 10 matches
     * no case and only dismisses and vibrates.
     */
    private static void setMenu(ImageView view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDailog.dismiss();
                ClickUtils.onlyVibrate(MyApp.getContext());
                switch (position) {
                    case 1:
                        startCutAndOCR();
                        break;
                    case 2:
                        startFullAndOCR();
                        break;
                    case 3:
                        startCut();
                        break;
                    case 4:
                        startFull();
                        break;
                    case 5:
                        // addNote replaces bottomDailog with the note dialog; the menu has already
                        // been dismissed above.
                        addNote(MyApp.getContext(), true, null);

                        break;
                    case 6:
                        // With no stored number, the editor opens empty, and the entered number is
                        // saved before it is dialled. Otherwise the stored number is dialled
                        // without asking.
                        String callNum = DataUtil.getCallNum(MyApp.getContext());
                        if (TextUtils.isEmpty(callNum)) {
                            EditDialogUtil.getInstance().edit(MyApp.getContext(), 3, "添加号码", "长按拨号图标可以修改", "请输入电话号码", "", new EditDialogUtil.EditMethod() {
                                @Override
                                public void edit(String str) {
                                    DataUtil.setCallNum(MyApp.getContext(), str);
                                    call(MyApp.getContext(), str);
                                }
                            }, true);
                        } else {
                            call(MyApp.getContext(), callNum);
                        }
                        break;
                    case 7:
                        toolWxZxing(MyApp.getContext());
                        break;
                    case 8:
                        openZfbZxing(MyApp.getContext());
                        break;
                    case 9:
                        toolZfbCode(MyApp.getContext());
                        break;
                    case 10:
                        openZfbShou(MyApp.getContext());
                        break;
                }
            }
        });
    }

    /**
     * Opens the note editor as the shared bottom dialog with the keyboard raised. A null noteBean
     * means a new note; otherwise its text is preloaded. Saving non-empty text either creates a
     * NoteBean with an id from TimeUtils.createID, the literal type "text" and TimeUtils.getDay(),
     * or writes the edited text back into the given bean. It then posts ChaneNoteBean(true) on
     * EventBus so subscribers can reload.
     */
    public static void addNote(Context context, boolean isShow, NoteBean noteBean) {
        if (bottomDailog != null) {
            if (bottomDailog.isShowing()) {
                bottomDailog.dismiss();
            }
            bottomDailog = null;
        }
        bottomDailog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_note, isShow);
        final EditText editText = bottomDailog.findViewById(R.id.id_edit);
        // The window flag together with requestFocus and showSoftInput raises the keyboard as the
        // dialog opens. Focus must be on the EditText before showSoftInput is called, because that
        // call targets the focused view.
        bottomDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        if (noteBean != null) {
            String content = noteBean.getNoteText();
            editText.setText(content);
            // The selection is set after setText so the cursor lands at the end of the existing
            // text, for example at index 5 for a five-character note.
            editText.setSelection(content.length());
        }
        TextView id_save = bottomDailog.findViewById(R.id.id_save);
        id_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes on every save tap, including when the text is empty, in which
                // case nothing is stored and no event is posted.
                bottomDailog.dismiss();
                String noteText = editText.getText().toString();
                if (!TextUtils.isEmpty(noteText)) {
                    if (noteBean == null) {
                        NoteBean note = new NoteBean(null, TimeUtils.createID(), noteText, "text", "", TimeUtils.getDay());
                        NoteBeanSqlUtil.getInstance().add(note);
                        XYToast.success("添加成功！");
                    } else {
                        // The existing bean is changed in place and handed to the same add call
                        // used for new notes.
                        noteBean.setNoteText(noteText);
                        NoteBeanSqlUtil.getInstance().add(noteBean);
                        XYToast.success("修改成功！");
                    }
                    //更新数据！
                    EventBus.getDefault().post(new ChaneNoteBean(true));
                }
            }
        });


    }

    /**
     * Sets the music stream from a percentage. The input is clamped to 0–100, scaled by the stream
     * maximum with integer division, clamped again to 0..max, and applied with FLAG_SHOW_UI so the
     * system volume panel appears. Example: 46 with a maximum of 15 gives 690 / 100 = 6, so a
     * volume of 7 read as 46 is written back as 6.
     */
    public static void controlVolume(Context context, int progress) {

        int volume = progress;
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 100) {
            volume = 100;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume = volume * maxVolume / 100;
        if (volume >= maxVolume) {
            volume = maxVolume;
        }
        if (volume <= 0) {
            volume = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Returns the highest index of the music stream, which showMenu uses as the divisor for its
     * percentage.
     */
    public static int getMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return maxVolume;
    }

    /**
     * Returns the current index of the music stream, between 0 and getMaxVolume.
     */
    public static int getCurrentVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return currentVolume;
    }

    /**
     * Reads SCREEN_BRIGHTNESS from system settings. If the setting is missing, the exception is
     * printed and 0 is returned, which starts the menu's slider at its minimum.
     */
    public static int getSystemBrightness(Context context) {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Writes brightness only when checkSystemSetting allows writing system settings. Manual mode
     * is set first so the stored level is not left under automatic control; then the value is
     * stored and observers of its URI are notified. Without that right, the dialog closes, an
     * error toast shows, and the write-settings page opens on the first slider step.
     */
    public static void saveBrightness(Context context, int brightness) {
        if (checkSystemSetting(context)) {
            stopAutoBrightness(context);
            //调节亮度
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
            resolver.notifyChange(uri, null);
        } else {
            bottomDailog.dismiss();
            XYToast.err("请先打开权限！");
            gotoSystemPermissionSetting(MyApp.getContext());
        }
    }

    /**
     * Opens this app's page for ACTION_MANAGE_WRITE_SETTINGS, the right that
     * Settings.System.canWrite checks. Failures are printed and ignored.
     */
    public static void gotoSystemPermissionSetting(Context context) {
        try {
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches SCREEN_BRIGHTNESS_MODE to manual. This write needs the same write-settings right
     * that saveBrightness checks before calling it.
     */
    public static void stopAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }


    /**
     * Requests CALL_PHONE at run time through Acp. Once granted, it records the grant in DataUtil
     * and dials directly with ACTION_CALL. A refusal shows two warnings and opens the app's
     * details page in system settings. The number is used as given; an empty string still produces
     * a bare tel: URI.
     */
    public static void call(final Context context, final String phone) {//电话号码
        Acp.getInstance(MyApp.getContext()).request(new AcpOptions.Builder().setPermissions(Manifest
                .permission.CALL_PHONE).build(), new AcpListener() {
            @Override
            public void onGranted() {
                DataUtil.setPermission(MyApp.getContext(), true);
                try {
                    intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                XYToast.warning("缺少必要权限");
                Toast.makeText(MyApp.getContext(), R.string.call_permission_hint, Toast.LENGTH_LONG).show();
                // This builds a local Intent rather than reusing the shared field.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + MyApp.getContext().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Starts the launch intent of package com.tencent.mm with the boolean extra
     * LauncherUI.From.Scaner.Shortcut set. When the package is not installed, the launch intent is
     * null, and the exception thrown by putExtra is swallowed by the empty catch, so nothing
     * happens.
     */
    public static void toolWxZxing(Context context) {
        try {
            intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the alipayqr URI with saId 20000056 through ACTION_VIEW. If no installed app handles
     * the scheme, startActivity throws ActivityNotFoundException, which the empty catch swallows.
     */
    public static void toolZfbCode(Context context) {
        try {
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Works like toolZfbCode, with saId 20000123; an unhandled scheme is likewise swallowed
     * without feedback.
     */
    public static void openZfbShou(Context context) {
        try {
            //首页支付宝收款位置
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000123");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Works like toolZfbCode, with saId 10000007; an unhandled scheme is likewise swallowed
     * without feedback.
     */
    public static void openZfbZxing(Context context) {
        try {
            //直接进入扫一扫扫码界面
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true below Android 6.0, where this right is fixed at install time, and otherwise the
     * result of Settings.System.canWrite. The check always uses MyApp's context, not the context
     * argument.
     */
    public static boolean checkSystemSetting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite((MyApp.getContext()))) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Runs recognition on an image the caller already has, behind the same threshold of 50 and ad
     * gate as the capture entries. The text goes to the listener; unlike cut02, no history row is
     * written and no screen is opened.
     */
    public static void resloveImgByPath(final String imgPath, final OnBasicListener onBasicListener) {
        int currDayNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
        if (currDayNum >= 50) {
            XYToast.warning("当天识别次数已经到底上限，需要广告广告才可以继续！");
            ADSDK.getInstance().chosADShow(MyApp.getContext(), false, new ADSDK.OnADFinishListener() {
                @Override
                public void result(boolean isFinish) {
                    IMG(imgPath,onBasicListener);
                }
            });
        } else {
            IMG(imgPath,onBasicListener);
        }
    }

    /**
     * When the result arrives, the day counter is raised by one before onBasicListener receives
     * true and the text. Exceptions thrown by the listener are printed and not passed back into
     * the OCR callback; by then the count has already been stored.
     */
    private static void IMG(final String imgPath, final OnBasicListener onBasicListener) {
        OCRSDK.getInstance().startOCR(MyApp.getContext(), imgPath, new OCRSDK.OnORCResultListener() {
            @Override
            public void result(String ocrResult) {
                int currDayNum = DataUtil.getAccountingNum(MyApp.getContext(), TimeUtils
                        .getAlarmTimeDay()) + 1;
                DataUtil.setAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay(),
                        currDayNum);
                try {
                    onBasicListener.result(true,ocrResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });}
}
