/*
 * Checks the home screen reached through the app's own launcher entry: its seven rows and their
 * captions, the version line, the settings icon and the back button. The activity class is looked
 * up from the manifest rather than named in the test, so the test follows whatever a launcher
 * would open.
 */
package com.syvolin.locr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.syvolin.locr.Activity.SettingActivity;

import org.junit.Test;
import java.io.File;
import org.robolectric.RuntimeEnvironment;

/** The home screen, started from the launcher intent as a launcher would. It is also the README's start command. */
public class HomeScreenTest extends AppTest {

    @Test
    public void launcherShowsSevenEntriesAndVersionThenSettingsAndExit() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns the launcher activity declared for this package; its package and
        // class name build the intent that start runs.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity home = start(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        File png = screenshot(home, "home");
        String shown = texts(home.getWindow().getDecorView());
        System.out.println("Home screen shows:\n" + shown + "Saved " + png.getAbsolutePath());

        ListView list = home.findViewById(R.id.id_listview);
        // getChildCount counts laid-out rows, so all seven must fit on the screen.
        assertEquals(7, list.getChildCount());
        for (String entry : new String[]{"拍照单张", "拍照多张", "相册单张", "相册多张", "识别历史", "我的笔记", "使用帮助",
                "可以拍一张照片进行文字识别", "可以查看APP使用帮助"}) {
            assertTrue(entry, shown.contains(entry));
        }
        assertTrue(shown.contains("版本:1.0.0"));

        home.findViewById(com.lmiot.tiblebarlibrary.R.id.tb_menu_iv).performClick();
        Activity settings = next(home);
        assertEquals(SettingActivity.class, settings.getClass());

        home.findViewById(com.lmiot.tiblebarlibrary.R.id.tb_back).performClick();
        // Back on home must leave the settings screen opened from it finishing as well.
        assertTrue(home.isFinishing() && settings.isFinishing());
    }
}
