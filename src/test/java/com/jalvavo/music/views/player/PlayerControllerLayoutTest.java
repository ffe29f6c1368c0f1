/*
 * Drives the player layout against the MusicController singleton with two songs of 125000 ms each
 * and checks what its binding shows. Each step taps or calls into the layout, then runs the main
 * looper and applies pending bindings through show(). It then reads texts, seek bar values and the
 * resource ids of the shown drawables. tearDown releases the layout, stops the controller and
 * closes the library so that state does not reach the next test.
 */
package com.jalvavo.music.views.player;

import static com.jalvavo.music.player.PlayerTestSupport.idle;
import static com.jalvavo.music.player.PlayerTestSupport.songs;
import static com.jalvavo.music.player.PlayerTestSupport.titles;
import static com.jalvavo.music.fragments.library.LibraryTestData.tapShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jalvavo.music.databinding.PlayerBinding;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.player.PlayerTestSupport;
import com.obveria.music.R;

import java.time.Duration;
import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerControllerLayoutTest {

    private PlayerControllerLayout layout;
    private PlayerBinding binding;
    private MusicController controller;
    private List<DbMusic> songs;

    @Before
    public void setUp() throws Exception {
        PlayerTestSupport.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        controller = MusicController.getInstance(activity);
        songs = songs(125000, "first", "second");
        layout = new PlayerControllerLayout(activity, new View(activity));
        binding = layout.getBinding();
    }

    @After
    public void tearDown() throws Exception {
        layout.release();
        controller.stop();
        PlayerTestSupport.closeLibrary();
    }

    /** The player in an activity's window, laid out, so that its buttons are tapped as shown. */
    private void attach() {
        ((Activity) layout.getContext()).setContentView(layout);
        // Idling after setContentView lets the work posted for the first layout pass finish before
        // any tap.
        idle();
    }

    private void show() {
        idle();
        // Data binding applies changes lazily. Executing the pending bindings makes the views show
        // the controller's latest state before the assertions read them.
        binding.executePendingBindings();
    }

    private static int shownRes(ImageView view) {
        // Reads the resource id Robolectric recorded the drawable as created from, which
        // identifies the icon on screen.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFullPlayerShowsTheTrackAndItsButtonsAct() {
        controller.play(songs, null);
        // Running the main looper for 3000 ms advances playback by three seconds, hence the
        // position "00:03" below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        show();
        assertEquals("first", binding.tvTitle.getText().toString());
        assertEquals("first", binding.tvTitleMini.getText().toString());
        // 125000 ms is 125 seconds, shown as 2 minutes 5 seconds. The seek bar's maximum is the
        // same duration in milliseconds.
        assertEquals("02:05", binding.tvDuration.getText().toString());
        assertEquals("00:03", binding.tvPosition.getText().toString());
        assertEquals(125000, binding.seekBar.getMax());
        assertEquals(R.drawable.ic_video_pause, shownRes(binding.ivPlayPause));
        assertEquals(R.drawable.video_list_unlike, shownRes(binding.ivLike));
        assertEquals(R.drawable.ic_video_mode_loop, shownRes(binding.ivPlayMode));

        attach();
        tapShown(binding.ivPlayPause);
        show();
        assertFalse(controller.isPlaying());
        assertEquals(R.drawable.ic_video_play, shownRes(binding.ivPlayPause));
        assertEquals(R.drawable.play_btn_mini, shownRes(binding.ivMiniPlay));
        tapShown(binding.ivMiniPlay);
        show();
        assertTrue(controller.isPlaying());
        tapShown(binding.miniNextBtn);
        show();
        assertEquals("second", binding.tvTitleMini.getText().toString());
        tapShown(binding.previousBtn);

        tapShown(binding.nextBtn);
        show();
        assertEquals("second", binding.tvTitle.getText().toString());
        assertTrue(controller.isPlaying());
        tapShown(binding.previousBtn);
        show();
        assertEquals("first", binding.tvTitle.getText().toString());

        // Seeking to 60000 ms and then running one more second gives 61000 ms, shown as "01:01"
        // and as the seek bar's progress.
        layout.getEventHandler().onSeek(60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        show();
        assertEquals("01:01", binding.tvPosition.getText().toString());
        assertEquals(61000, binding.seekBar.getProgress());

        // Each tap on btnFourth moves the play mode one step: loop, then single-song loop, then
        // shuffle.
        tapShown(binding.btnFourth);
        show();
        assertEquals(R.drawable.ic_video_mode_loop_single, shownRes(binding.ivPlayMode));
        tapShown(binding.btnFourth);
        show();
        assertEquals(R.drawable.ic_video_mode_shuffle, shownRes(binding.ivPlayMode));

        tapShown(binding.btnFirst);
        show();
        // The tap on btnFirst makes both the lyric view and its tip visible.
        assertEquals(View.VISIBLE, binding.lyricView.getVisibility());
        assertEquals(View.VISIBLE, binding.layoutLyricTip.getVisibility());
    }

    @Test
    public void aSongLikedFromThePlayerIsInTheFavourites() {
        controller.play(songs, null);
        attach();
        show();
        // The tap on btnThird switches the like icon and also writes the song to the favourites
        // list, which is read back from the library.
        tapShown(binding.btnThird);
        show();
        assertEquals(R.drawable.video_list_like, shownRes(binding.ivLike));
        assertEquals(java.util.Collections.singletonList("first"), titles(LocalMusicLoader.LIST_FAVORITE_MUSIC));
    }
}
