package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.newgbuter.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsWatcherTaskTest {

    Application app = RuntimeEnvironment.getApplication();
    ActivityManager activityManager = app.getSystemService(ActivityManager.class);

    void device(String foreground, String keyboardPackage) {
        var process = new ActivityManager.RunningAppProcessInfo();
        process.processName = foreground;
        shadowOf(activityManager).setProcesses(List.of(process));
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(keyboardPackage, "Keyboard", "Keyboard", null)));
    }

    Intent run() {
        new SettingsWatcherTask(app, false).run();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensMainActivityOnceSettingsIsInFrontAndKeyboardEnabled() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        device("com.android.settings", app.getPackageName());
        Intent started = null;
        for (int i = 0; i < 50 && (started = shadowOf(app).getNextStartedActivity()) == null; i++) Thread.sleep(100);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void branches() {
        device("com.android.settings", "other.keyboard");
        assertNull(run());
        device("other.app", app.getPackageName());
        assertNull(run());
        var task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(activityManager).setTasks(List.of(task));
        device(app.getPackageName(), app.getPackageName());
        activityManager.getRunningAppProcesses().get(0).importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertNotNull(run());
    }
}
