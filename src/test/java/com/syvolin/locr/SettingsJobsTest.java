/*
 * Robolectric tests that drive the settings screen the way a user reaches it, from the home
 * screen's title-bar menu. They then check what each switch and row leaves behind: stored flags,
 * posted notifications, started intents, dialogs, toasts, database rows and system settings.
 * Screen capture is fed through the system property locr.screen, which settings() points at a
 * generated text image and the @After method clears, so a test that never sets it runs without
 * that image. Float-menu tests go through menu(), which first turns the float switch on with
 * overlay() granting the overlay op; overlay() replaces the app-ops service behind AppOpsManager,
 * so later calls stack on earlier ones. Work that clicks post to the main looper only runs once
 * click() or another helper idles it, so assertions come after those calls.
 */
package com.syvolin.locr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.syvolin.locr.Activity.IntentActivity;
import com.syvolin.locr.Activity.MainActivity;
import com.syvolin.locr.Activity.PermissionActivity;
import com.syvolin.locr.Activity.SettingActivity;
import com.syvolin.locr.Activity.WebViewActivity;
import com.syvolin.locr.App.MyApp;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.Bean.NoteBeanSqlUtil;
import com.syvolin.locr.Service.MyTileService;
import com.syvolin.locr.Util.DataUtil;
import com.syvolin.locr.Util.TimeUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * The settings screen and the system entries it turns on: notification, float button and its tool
 * menu, quick settings tile, and the other rows. The "screen" is an image with printed text.
 */
public class SettingsJobsTest extends AppTest {

    /**
     * Robolectric's test application, used for system services, stored settings and reading back
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Home activity built by settings(); kept so the exit test can check that it finishes as well.
     */
    private Activity home;

    @After
    public void clearScreen() {
        // Clearing the path after every test means the next test starts without a screen image
        // unless it sets its own.
        System.clearProperty("locr.screen");
    }

