/*
 * Runs the update flow under Robolectric. fetch runs UpdateChecker against a local update server
 * and waits on a queue for its callback. prompt builds and shows an UpdateDialog from the result,
 * and each test clicks one button and checks the started intent or the app-ending effects. setUp
 * empties the cached update info and builds a plain Activity to host the dialog. clearKills resets
 * Robolectric's record of killed processes, and the fallback test points the music.cloud.url
 * property at a closed address before restoring it.
 */
package com.jalvavo.music.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.jalvavo.music.dialogs.update.UpdateDialog;
import com.obveria.music.R;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import music.commonlibrary.accessor.MusicPreferences;
import music.commonlibrary.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowProcess;

import stubs.server.UpdateStandIn;

/**
 * The update prompt's jobs: the update config from the stand-in of stubs/server, the prompt the
 * home screen builds from it (forced, as HomeActivity.checkForUpdate makes it), its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        UpdateStandIn.startOnce();
        app = RuntimeEnvironment.getApplication();
        // An empty cached answer means a failing fetch has nothing to return until a test has made
        // one good fetch.
        MusicPreferences.getInstance(app).setUpdateInfo("");
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void clearKills() {
        // ShadowProcess keeps killed pids across tests; without clearing, the kill in the
        // forced-update test would make the wasKilled check of the optional-update test fail.
        ShadowProcess.clearKilledProcesses();
    }

    /** What UpdateChecker hands over, or null when it hands nothing within a few seconds. */
    private static UpdateInfo fetch() throws InterruptedException {
        // The callback may arrive on another thread, so the answer is passed through a blocking
        // queue.
        BlockingQueue<UpdateInfo> answers = new LinkedBlockingQueue<>();
        // The callback is a Kotlin function type, so it must return Unit.
        new UpdateChecker().fetchUpdate(info -> {
            answers.add(info);
            return kotlin.Unit.INSTANCE;
        });
        // Up to 300 rounds, each idling the main looper and then waiting 10 ms (about three
        // seconds in all), so that callbacks posted to the main thread get to run.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            UpdateInfo info = answers.poll(10, TimeUnit.MILLISECONDS);
            if (info != null) return info;
        }
        return null;
    }

    private UpdateDialog prompt(boolean force, UpdateInfo info) {
        // The dialog takes the forced flag and the info's version code, page URL and text as
        // separate arguments.
        UpdateDialog dialog = new UpdateDialog(activity, R.style.dialog, force, info.getVersionCode(), info.getUrl(), info.getContent());
        dialog.show();
        return dialog;
    }

    @Test
    public void aNewerVersionShowsThePromptWhoseButtonOpensItsPage() throws Exception {
        UpdateInfo info = fetch();
        // The server's version code must be above the installed one for a prompt to be due.
        assertTrue(info.getVersionCode() > AppUtils.getVersionCode(app));
        UpdateDialog dialog = prompt(true, info);
        assertEquals("Version 2 plays faster and fixes the search.",
                ((TextView) dialog.findViewById(R.id.dialog_summary)).getText().toString());

        // dialog_create opens the info's page through an ACTION_VIEW intent.
        dialog.findViewById(R.id.dialog_create).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://apps.example/music/update", opened.getDataString());
    }

    @Test
    public void aForcedUpdateEndsTheApp() throws Exception {
        // A task registered with the shadow activity manager lets the test see the forced cancel
        // finish and remove the task, and the pid check then sees the process killed.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));
        prompt(true, fetch()).findViewById(R.id.dialog_cancel).performClick();
        assertTrue(shadowOf(task).isFinishedAndRemoved());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aFailedRequestFallsBackToTheCachedAnswer() throws Exception {
        // Starting and then stopping a server gives an address on which nothing listens.
        UpdateStandIn closed = new UpdateStandIn();
        String down = closed.start();
        closed.stop();
        String up = System.getProperty("music.cloud.url");
        try {
            System.setProperty("music.cloud.url", down);
            // With the cache emptied in setUp, the first failed fetch gives null; after one good
            // fetch, the next failed fetch returns an answer equal to the cached one.
            assertEquals(null, fetch());
            System.setProperty("music.cloud.url", up);
            UpdateInfo fresh = fetch();
            System.setProperty("music.cloud.url", down);
            assertEquals(fresh, fetch());
        } finally {
            // Restores the address in all cases, so later tests still reach the server.
            System.setProperty("music.cloud.url", up);
        }
    }

    @Test
    public void anOptionalUpdateWithoutPageOpensTheStoreAndKeepsTheApp() {
        // With an empty page URL and the forced flag off, the update button opens the app's store
        // listing instead, and the process is not killed.
        UpdateDialog dialog = prompt(false, new UpdateInfo(2, "", "Version 2"));
        dialog.findViewById(R.id.dialog_create).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.obveria.music",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
