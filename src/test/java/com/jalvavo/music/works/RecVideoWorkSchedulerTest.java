/*
 * Tests scheduling and running of the periodic "RecVideo" work. useSynchronousWorkManager installs
 * a WorkManager whose executors run inline, so enqueueing has finished when a call returns and the
 * work's state can be read from its database at once. Scheduling is checked for uniqueness, the
 * 20-minute period and the worker class, and for doing nothing outside the main process.
 * runRecVideo builds the enqueued worker through the configured factory and calls doWork directly.
 * The tests can then check its result, the notification it posts and where a tap on that
 * notification leads.
 */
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

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.jalvavo.music.activities.HomeActivity;
import com.jalvavo.music.fragments.library.LibraryTestData;
import com.jalvavo.music.module.video.VideoController;
import com.jalvavo.music.utils.ChannelUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.server.MediaBackendStandIn;

/**
 * The recommended-video work, scheduled through WorkManager's own state (run synchronously).
 */
@RunWith(RobolectricTestRunner.class)
public class RecVideoWorkSchedulerTest {

    /** As work-testing's helper does: one synchronous executor, a database the test thread may use. */
    private static void useSynchronousWorkManager(Application app) {
        // Both the executor and the task executor run each Runnable on the calling thread.
        Configuration config = new Configuration.Builder()
                .setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate replaces the instance that WorkManager.getInstance returns, so the scheduler
        // and the test share this manager. It has to run before the first scheduling call.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    @Test
    public void schedulesUniquePeriodicWorkInTheMainProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useSynchronousWorkManager(app);

        // A second scheduling call must not add a second work; the size check of 1 below depends
        // on it.
        RecVideoWorkScheduler.INSTANCE.scheduleRecVideoNotify();
        RecVideoWorkScheduler.INSTANCE.scheduleRecVideoNotify();

        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RecVideo").get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        // WorkInfo carries neither the period nor the worker class, so the WorkSpec is read from
        // WorkManager's own database by the work's id.
        WorkSpec spec = WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(infos.get(0).getId().toString());
        assertTrue(spec.isPeriodic());
        // 20 minutes is 1200000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(20), spec.intervalDuration);
        assertEquals(RecVideoNotifyWork.class.getName(), spec.workerClassName);
    }

    @Test
    public void otherProcessesScheduleNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useSynchronousWorkManager(app);
        // The only process listed has the package name plus ":player" and this process's pid. The
        // current process is therefore not seen as the main one, and scheduling is skipped.
        ActivityManager.RunningAppProcessInfo player = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":player", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(player));

        RecVideoWorkScheduler.INSTANCE.scheduleRecVideoNotify();

        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("RecVideo").get().isEmpty());
    }

    /** The enqueued "RecVideo" work, made as WorkManager makes it (the app's worker factory and context), run once. */
    private static ListenableWorker.Result runRecVideo(Application app) throws Exception {
        // get(0) throws if no "RecVideo" work is enqueued, so the work must be scheduled before
        // this is called.
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("RecVideo").get().get(0);
        WorkManagerImpl manager = WorkManagerImpl.getInstance(app);
        String worker = manager.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString()).workerClassName;
        // The parameters carry the work's id and tags, empty input data, a run attempt of 0 and an
        // inline executor. The remaining collaborators are left null.
        WorkerParameters params = new WorkerParameters(info.getId(), Data.EMPTY, info.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // createWorkerWithDefaultFallback tries the app's worker factory first and otherwise
        // instantiates the class by name. The cast requires the class to be a synchronous Worker,
        // whose doWork returns its result directly.
        return ((Worker) manager.getConfiguration().getWorkerFactory().createWorkerWithDefaultFallback(app, worker, params)).doWork();
    }

    @Test
    public void theWorkPostsTheRecommendedTopicsFirstVideoWhoseTapPlaysItOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useSynchronousWorkManager(app);
        MediaBackendStandIn.startOnce();
        // The preferences singleton would keep an earlier test's application.
        java.lang.reflect.Field preferences = music.commonlibrary.accessor.MusicPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Launcher.createIntent(app)).setup();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The start's own notification is up and its feed saved.
        LibraryTestData.waitFor(() -> !ChannelUtils.getChannels(app).isEmpty() && !shadowOf(manager).getAllNotifications().isEmpty());

        assertEquals(ListenableWorker.Result.success(), runRecVideo(app));
        // The Music channel (weight 1) holds Latest Music first, whose playlist starts with First Light.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // Applying the RemoteViews inflates the notification's layout, so its title can be read as
        // it would be shown.
        android.view.View shown = posted.contentView.apply(app, null);
        assertEquals("First Light", ((android.widget.TextView) shown.findViewById(com.obveria.music.R.id.title)).getText().toString());

        // Sending the content intent starts an activity. Idling lets that start be recorded before
        // getNextStartedActivity reads it.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // HomeActivity is single-task: the open home screen takes the started intent.
        home.newIntent(shadowOf(app).getNextStartedActivity());
        LibraryTestData.settle(home.get().getWindow().getDecorView());
        // The tap must leave the video controller on the notified video and the video bottom sheet
        // expanded.
        assertEquals("vid-006", VideoController.getInstance().getCurrentMedia().YoutubeVideoID);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.get().mVideoBehavior.getState());
        boolean counted = false;
        // Every logged Answers event is checked, not only the last, for the "RecNotifyClick" name.
        for (CustomEvent event : Answers.getInstance().logged) counted |= "RecNotifyClick".equals(event.getName());
        assertTrue(counted);
    }

    @Test
    public void withNoChannelOfTheRecommendedWeightTheWorkPostsNothingAndFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useSynchronousWorkManager(app);
        // No activity has started, so no channel exists for the worker to choose from. It then
        // returns failure and posts nothing.
        RecVideoWorkScheduler.INSTANCE.scheduleRecVideoNotify();

        assertEquals(ListenableWorker.Result.failure(), runRecVideo(app));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