    /** Home screen, then its title menu to the settings, as a person gets there. */
    private ActivityController<SettingActivity> settings(String screenText) throws Exception {
        // A null text leaves the property unset, for tests that never capture the screen;
        // otherwise the path of a textImage built from both given lines is published before any
        // activity starts.
        if (screenText != null) {
            System.setProperty("locr.screen", textImage("screen", screenText, "屏幕文字").getPath());
        }
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the title bar's menu icon starts the settings screen; that started intent is
        // taken from the home activity and used to build SettingActivity.
        home.findViewById(com.lmiot.tiblebarlibrary.R.id.tb_menu_iv).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs anything the click posted, so the assertion after a click
        // sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started activity recorded by the application's shadow; each call consumes
     * one, so repeated calls return successive starts.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * What the system answers for op 24 that OCRUtils.checkFloatPermission asks by reflection
     * (AppOpsManager.checkOp(int, int, String), which ShadowAppOpsManager.setMode does not reach).
     */
    private static void overlay(Context context, boolean allowed) throws Exception {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The private mService field of AppOpsManager is swapped for a dynamic proxy of the hidden
        // IAppOpsService interface, loaded by name because it is not public API.
        Field field = AppOpsManager.class.getDeclaredField("mService");
        field.setAccessible(true);
        Object real = field.get(ops);
        Class<?> type = Class.forName("com.android.internal.app.IAppOpsService");
        // checkOperationForDevice answers 0 (MODE_ALLOWED) or 1 (MODE_IGNORED), and every other
        // call goes to the service that was there before. A second call wraps the first proxy, and
        // the newest answer wins because it is returned without forwarding.
        field.set(ops, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) ->
                m.getName().equals("checkOperationForDevice") ? (allowed ? 0 : 1) : m.invoke(real, a)));
    }

    /** Settings.System.canWrite asks the app op WRITE_SETTINGS. */
    private void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS op for this app's uid and package; MODE_ALLOWED lets the
        // brightness bar write, and MODE_ERRORED is expected to send the user to the permission
        // screen instead.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    /** Waits for a recognition to open the result screen and returns the text it shows. */
    private String result() throws Exception {
        // Peeks rather than pops, so that nextFromApp can still take the same started result
        // activity.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return ((EditText) nextFromApp().findViewById(R.id.id_result)).getText().toString();
    }

    /** Float switch on (overlay allowed) unless it is, then a tap on the float button; returns the tool menu. */
    private Dialog menu(SettingActivity settings) throws Exception {
        // Only the first call in a test flips the switch. Later calls find the button already
        // shown and just tap it again, since flipping would turn the float button off.
        if (MyApp.getInstance().mFloatView == null) {
            overlay(settings, true);
            click(settings.findViewById(R.id.id_front_switch));
        }
        click(MyApp.getInstance().mFloatView);
        // The latest dialog is taken as the tool menu, so nothing else may open a dialog between
        // the tap and this read.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noticSwitchPostsNotificationWhoseTapAndBroadcastRecogniseTheScreenAndOffRemovesIt() throws Exception {
        ActivityController<SettingActivity> controller = settings("Screen text OCR");
        SettingActivity settings = controller.get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Turning the switch on is expected to store the flag and post notification 1690.
        click(settings.findViewById(R.id.id_notic_switch));
        assertTrue(DataUtil.getNoticOCR(app));
        // Sending the content intent first goes through IntentActivity, which must already be
        // finishing. A recognition then follows, whose result screen shows both lines of the
        // screen image, and one history row is stored.
        shadowOf(nm).getNotification(1690).contentIntent.send();
        Activity noScreen = nextFromApp();
        assertTrue(noScreen instanceof IntentActivity && noScreen.isFinishing());
        String text = result();
        assertTrue(text, text.contains("Screen text") && text.contains("屏幕文字"));
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());

        // After a pause and resume, the notification is expected to carry a broadcast
        // PendingIntent; sending it recognises again and adds a second history row.
        controller.pause().resume();
        PendingIntent again = shadowOf(nm).getNotification(1690).contentIntent;
        assertTrue(shadowOf(again).isBroadcastIntent());
        again.send();
        assertTrue(result().contains("Screen text"));
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll().size());

        // Turning the switch off clears the flag and removes notification 1690.
        click(settings.findViewById(R.id.id_notic_switch));
        assertFalse(DataUtil.getNoticOCR(app));
        assertNull(shadowOf(nm).getNotification(1690));
    }

    @Test
    public void floatSwitchNeedsOverlayThenShowsButtonAtStoredPlaceWhoseTapOpensTheToolMenu() throws Exception {
        SettingActivity settings = settings(null).get();
        SwitchCompat floatSwitch = settings.findViewById(R.id.id_front_switch);
        // With the overlay refused, the switch must stay off, nothing is stored, no float button
        // exists, and the overlay permission screen is opened.
        overlay(settings, false);
        click(floatSwitch);
        assertFalse(floatSwitch.isChecked() || DataUtil.getShowFlow(app));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(settings).getNextStartedActivity().getAction());
        assertNull(MyApp.getInstance().mFloatView);

        // The stored place 40,500 must be where the button appears.
        DataUtil.setFloatX(app, 40);
        DataUtil.setFloatY(app, 500);
        Dialog menu = menu(settings);
        assertTrue(floatSwitch.isChecked() && DataUtil.getShowFlow(app));
        View button = MyApp.getInstance().mFloatView;
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) button.getLayoutParams();
        assertEquals(40, place.x);
        assertEquals(500, place.y);
        // Drag: DOWN at 0,0, then MOVE and UP at 50,50, is a 50-pixel move on each axis, so the
        // stored place must become 40+50 = 90 and 500+50 = 550.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float at = action == MotionEvent.ACTION_DOWN ? 0 : 50;
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0));
        }
        assertEquals(90, DataUtil.getFloatX(app));
        assertEquals(550, DataUtil.getFloatY(app));
        // The menu stays open through the drag, and its window must show every label listed below.
        assertTrue(menu.isShowing());
        String words = texts(menu.getWindow().getDecorView());
        for (String word : new String[]{"区域识别", "全屏识别", "区域截图", "全屏截图", "添加笔记", "快捷拨号", "微信扫码",
                "支付宝扫码", "付款码", "收款码", "亮度", "音量"}) {
            assertTrue(word, words.contains(word));
        }

        // Turning the float switch off removes the button, clears the flag and resets the stored
        // place to 300,300.
        click(floatSwitch);
        assertNull(MyApp.getInstance().mFloatView);
        assertFalse(DataUtil.getShowFlow(app));
        assertEquals(300, DataUtil.getFloatX(app));
        assertEquals(300, DataUtil.getFloatY(app));
    }

    @Test
    public void menuRecognisesRegionAndSharesBothCaptures() throws Exception {
        SettingActivity settings = settings("Screen text OCR").get();
        // menu_01 is expected to recognise the screen image and open a result screen.
        click(menu(settings).findViewById(R.id.menu_01));
        assertTrue(result().contains("Screen text"));
        // menu_03 and menu_04 each reopen the menu and must start a chooser whose wrapped
        // ACTION_SEND carries a stream Uri pointing at an existing file.
        for (int tool : new int[]{R.id.menu_03, R.id.menu_04}) {
            click(menu(settings).findViewById(tool));
            Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(new File(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).isFile());
        }
    }

    @Test
    public void menuAddsNoteDialsAskedNumberAndOpensScanAndPayShortcuts() throws Exception {
        SettingActivity settings = settings(null).get();
        // menu_05 opens a note dialog; saving stores the typed text as the first note.
        click(menu(settings).findViewById(R.id.menu_05));
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.id_edit)).setText("buy milk");
        click(note.findViewById(R.id.id_save));
        assertEquals("buy milk", NoteBeanSqlUtil.getInstance().searchAll().get(0).getNoteText());

        // With CALL_PHONE denied, confirming a number shows the permission hint toast and opens
        // this app's details settings.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        click(menu(settings).findViewById(R.id.menu_06));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.id_edit)).setText("10086");
        click(ask.findViewById(R.id.tv_sure));
        assertEquals(app.getString(R.string.call_permission_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        // Once the permission is granted, a plain tap dials the number typed earlier without
        // asking again.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(menu(settings).findViewById(R.id.menu_06));
        assertEquals("tel:10086", started().getDataString());
        // A long press reopens the number dialog prefilled with the stored number; the new number
        // is dialed and replaces the stored one.
        menu(settings).findViewById(R.id.menu_06).performLongClick();
        EditText number = ShadowDialog.getLatestDialog().findViewById(R.id.id_edit);
        assertEquals("10086", number.getText().toString());
        number.setText("10010");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("tel:10010", started().getDataString());
        assertEquals("10010", DataUtil.getCallNum(app));

        // A launcher activity is registered for the scan target package so the shortcut can
        // resolve; the started intent must name that component and carry the shortcut extra.
        ComponentName weixin = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weixin);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weixin, launcher);
        click(menu(settings).findViewById(R.id.menu_07));
        Intent scan = started();
        assertEquals(weixin, scan.getComponent());
        assertTrue(scan.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        // Each of the three pay tools starts a URI with its own saId, matched by index.
        int[] tools = {R.id.menu_08, R.id.menu_09, R.id.menu_10};
        String[] saIds = {"10000007", "20000056", "20000123"};
        for (int i = 0; i < 3; i++) {
            click(menu(settings).findViewById(tools[i]));
            assertEquals("alipayqr://platformapi/startapp?saId=" + saIds[i], started().getDataString());
        }
    }

    @Test
    public void menuBarsWriteBrightnessOrAskForTheRightAndSetMediaVolume() throws Exception {
        SettingActivity settings = settings(null).get();
        // With WRITE_SETTINGS allowed, brightness progress 100 must land as 100 in
        // Settings.System. Volume progress 50 must land as half the music stream maximum, rounded
        // down by integer division (a maximum of 15 gives 7).
        writeSettings(AppOpsManager.MODE_ALLOWED);
        Dialog menu = menu(settings);
        ((SeekBar) menu.findViewById(R.id.seekbar_light)).setProgress(100);
        assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        ((SeekBar) menu.findViewById(R.id.seekbar_volume)).setProgress(50);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With the op errored, moving the brightness bar must close the menu, toast the permission
        // hint and open the write-settings screen.
        writeSettings(AppOpsManager.MODE_ERRORED);
        menu = menu(settings);
        ((SeekBar) menu.findViewById(R.id.seekbar_light)).setProgress(30);
        assertFalse(menu.isShowing());
        assertEquals("请先打开权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started().getAction());
    }

    @Test
    public void tileInManifestStartsScreenRecognition() throws Exception {
        // There is no settings() call here, so the screen image path is set directly.
        System.setProperty("locr.screen", textImage("screen", "Tile text OCR").getPath());
        // Resolving the quick-settings tile action to MyTileService shows the manifest declares
        // the tile service.
        Intent bind = new Intent("android.service.quicksettings.action.QS_TILE").setPackage(app.getPackageName());
        assertEquals(MyTileService.class.getName(),
                app.getPackageManager().queryIntentServices(bind, 0).get(0).serviceInfo.name);
        // Clicking the tile is expected to recognise the screen and count one recognition for
        // today.
        Robolectric.buildService(MyTileService.class).create().get().onClick();
        assertTrue(result().contains("Tile text"));
        assertEquals(1, DataUtil.getAccountingNum(app, TimeUtils.getAlarmTimeDay()));
    }

    @Test
    public void tileWithFailedCaptureRecognisesStoresAndOpensNothing() throws Exception {
        // locr.screen is unset here, so the capture has no image to read.
        Robolectric.buildService(MyTileService.class).create().get().onClick();
        // No started activity is expected to wait on, so the looper is idled twenty times with 50
        // ms sleeps, about one second, before checking that nothing happened.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertEquals(0, DataUtil.getAccountingNum(app, TimeUtils.getAlarmTimeDay()));
    }

    @Test
    public void afterFiftyTodayFullScreenRecognitionWarnsPassesTheAdAndGoesOn() throws Exception {
        SettingActivity settings = settings("Full screen OCR").get();
        // With fifty recognitions already counted today, the limit toast appears, yet the
        // recognition still runs and the count reaches 51.
        DataUtil.setAccountingNum(app, TimeUtils.getAlarmTimeDay(), 50);
        click(menu(settings).findViewById(R.id.menu_02));
        assertEquals("当天识别次数已经到底上限，需要广告广告才可以继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(result().contains("Full screen"));
        assertEquals(51, DataUtil.getAccountingNum(app, TimeUtils.getAlarmTimeDay()));
    }

    @Test
    public void rowsOpenMailShareAndPagesAndShowTheDemo() throws Exception {
        SettingActivity settings = settings(null).get();
        // The question row must start a mailto intent, and the share row a chooser whose wrapped
        // text ends with the apk file name.
        click(settings.findViewById(R.id.id_bt_quetion));
        assertEquals("mailto:feedback@mail.example", shadowOf(settings).getNextStartedActivity().getDataString());
        click(settings.findViewById(R.id.id_bt_share));
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("freeocr.apk"));

        // The permission row opens PermissionActivity, whose title bar text menu opens the privacy
        // page.
        click(settings.findViewById(R.id.id_permission));
        Activity permission = next(settings);
        assertEquals(PermissionActivity.class, permission.getClass());
        click(permission.findViewById(com.lmiot.tiblebarlibrary.R.id.tb_menu_tv));
        assertPage(next(permission), "《隐私政策》", "private.html");
        // The server and privacy rows each open a WebViewActivity page, checked by assertPage.
        click(settings.findViewById(R.id.id_server));
        assertPage(next(settings), "《服务协议》", "server.html");
        click(settings.findViewById(R.id.id_private));
        assertPage(next(settings), "《隐私政策》", "private.html");

        // The demo dialog must close on its confirm button.
        click(settings.findViewById(R.id.id_show));
        Dialog demo = ShadowDialog.getLatestDialog();
        click(demo.findViewById(R.id.tv_sure));
        assertFalse(demo.isShowing());
    }

    private void assertPage(Activity page, String title, String asset) throws Exception {
        assertEquals(WebViewActivity.class, page.getClass());
        assertTrue(texts(page.getWindow().getDecorView()).contains(title));
        WebView web = page.findViewById(R.id.id_webview);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        assertTrue(app.getAssets().open(asset).available() > 0);
    }

    @Test
    public void homeSwitchNeedsOverlayUpdateDoesNotCrashAndExitAsksThenClosesAll() throws Exception {
        SettingActivity settings = settings(null).get();
        SwitchCompat homeSwitch = settings.findViewById(R.id.id_home_switch);
        // A refused overlay keeps the home switch off. After overlay() is called again with true,
        // the newest proxy answers allowed and the flag is stored.
        overlay(settings, false);
        click(homeSwitch);
        assertFalse(homeSwitch.isChecked() || DataUtil.getDoubleHome(app));
        overlay(settings, true);
        click(homeSwitch);
        assertTrue(DataUtil.getDoubleHome(app));

        // The update row must not finish the screen.
        click(settings.findViewById(R.id.id_bt_update));
        assertFalse(settings.isFinishing());

        // The exit row asks in a dialog; cancel keeps the screen, and confirm finishes both the
        // settings and the home activity kept by settings().
        click(settings.findViewById(R.id.id_bt_exit));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您是否要退出APP?"));
        click(ask.findViewById(R.id.tv_cancel));
        assertFalse(settings.isFinishing());
        click(settings.findViewById(R.id.id_bt_exit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(settings.isFinishing() && home.isFinishing());
    }
}
