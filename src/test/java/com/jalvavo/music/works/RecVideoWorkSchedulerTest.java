package com.jalvavo.music.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recommended-video work, scheduled through WorkManager's own state (run synchronously).
 */
@RunWith(RobolectricTestRunner.class)
public class RecVideoWorkSchedulerTest {

    /** As work-testing's helper does: one synchronous executor, a database the test thread may use. */
    private static void useSynchronousWorkManager(Application app) {
        Configuration config = new Configuration.Builder()
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @Test
    public void schedulesUniquePeriodicWorkInTheMainProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useSynchronousWorkManager(app);

        RecVideoWorkScheduler.INSTANCE.scheduleRecVideoNotify();
        RecVideoWorkScheduler.INSTANCE.scheduleRecVideoNotify();

        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RecVideo").get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        WorkSpec spec = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(infos.get(0).getId().toString());
        assertTrue(spec.isPeriodic());
        assertEquals(TimeUnit.MINUTES.toMillis(20), spec.intervalDuration);
        assertEquals(RecVideoNotifyWork.class.getName(), spec.workerClassName);
    }

    @Test
    public void otherProcessesScheduleNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useSynchronousWorkManager(app);
        ActivityManager.RunningAppProcessInfo player = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":player", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(player));

        RecVideoWorkScheduler.INSTANCE.scheduleRecVideoNotify();

        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("RecVideo").get().isEmpty());
    }
}
