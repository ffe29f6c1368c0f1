/*
 * Checks the home hub: a host adds HomeFragment synchronously, and before each test the backend
 * and the library app are started and the host is set up and idled. Navigation is tested by
 * posting events on the default EventBus and reading top, the last added SupportFragment, which
 * skips fragments that image loading adds. One test clicks the title tabs and the settings button.
 * Another posts each navigation event in turn and checks the class or the "type" argument of the
 * screen it opens. A third recreates the activity and counts the song lists inside a folder
 * screen.
 */
package com.jalvavo.music.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.jalvavo.music.activities.base.BaseActivity;
import com.jalvavo.music.event.AlbumItemClickEvent;
import com.jalvavo.music.event.ArtistItemClickEvent;
import com.jalvavo.music.event.GenreItemClickEvent;
import com.jalvavo.music.event.PlayListClickEvent;
import com.jalvavo.music.fragments.library.LibraryPlaylistFavoriteFragment;
import com.jalvavo.music.fragments.library.MusicListFragment;
import com.jalvavo.music.fragments.library.VideoListFragment;
import com.jalvavo.music.viewmodels.library.libraryBean.LibraryItem;
import com.jalvavo.music.event.HomeNavigatorClick;
import com.jalvavo.music.event.LibraryFolderClickEvent;
import com.jalvavo.music.event.NoopEvent;
import com.jalvavo.music.event.SleepTimeEvent;
import com.jalvavo.music.fragments.AlbumSongsFragment;
import com.jalvavo.music.fragments.FolderSongsFragment;
import com.jalvavo.music.fragments.HomeHolders;
import com.jalvavo.music.fragments.SearchFragment;
import com.jalvavo.music.fragments.TimerFragment;
import com.jalvavo.music.fragments.TopicListFragment;
import com.jalvavo.music.fragments.settings.SettingsFragment;
import com.obveria.music.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import music.commonlibrary.cloudDataSource.CloudTopic;
import music.commonlibrary.datasource.bean.DbAlbum;
import music.commonlibrary.datasource.bean.DbArtist;
import music.commonlibrary.datasource.bean.DbGenres;
import music.commonlibrary.datasource.bean.DbPlaylist;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.MediaBackendStandIn;

