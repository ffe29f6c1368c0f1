package com.jalvavo.music.module.video;

import static com.jalvavo.music.module.video.VideoTestSupport.awaitPage;
import static com.jalvavo.music.module.video.VideoTestSupport.freshController;
import static com.jalvavo.music.module.video.VideoTestSupport.hotFirstPage;
import static com.jalvavo.music.module.video.VideoTestSupport.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import jalvavo.com.player.mode.PlayMode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The up-next queue of a topic: paging, moving through it, removing and clearing. */
@RunWith(RobolectricTestRunner.class)
public class VideoQueueTest {
    private VideoController controller;

    @Before
    public void setUp() throws Exception {
        controller = freshController();
    }

    @Test
    public void theNextPageIsAskedForOnlyAtTheLastLoadedVideo() throws Exception {
        // The queue starts as the two-video first page (vid-001, vid-002) at index 0, with "p2" as
        // the token for the following page; no page request starts while the current video is not
        // the last loaded one.
        controller.loadPlaylist("PL-hot", "p2", hotFirstPage(), 0, false);
        assertEquals("vid-001", controller.getCurrentMedia().YoutubeVideoID);
        assertTrue(controller.isPlaying());
        assertFalse(controller.getPlaylist().isLoading());

        controller.next();
        assertEquals("vid-002", controller.getCurrentMedia().YoutubeVideoID);
        // vid-002 is the last loaded video, so moving onto it is what starts the page request.
        assertTrue(controller.getPlaylist().isLoading());
        awaitPage(controller);

        // Once the page arrives the queue holds all five PL-hot videos and the playlist is
        // finished, so nothing further is requested.
        assertEquals(Arrays.asList("vid-001", "vid-002", "vid-003", "vid-004", "vid-005"), ids(controller.getQueue()));
        assertTrue(controller.getPlaylist().isFinished());
        controller.next();
        controller.next();
        controller.next();
        // Three steps from vid-002 reach vid-005 (003, 004, 005), and because the playlist is
        // finished, landing on the last video starts no load.
        assertEquals("vid-005", controller.getCurrentMedia().YoutubeVideoID);
        assertFalse(controller.getPlaylist().isLoading());
    }

    @Test
    public void nextAndPreviousGoRoundTheQueue() throws Exception {
        // Starting at index 1 of two, next wraps forward to vid-001, and previous from index 0
        // wraps back to the last entry, vid-002.
        controller.playList(hotFirstPage(), 1, false, -1);
        controller.next();
        assertEquals("vid-001", controller.getCurrentMedia().YoutubeVideoID);
        controller.previous();
        assertEquals("vid-002", controller.getCurrentMedia().YoutubeVideoID);
    }

    @Test
    public void aVideoThatEndsIsFollowedByThePlayMode() throws Exception {
        controller.playList(hotFirstPage(), 0, false, -1);
        // Four minutes of main-looper time lets the first video run to its end, and LOOP then
        // moves on to vid-002.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals("vid-002", controller.getCurrentMedia().YoutubeVideoID);

        // One press from LOOP gives LOOP_SINGLE, so the next end replays vid-002 instead of
        // advancing.
        controller.changePlayMode();
        assertEquals(PlayMode.LOOP_SINGLE, controller.getPlayMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals("vid-002", controller.getCurrentMedia().YoutubeVideoID);
        assertTrue(controller.isPlaying());
    }

    @Test
    public void removingAndClearingLeaveThePlayingVideoAndStopPaging() throws Exception {
        controller.loadPlaylist("PL-hot", "p2", hotFirstPage(), 0, false);
        // Removing index 1 (vid-002) leaves only the playing video.
        controller.removeFromQueue(controller.getQueue().get(1));
        assertEquals(Collections.singletonList("vid-001"), ids(controller.getQueue()));

        // The same first page is loaded again so that clearQueue has a second video to drop;
        // afterwards next stays on vid-001 and no page load starts.
        controller.loadPlaylist("PL-hot", "p2", hotFirstPage(), 0, false);
        controller.clearQueue();
        assertEquals(Collections.singletonList("vid-001"), ids(controller.getQueue()));
        controller.next();
        assertEquals("vid-001", controller.getCurrentMedia().YoutubeVideoID);
        assertFalse(controller.getPlaylist().isLoading());
    }
}
