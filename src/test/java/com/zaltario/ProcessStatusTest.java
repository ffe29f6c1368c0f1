/*
 * Tests the periodic "process_main_state" status event. The app's start has already scheduled a
 * check with no delay, and the test first waits for it. It then sets installer and attribution
 * values and a time 90 minutes back, and schedules again. Finally it checks the single logged
 * event's attributes, that the passed task ran once, and that one uncancelled check is queued 55
 * minutes out.
 */
package com.zaltario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.obveria.config.AppConfig;
import com.obveria.config.ControlConfig;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessStatusTest {

    @Test
    public void statusEventEvery55MinutesWithItsHourBucketAndInstallFields() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start scheduled the check with no delay: wait for that first run.
        StatusSchedulerKt.getActiveScheduler().submit(() -> { }).get();
        // The start's event is the last one logged and falls in the bucket from 0 to under 1 hour.
        CustomEvent atStart = Answers.getInstance().logged.get(Answers.getInstance().logged.size() - 1);
        assertEquals("process_main_state", atStart.getName());
        assertEquals("0=< range <1", atStart.getAttributes().get("check_status"));

        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        AppConfig config = AppConfig.getOrCreate(app);
        config.setOrganic("Non-organic");
        config.setAfAgency("agency1");
        config.setAfMediaSource("source1");
        // 90 minutes back gives an elapsed 1.5 hours, so the bucket reported below is "1=< range
        // <2".
        ControlConfig.getInstance(app).setMlaTime(System.currentTimeMillis() - 90 * 60 * 1000L);
        // Clearing the log lets the size check below count only events from the new schedule.
        Answers.getInstance().logged.clear();
        AtomicInteger taskRuns = new AtomicInteger();

        StatusSchedulerKt.schedule(app, () -> { taskRuns.incrementAndGet(); return Unit.INSTANCE; });
        // As at the start, waiting on a no-op submitted after scheduling lets the check that is
        // due at once run first.
        StatusSchedulerKt.getActiveScheduler().submit(() -> { }).get();

        assertEquals(1, Answers.getInstance().logged.size());
        CustomEvent event = Answers.getInstance().logged.get(0);
        assertEquals("process_main_state", event.getName());
        Map<String, String> attributes = event.getAttributes();
        assertEquals("1=< range <2", attributes.get("check_status"));
        assertEquals("com.android.vending", attributes.get("installer"));
        assertEquals("Non-organic", attributes.get("af_status"));
        assertEquals("agency1", attributes.get("af_agency"));
        assertEquals("source1", attributes.get("af_media_source"));
        assertEquals(1, taskRuns.get());

        // One periodic check is left (the app start's was replaced), next due in 55 minutes.
        int live = 0;
        for (Runnable queued : StatusSchedulerKt.getActiveScheduler().getQueue()) {
            // Cancelled futures can stay in the scheduler's queue, so only uncancelled ones are
            // counted.
            if (!((Future<?>) queued).isCancelled()) {
                live++;
                long delay = ((ScheduledFuture<?>) queued).getDelay(TimeUnit.SECONDS);
                // The delay must be above 3240 seconds and at most 3300, which allows for the time
                // spent since scheduling.
                assertTrue("delay " + delay, delay > 54 * 60 && delay <= 55 * 60);
            }
        }
        assertEquals(1, live);
        // 25 hours elapsed falls in the open-ended top bucket.
        assertEquals("24< range", StatusSchedulerKt.describeElapsed(System.currentTimeMillis() - 25 * 3600 * 1000L));
    }
}
