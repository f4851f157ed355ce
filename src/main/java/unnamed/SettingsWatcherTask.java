package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.newgbuter.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

public class SettingsWatcherTask extends TimerTask {

    Context context;
    ActivityManager activityManager;

    @SuppressLint("Instantiatable")
    public SettingsWatcherTask(Context context, boolean isPerformedHaptic) {
        this.context = context;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    // Opens MainActivity once the settings app is in front and this keyboard has been enabled.
    @Override
    public void run() {
        // If every lookup below throws, this default stays, so the settings check passes and only
        // the enabled-keyboard check decides.
        String foregroundPackageName = "com.android.settings";
        try {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (!runningTasks.isEmpty() && runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {}

            foregroundPackageName = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ?
                    activityManager.getRunningAppProcesses().stream().filter(p -> p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                            .findFirst().map(p -> p.processName).orElse(foregroundPackageName) :
                    activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();

        } catch (Exception ex) {
            try {
                foregroundPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            } catch (Exception e) {
            }
        }

        if (foregroundPackageName.equals("com.android.settings")) {
            if (isInputMethodEnabled(context)) {
                Intent i = new Intent(context, MainActivity.class);
                // NEW_TASK lets a non-activity context start the activity; CLEAR_TASK clears that
                // task's existing activities.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
                // Stops further runs, so MainActivity opens at most once per task.
                cancel();
            }
        }
    }

    private boolean isInputMethodEnabled(Context baseContext) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                baseContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> ims = inputMethodManager.getEnabledInputMethodList();
        // Matches this package name anywhere in the list's text, so any enabled input method from
        // this package counts.
        if (ims.toString().contains(baseContext.getPackageName()))
            return true;
        return false;
    }

}