/** The navigation hub (fragments.home.HomeFragment) with its pager, in a BaseActivity host. */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(12345);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(root.getId(), new HomeFragment()).commitNow();
        }
    }

    /**
     * The controller is kept so the recreate test can rebuild the activity and reach the new
     * instance through get().
     */
    private org.robolectric.android.controller.ActivityController<Host> controller;
    private Host host;

    @Before
    public void open() throws Exception {
        MediaBackendStandIn.startOnce();
        // Used for its side effects: fresh library singletons, HomeActivity launched with storage
        // access granted, and the scan awaited. Its returned controller is not used.
        com.jalvavo.music.fragments.library.LibraryTestData.startedWithMusic();
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        // Lets work posted during setup run before any test looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shownAfter(Object event) {
        EventBus.getDefault().post(event);
        // Idling runs anything the event's handlers posted to the main looper, such as fragment
        // transactions, before top is read.
        shadowOf(Looper.getMainLooper()).idle();
        return top();
    }

    /** The last screen added; image loading adds fragments of its own that are not screens. */
    private Fragment top() {
        java.util.List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        // Scanning backwards from the end returns the most recently added screen and passes over
        // non-screen fragments.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof music.fragment_core.SupportFragment) return fragments.get(i);
        }
        return null;
    }

    @Test
    public void theTitleTabsSwitchPagesAndTheSettingsButtonOpensSettings() {
        ViewPager pager = host.findViewById(R.id.view_pager);
        // tv_tab_title2 selects page 1, and tv_tab_title selects page 0.
        host.findViewById(R.id.tv_tab_title2).performClick();
        assertEquals(1, pager.getCurrentItem());
        host.findViewById(R.id.tv_tab_title).performClick();
        assertEquals(0, pager.getCurrentItem());
        host.findViewById(R.id.navigator_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsFragment.class, top().getClass());
    }

    @Test
    public void everyNavigationEventOpensItsScreen() throws Exception {
        // A NoopEvent opens the search screen.
        assertEquals(SearchFragment.class, shownAfter(new NoopEvent()).getClass());
        assertEquals(SettingsFragment.class, shownAfter(new HomeNavigatorClick(1, "None")).getClass());
        assertEquals(FolderSongsFragment.class, shownAfter(new LibraryFolderClickEvent(new ArrayList<>())).getClass());
        DbAlbum album = new DbAlbum("Album", "Artist");
        // The id is set to 0 and read back as the album_id argument next to type_album.
        album.id = 0;
        Fragment albumSongs = shownAfter(new AlbumItemClickEvent(album));
        assertEquals(AlbumSongsFragment.class, albumSongs.getClass());
        assertEquals("type_album 0", albumSongs.getArguments().getString("type") + " " + albumSongs.getArguments().getInt("album_id"));

        // A topic whose playlists hold one item, PL-latest; the topic list screen receives that id
        // as extra_data.
        CloudTopic topic = new CloudTopic(new JSONObject("{\"ID\":\"t1\",\"Title\":\"Latest Music\",\"Index\":1,\"Playlists\":{\"Items\":[{\"ID\":\"PL-latest\"}]},"
                + "\"Thumbnails\":{\"url\":\"http://127.0.0.1/t1.png\"}}"));
        // A home holder is posted as an event, with the topic as its payload.
        HomeHolders.HomeHolderTwo tap = new HomeHolders.HomeHolderTwo();
        tap.payload = topic;
        Fragment list = shownAfter(tap);
        assertEquals(TopicListFragment.class, list.getClass());
        assertEquals("PL-latest", list.getArguments().getString("extra_data"));
        assertEquals(TimerFragment.class, shownAfter(new SleepTimeEvent(new Intent())).getClass());

        // Artist, genre and positive-id playlist taps all open a screen whose "type" argument
        // names the kind of item.
        assertEquals("type_artist", shownAfter(new ArtistItemClickEvent(new DbArtist("Artist"))).getArguments().getString("type"));
        assertEquals("type_genre", shownAfter(new GenreItemClickEvent(new DbGenres("Pop"))).getArguments().getString("type"));
        assertEquals("type_playlist", shownAfter(listTap(1, new DbPlaylist(7, "Mine"))).getArguments().getString("type"));
        // With list type 1, id 7 opens a type_playlist screen, id -3 opens MusicListFragment and
        // id -5 opens LibraryPlaylistFavoriteFragment.
        assertEquals(MusicListFragment.class, shownAfter(listTap(1, new DbPlaylist(-3, "Most played"))).getClass());
        assertEquals(LibraryPlaylistFavoriteFragment.class, shownAfter(listTap(1, new DbPlaylist(-5, "Favourite videos"))).getClass());
        // With list type 3, the playlist's own type decides the screen: TYPE_MUSIC opens
        // MusicListFragment and TYPE_MV opens VideoListFragment.
        assertEquals(MusicListFragment.class, shownAfter(listTap(3, new DbPlaylist(8, "Road", DbPlaylist.TYPE_MUSIC))).getClass());
        assertEquals(VideoListFragment.class, shownAfter(listTap(3, new DbPlaylist(9, "Clips", DbPlaylist.TYPE_MV))).getClass());
        HomeHolders.HomeHolderOne category = new HomeHolders.HomeHolderOne();
        // An item with style 0 and a null channel is enough to open MvCategoryFragment.
        category.payload = new com.jalvavo.music.home.items.AbsHomeItemData() {
            public int getStyle() { return 0; }
            public Object getChannel() { return null; }
        };
        assertEquals(com.jalvavo.music.fragments.MvCategoryFragment.class, shownAfter(category).getClass());
    }

    private PlayListClickEvent listTap(int type, DbPlaylist playlist) {
        // The host is the context for LibraryItem, and the type argument is passed through to it
        // unchanged.
        return new PlayListClickEvent(new LibraryItem(host, type, playlist));
    }

    @Test
    public void aFolderKeepsOneSongListWhenTheScreenIsRecreated() {
        shownAfter(new LibraryFolderClickEvent(new ArrayList<>()));
        // recreate destroys the activity and builds a new one from saved state; controller.get()
        // then returns the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // found searches the manager depth-first, including the child managers of added fragments.
        FolderSongsFragment folder = com.jalvavo.music.fragments.library.LibraryTestData.found(controller.get().getSupportFragmentManager(), FolderSongsFragment.class);
        // Exactly one SongsFragment must sit among the folder screen's children after recreation.
        assertEquals(1, folder.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof com.jalvavo.music.fragments.library.SongsFragment).count());
    }
}
