/*
 * Walks the Library home like a user. It plays a song from the Local list, opens History from
 * "Recently played", creates a playlist there and checks that the played song and the new playlist
 * both show. Navigation goes through tap(), which finds shown text, clicks the nearest clickable
 * ancestor and advances the main looper one second. The home field is set in the test and used in
 * tearDown, which stops playback and closes the loader so no player state carries into the next
 * test.
 */
package com.jalvavo.music.fragments.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.jalvavo.music.activities.HomeActivity;
import com.jalvavo.music.player.MusicController;
import com.obveria.music.R;

import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbPlaylist;
import music.commonlibrary.datasource.loader.DataLoader;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Library home's "Recently played" opens History: its playlists with the create row, and the songs played. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistAndHistoryTabsTest {
    private HomeActivity home;

    @After
    public void tearDown() throws Exception {
        MusicController.getInstance(home).stop();
        LibraryTestData.closeLoader(LocalMusicLoader.getInstance(home));
    }

    /** Taps the shown row or tab under root that holds the text. */
    private void tap(View root, String text) {
        View view = LibraryTestData.shownText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Advancing the main looper by one second runs the posted and delayed work the click
        // starts, such as fragment transactions and loader callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void recentlyPlayedOpensHistoryWhereAPlaylistIsCreatedAndThePlayedSongIsListed() throws Exception {
        home = LibraryTestData.startedWithMusic().get();
        // tv_tab_title2 is the home tab that holds the Library; Local must be reached from there
        // before "City Rain" can be tapped.
        home.findViewById(R.id.tv_tab_title2).performClick();
        tap(home.getWindow().getDecorView(), home.getString(R.string.lib_title_local));
        // Registers a 60000 ms duration for the song's file with no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/storage/emulated/0/Download/City Rain.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(home.getWindow().getDecorView(), "City Rain");
        LibraryTestData.waitFor(() -> MusicController.getInstance(home).isPlaying());
        home.onBackPressed();
        // Idles the looper so the back navigation settles before the next lookup by text.
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.getWindow().getDecorView(), home.getString(R.string.library_play_list_autoplay_recent));
        HistoryFragment history = LibraryTestData.found(home.getSupportFragmentManager(), HistoryFragment.class);
        // An empty name creates nothing; a name creates the list, which shows.
        for (String name : new String[] {" ", "Road trip"}) {
            tap(history.getView(), home.getString(R.string.library_create_dialog_create));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(history.getView(), "Road trip") != null);
        // The loader reports preset and custom playlists separately; only the custom count is
        // checked.
        assertTrue(LibraryTestData.<Boolean>await(done -> LocalMusicLoader.getInstance(home).loadPlaylists(
                (DataLoader.LoadCallback<List<DbPlaylist>>) (presets, custom) -> done.onResult(custom.size() == 1))));
        // Its tabs show above the pages; the Music tab opens the songs.
        assertTrue(history.binding.tabs.getBottom() <= history.binding.viewPager.getTop());
        tap(history.getView(), home.getString(R.string.lib_tab_music));
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(history.getView(), "City Rain") != null);
        // The Library home follows the library: the new playlist shows among its rows.
        home.onBackPressed();
        // After going back, the home screen must list the playlist created inside History.
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(home.getWindow().getDecorView(), "Road trip") != null);
    }
}
