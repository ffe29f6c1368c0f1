package com.jalvavo.music.fragments.library;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvavo.music.activities.base.BaseActivity;
import com.obveria.music.R;

import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.bean.DbPlaylist;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Playlists tab lists the user's playlists; History lists the recently played songs. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistAndHistoryTabsTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.page_container);
            setContentView(root);
        }
    }

    private LocalMusicLoader loader;
    private Host host;

    @Before
    public void setUp() throws Exception {
        loader = LibraryTestData.scannedLoader();
        loader.setAutoPlaylistTitles(R.string.library_play_list_autoplay_recent, R.string.library_play_list_autoplay_last_add,
                R.string.library_play_list_autoplay_favorite_music, R.string.library_play_list_autoplay_most_played,
                R.string.library_play_list_autoplay_favorite_video);
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        LibraryTestData.closeLoader(loader);
    }

    @Test
    public void playlistsTabListsTheUsersPlaylists() {
        LibraryTestData.<DbPlaylist>await(cb -> loader.createPlaylist("Road trip", DbPlaylist.TYPE_MUSIC, cb));
        Fragment fragment = show(PlaylistFragment.newInstance());
        LibraryTestData.waitFor(() -> shows(fragment.getView(), "Road trip") && shows(fragment.getView(), "Recently played"));
    }

    @Test
    public void historyListsRecentlyPlayed() {
        List<DbMusic> songs = LibraryTestData.await(loader::getSongs);
        LibraryTestData.<DbMusic>await(cb -> loader.addPlayed(songs.get(1), cb));
        HistoryFragment fragment = (HistoryFragment) show(HistoryFragment.Factory.newInstance());
        // Its tabs show above the pages; the Music tab opens the songs.
        LibraryTestData.waitFor(() -> LibraryTestData.shownText(fragment.getView(), host.getString(R.string.lib_tab_music)) != null);
        View tab = (View) LibraryTestData.shownText(fragment.getView(), host.getString(R.string.lib_tab_music)).getParent();
        assertTrue(fragment.binding.tabs.getBottom() <= fragment.binding.viewPager.getTop());
        LibraryTestData.tapShown(tab);
        LibraryTestData.waitFor(() -> shows(fragment.getView(), "City Rain"));
    }

    private Fragment show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(R.id.page_container, fragment).commitNow();
        return fragment;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
