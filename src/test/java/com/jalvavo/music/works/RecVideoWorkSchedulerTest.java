package com.jalvavo.music.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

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

    @Test
    public void schedulesUniquePeriodicWorkInTheMainProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As work-testing's helper does: one synchronous executor, a database the test thread may use.
        Configuration config = new Configuration.Builder()
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));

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
}
