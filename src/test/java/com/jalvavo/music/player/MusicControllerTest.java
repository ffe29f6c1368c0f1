/*
 * Tests MusicController on Robolectric's MediaPlayer shadow, using three 10-second songs a, b and
 * c from PlayerTestSupport. They cover play, pause, skipping and seeking, how the play modes
 * decide what follows a track's end or a next press, and the mini player appearing once songs
 * play. setUp clears the player and library singletons before getInstance, so each test gets fresh
 * objects. tearDown stops playback, closes the library database and clears the singletons again.
 * idle() runs the main looper so that posted player work takes effect before each assertion.
 */
package com.jalvavo.music.player;

import static com.jalvavo.music.player.PlayerTestSupport.idle;
import static com.jalvavo.music.player.PlayerTestSupport.songs;
import static com.jalvavo.music.player.PlayerTestSupport.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvavo.music.adapters.MiniPlayerBinder;
import com.jalvavo.music.databinding.ActivityTimerBinding;
import com.obveria.music.R;

import java.time.Duration;
import java.util.List;

import jalvavo.com.player.mode.PlayMode;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicControllerTest {

    private MusicController controller;
    private List<DbMusic> songs;

    @Before
    public void setUp() throws Exception {
        PlayerTestSupport.reset();
        controller = MusicController.getInstance(RuntimeEnvironment.getApplication());
        // Each song is 10000 ms long and registered with the shadow under its path, which is where
        // getDuration's 10000 comes from.
        songs = songs(10000, "a", "b", "c");
    }

    @After
    public void tearDown() throws Exception {
        controller.stop();
        PlayerTestSupport.closeLibrary();
    }

    @Test
    public void playsAListPausesSkipsAndSeeks() {
        controller.playList(songs, songs.get(1), null);
        idle();
        assertTrue(controller.isPlaying());
        assertEquals("b", controller.getCurrentMusic().title);
        assertEquals(10000, controller.getDuration());

        controller.pause();
        assertFalse(controller.isPlaying());
        controller.start();
        assertTrue(controller.isPlaying());

        controller.next();
        idle();
        assertEquals("c", controller.getCurrentMusic().title);
        assertTrue(controller.isPlaying());
        controller.previous();
        idle();
        assertEquals("b", controller.getCurrentMusic().title);

        // Seeking to 4000 in a 10000 ms track leaves 6000 ms remaining.
        controller.seekTo(4000);
        idle();
        assertEquals(4000, controller.getPosition());
        assertEquals(6000, controller.getRemainingTime());

        // Each track started counts in the history and the most played.
        assertEquals("b", titles(LocalMusicLoader.LIST_RECENT).get(0));
        // b was started last, through previous, so it heads the recent list; both b and c were
        // started, so both count among the most played.
        assertTrue(titles(LocalMusicLoader.LIST_MOST_PLAYED).containsAll(java.util.Arrays.asList("b", "c")));
    }

    @Test
    public void theModesDecideWhatFollowsTheEndOfTheList() {
        controller.playList(songs, songs.get(2), null);
        idle();

        // LOOP: the last track's end goes round to the first.
        controller.setPlayMode(PlayMode.LOOP);
        // The track is c, the last in the list; 10001 ms is one past its 10000 ms length, so it
        // ends and LOOP wraps round to a.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10001));
        assertEquals("a", controller.getCurrentMusic().title);
        assertTrue(controller.isPlaying());

        // LOOP_SINGLE: a track's end repeats it; the next button still moves on, round at the end.
        controller.setPlayMode(PlayMode.LOOP_SINGLE);
        // Under LOOP_SINGLE, a's end starts a again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10001));
        assertEquals("a", controller.getCurrentMusic().title);
        assertTrue(controller.isPlaying());
        // Restarting at c, the last track, shows that a next press under LOOP_SINGLE still wraps
        // round to a.
        controller.playList(songs, songs.get(2), null);
        idle();
        controller.next();
        idle();
        assertEquals("a", controller.getCurrentMusic().title);

        // NORMAL is shuffle: the next track is another one, at random.
        controller.setPlayMode(PlayMode.NORMAL);
        // Five presses are used so that a single lucky draw cannot pass the check; each press must
        // land on a title other than the one before it.
        for (int i = 0; i < 5; i++) {
            String before = controller.getCurrentMusic().title;
            controller.next();
            idle();
            assertNotEquals(before, controller.getCurrentMusic().title);
        }

        // The mode button goes LOOP, LOOP_SINGLE, NORMAL and round; shufflePlay sets NORMAL.
        controller.setPlayMode(PlayMode.LOOP);
        controller.changePlayMode();
        assertEquals(PlayMode.LOOP_SINGLE, controller.getPlayMode());
        controller.changePlayMode();
        assertEquals(PlayMode.NORMAL, controller.getPlayMode());
        controller.changePlayMode();
        assertEquals(PlayMode.LOOP, controller.getPlayMode());
        // shufflePlay replaces LOOP with NORMAL and starts playing.
        controller.shufflePlay(songs, null);
        idle();
        assertEquals(PlayMode.NORMAL, controller.getPlayMode());
        assertTrue(controller.isPlaying());
    }

    @Test
    public void theMiniPlayerShowsOnceTheQueueHasSongs() {
        // Any binding will do, since MiniPlayerBinder needs one; the test only reads its
        // playerVisible flag.
        ActivityTimerBinding anyBinding = new ActivityTimerBinding(null,
                android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_timer, null));
        MiniPlayerBinder mini = new MiniPlayerBinder(anyBinding, RuntimeEnvironment.getApplication());
        assertFalse(mini.getPlayerVisible().get());

        controller.play(songs, null);
        idle();
        assertTrue(mini.getPlayerVisible().get());
        // The binder's listener is detached before tearDown stops the controller and resets the
        // singletons.
        mini.unregisterListener();
    }
}
