/*
 * Robolectric tests of the sleep timer acting on MusicController. A timer is chosen by clicking
 * option views on the timer screen, and fake time is advanced on the main looper. When the timer
 * runs out, playback either stops at once or lets the current track finish first. setUp resets the
 * player support, makes two 20-minute songs and builds the timer screen bound to a TimerViewModel,
 * with cancel wired to clear PlayingState; tearDown stops the controller and closes the library.
 * The tests cover running out mid-track, running out while paused, cancel, Off, and the alarm
 * scheduled for the rest of the track.
 */
package com.jalvavo.music.module.timer;

import static com.jalvavo.music.player.PlayerTestSupport.idle;
import static com.jalvavo.music.player.PlayerTestSupport.songs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavo.music.databinding.ActivityTimerBinding;
import com.jalvavo.music.viewmodels.TimerViewModel;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.player.PlayerTestSupport;
import com.obveria.music.R;

import java.time.Duration;
import java.util.List;

import music.commonlibrary.datasource.bean.DbMusic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    private MusicController controller;
    private List<DbMusic> songs;
    private ViewGroup screen;

    @Before
    public void setUp() throws Exception {
        PlayerTestSupport.reset();
        controller = MusicController.getInstance(RuntimeEnvironment.getApplication());
        // Twenty minutes each, so a 15-minute timer runs out in the middle of the first.
        songs = songs(20 * 60 * 1000, "long one", "long two");
        // The timer screen as TimerFragment builds it (its inflating waits for the app's binding mapper).
        ActivityTimerBinding binding = new ActivityTimerBinding(null,
                LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_timer, null));
        new TimerViewModel(RuntimeEnvironment.getApplication(), 0).setBinding(binding);
        // Cancel clears PlayingState with null; in cancelKeepsPlaying this lets playback carry on
        // into the next track.
        binding.cancelButton.setOnClickListener(v -> PlayingState.setState(null));
        screen = (ViewGroup) binding.getRoot();
    }

    @After
    public void tearDown() throws Exception {
        controller.stop();
        PlayerTestSupport.closeLibrary();
    }

    private void choose(String label) {
        // Only direct children of the screen's root are searched. An option nested deeper is not
        // found, and the helper then fails with "no" plus the label.
        ViewGroup options = screen;
        for (int i = 0; i < options.getChildCount(); i++) {
            View child = options.getChildAt(i);
            // contentEquals compares against the CharSequence from getText, which need not be a
            // String.
            if (child instanceof TextView && label.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private static void minutes(long minutes) {
        // idleFor advances the main looper's fake clock and runs whatever becomes due, so
        // minutes(15) passes 15 minutes instantly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void playbackStopsAtTheEndOfTheTrackWhenTheTimeRunsOut() {
        controller.play(songs, null);
        idle();
        choose("15 min");
        minutes(14);
        assertTrue(controller.isPlaying());
        // One minute of the 15 remains after 14 have passed, within a one-second tolerance.
        assertEquals(60 * 1000, TimerViewModel.getStopTimer().getRemaining(), 1000);

        // The time is up while the track has five minutes left: it is let finish, then all stops.
        minutes(1);
        assertTrue(controller.isPlaying());
        assertTrue(PlayingState.isWaiting());
        // Five more minutes reach 20:00, the first track's end. Playback stops there rather than
        // moving on to long two.
        minutes(5);
        assertFalse(controller.isPlaying());
        assertEquals("long one", controller.getCurrentMusic().title);
    }

    @Test
    public void playbackStopsAtOnceWhenNothingIsLeftToFinish() {
        // Here the timer is chosen before play starts, and playback is paused right away.
        choose("15 min");
        controller.play(songs, null);
        idle();
        controller.pause();
        minutes(15);
        // Paused when the time ran out: stopped then, with nothing to wait for.
        assertEquals(jalvavo.com.player.model.PlayerState.STOPPED, controller.getState());

        // Played again, the music goes on past the track's end.
        controller.start();
        // After play resumes from an early point in track one, 21 minutes pass its 20-minute end,
        // and long two is playing: the spent timer no longer stops anything.
        minutes(21);
        assertTrue(controller.isPlaying());
        assertEquals("long two", controller.getCurrentMusic().title);
    }

    @Test
    public void cancelKeepsPlaying() {
        controller.play(songs, null);
        idle();
        choose("15 min");
        minutes(15);
        // Cancel comes at the 15-minute mark, while the timer waits out the track's last five
        // minutes.
        screen.findViewById(R.id.cancel_button).performClick();
        // Six more minutes, 21 in total, cross into long two instead of stopping.
        minutes(6);
        assertTrue(controller.isPlaying());
        assertEquals("long two", controller.getCurrentMusic().title);
    }

    @Test
    public void offCancelsTheTimer() {
        controller.play(songs, null);
        idle();
        choose("15 min");
        // Off right after 15 min; 21 minutes later playback has run past the first track's end.
        choose("Off");
        minutes(21);
        assertTrue(controller.isPlaying());
        assertEquals("long two", controller.getCurrentMusic().title);
    }

    @Test
    public void theAlarmSetForTheRestOfTheTrackStopsPlayback() throws Exception {
        controller.play(songs, null);
        idle();
        choose("15 min");
        minutes(15);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // At 15 minutes into a 20-minute track, the next alarm is about 300000 ms (5 minutes)
        // ahead, within a second.
        assertEquals(5 * 60 * 1000, alarm.getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);
        // Firing the alarm's PendingIntent directly, with no time advanced, must stop playback.
        alarm.operation.send();
        idle();
        assertFalse(controller.isPlaying());

        // A timer cancelled while waiting takes its alarm with it.
        choose("15 min");
        minutes(15);
        choose("Off");
        // After Off, no scheduled alarm remains.
        assertEquals(null, alarms.getNextScheduledAlarm());
    }
}
