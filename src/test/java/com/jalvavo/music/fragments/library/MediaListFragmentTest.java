/*
 * Checks that each MediaListFragment filter type picks and orders the right playlists from a fresh
 * loader. setUp creates five playlists of mixed types in a fixed order. items() builds a new
 * fragment for one filter, reloads it and reads its adapter's item list. names() maps those items
 * to playlist names. The fragment field keeps the most recently built fragment, so a count-text
 * check reads the filter queried just before it.
 */
package com.jalvavo.music.fragments.library;

import static org.junit.Assert.assertEquals;

import com.jalvavo.music.fragments.library.adt.EmptyPlaylistItem;
import com.jalvavo.music.fragments.library.adt.LibLv2Adapter;
import com.jalvavo.music.fragments.library.adt.PlaylistItem;
import com.jalvavo.music.fragments.library.adt.PlaylistSources;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbPlaylist;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MediaListFragment's filter types over the user's lists. */
@RunWith(RobolectricTestRunner.class)
public class MediaListFragmentTest {
    /**
     * A fresh loader per test, so the playlists below are the only user lists and their ids follow
     * creation order.
     */
    private LocalMusicLoader loader;
    private MediaListFragment fragment;

    @Before
    public void setUp() throws Exception {
        loader = LibraryTestData.freshLoader();
        // Creation order matters: filters 1 and 2 return playlists in this order, while the
        // MV-only and mixed filters sort them by name.
        create("Zed", DbPlaylist.TYPE_MV);
        create("Pop", DbPlaylist.TYPE_MUSIC);
        create("Coll", DbPlaylist.TYPE_MV_COLLECTION);
        create("Band", DbPlaylist.TYPE_MV_ARTIST);
        create("Alpha", DbPlaylist.TYPE_MV);
    }

    @After
    public void tearDown() throws Exception {
        LibraryTestData.closeLoader(loader);
    }

    @Test
    public void eachFilterTypeListsItsPlaylists() throws Exception {
        // Filter 1 keeps only the collection playlists (Coll, Band). Filter 2 keeps every type
        // except music, in creation order.
        assertEquals(Arrays.asList("Coll", "Band"), names(1));
        assertEquals(Arrays.asList("Zed", "Coll", "Band", "Alpha"), names(2));
        assertEquals(Arrays.asList("Alpha", "Zed"), names(MediaListFragment.Companion.getTypeMvOnly()));
        assertEquals("2 MV playlists", fragment.getObservableNum().get());
        assertEquals(Arrays.asList("Pop"), names(MediaListFragment.Companion.getTypeMusicOnly()));
        assertEquals("1 music playlist", fragment.getObservableNum().get());
        assertEquals(Arrays.asList("Band"), names(MediaListFragment.Companion.getTypeArtistCollections()));
        // All five playlists, sorted by name; index 3 is Pop, the only music playlist, so its item
        // kind is MUSIC_PLAYLIST.
        assertEquals(Arrays.asList("Alpha", "Band", "Coll", "Pop", "Zed"), names(MediaListFragment.Companion.getTypeMixed()));
        assertEquals(PlaylistSources.PlaylistKind.MUSIC_PLAYLIST, ((PlaylistItem) items(MediaListFragment.Companion.getTypeMixed()).get(3)).getKind());
        assertEquals(Arrays.asList("Coll"), names(MediaListFragment.Companion.getTypeNonArtistCollections()));
    }

    @Test
    public void anEmptyResultShowsThePlaceholder() throws Exception {
        // Id 2 is the second playlist created, Pop, so afterwards the music-only filter has no
        // matches.
        LibraryTestData.<Boolean>await(cb -> loader.deletePlaylist(2, cb));
        List<Object> items = items(MediaListFragment.Companion.getTypeMusicOnly());
        // An empty filter result is a single placeholder item rather than an empty list.
        assertEquals(Arrays.asList(EmptyPlaylistItem.Companion.create()), items);
        assertEquals("1 music playlist", fragment.getObservableNum().get());
    }

    private void create(String name, int type) {
        LibraryTestData.<DbPlaylist>await(cb -> loader.createPlaylist(name, type, cb));
    }

    private List<Object> items(int filterType) throws Exception {
        fragment = MediaListFragment.Companion.newInstance(filterType);
        // The fragment is never attached to an activity, so its top-info controller is supplied by
        // hand before reloading.
        fragment.topInfoController = new TopInfoController(RuntimeEnvironment.getApplication());
        fragment.reloadByFilter();
        // getLibAdapter is not public, so it is reached by reflection.
        Method getter = MediaListFragment.class.getDeclaredMethod("getLibAdapter");
        getter.setAccessible(true);
        LibLv2Adapter adapter = (LibLv2Adapter) getter.invoke(fragment);
        // Waits until at least one item is present; an empty filter still ends here because the
        // placeholder counts as an item.
        LibraryTestData.waitFor(() -> !adapter.getItemList().isEmpty());
        return adapter.getItemList();
    }

    private List<String> names(int filterType) throws Exception {
        List<String> names = new ArrayList<>();
        for (Object item : items(filterType)) {
            // Casts each item to PlaylistItem, so this is only used for filters whose result has
            // no placeholder.
            names.add(((DbPlaylist) ((PlaylistItem) item).getData()).name);
        }
        return names;
    }
}
