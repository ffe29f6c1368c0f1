package music.base.app;

import android.app.ActivityManager;
import android.content.Context;

import com.jalvavo.music.AppGlobalsKt;

/**
 * Readies the app for Process.killProcess: its tasks are finished and removed first, so the
 * system does not bring the last screen back in a new process.
 */
public class AppExitHandler {

    public static void prepareExit() {
        ActivityManager manager = (ActivityManager) AppGlobalsKt.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            task.finishAndRemoveTask();
        }
    }
}
