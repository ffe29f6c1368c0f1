/*
 * Tests LocalMusicLoader's library operations against its database: scanning the MediaStore,
 * favourites, play history, user playlists and search history. Each test gets a fresh loader by
 * clearing the singleton field in setUp, and tearDown closes that loader's database. The loader
 * answers through callbacks. await turns each call into a plain return value by running the main
 * looper until its callback fires. Every DataEvent posted to the EventBus is also recorded as
 * "type/subType", so the tests can check which changes were announced.
 */
package music.commonlibrary.datasource;

import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import com.obveria.music.R;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import music.commonlibrary.accessor.MusicPreferences;
import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.base.DataSource;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.bean.DbPlaylist;
import music.commonlibrary.datasource.event.DataEvent;
import music.commonlibrary.datasource.loader.DataLoader;
import music.commonlibrary.datasource.scan.ScanCallback;
import stubs.MediaStoreStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicLoaderTest {
    /**
     * Synchronized so that adds from whichever thread delivers an event do not race with the
     * test's reads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private LocalMusicLoader loader;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field instance = LocalMusicLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes getInstance build a new loader with its own database
        // for this test.
        instance.set(null, null);
        loader = LocalMusicLoader.getInstance(RuntimeEnvironment.getApplication());
        // From here on, onEvent receives the DataEvents the loader posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        java.lang.reflect.Field database = LocalMusicLoader.class.getDeclaredField("database");
        database.setAccessible(true);
        ((LibraryDatabase) database.get(loader)).close();
    }

    @Subscribe
    public void onEvent(DataEvent event) {
        events.add(event.getType() + "/" + event.getSubType());
    }

    @Test
    public void scanFillsTheLibraryFromTheMediaStore() {
        // Registers MediaStoreStandIn as the provider for the MediaStore authority, so the scan
        // reads its rows.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        AtomicReference<Boolean> finished = new AtomicReference<>();
        loader.setScanCallback(new ScanCallback() {
            @Override
            public void onScanFinished() {
                finished.set(true);
            }
        });
        loader.startScan();
        // The scan end is awaited through whenReady's onReady. By then the scan callback set above
        // must have run, which the next assertion checks.
        this.<Boolean>await(done -> loader.whenReady(new ScanCallback() {
            @Override
            public void onReady() {
                done.onResult(true);
            }
        }));
        assertTrue(finished.get());
        // Four songs, expected in alphabetical title order.
        assertEquals(Arrays.asList("Blue Hour", "City Rain", "Morning Light", "River Road"),
                titles(this.<List<DbMusic>>await(loader::getSongs)));
        assertEquals("Night Drive", await(loader::getAlbums).get(1).name);
        assertEquals(2, await(loader::getArtists).get(0).getSongs().size());
        assertEquals("Jazz", await(loader::getGenres).get(0).name);
        assertEquals(3, await(loader::getFolders).size());
        // "0/0" is the type and subtype of the event the scan posts.
        assertTrue(events.contains("0/0"));
        // the new songs are what LocalMusicUpdate's notification tells of
        assertTrue(MusicPreferences.getInstance(RuntimeEnvironment.getApplication()).isMusicUpdate());
    }

    @Test
    public void favouritesAreReadBackNewestFirst() {
        DbMusic a = await(cb -> loader.setFavorite(track("a"), true, cb));
        this.<DbMusic>await(cb -> loader.setFavorite(track("b"), true, cb));
        // The favourite set later comes first.
        assertEquals(Arrays.asList("b", "a"), titles(list(LocalMusicLoader.LIST_FAVORITE_MUSIC)));
        // Unfavouriting passes the DbMusic that the first setFavorite call returned.
        this.<DbMusic>await(cb -> loader.setFavorite(a, false, cb));
        assertEquals(Collections.singletonList("b"), titles(list(LocalMusicLoader.LIST_FAVORITE_MUSIC)));

        // A video that was never favourited gives a null result, not an unfavoured entry.
        assertNull(this.<CloudMedia>await(cb -> loader.getFavorite("v1", cb)));
        this.<CloudMedia>await(cb -> loader.setVideoFavorite(video("v1"), true, cb));
        assertTrue(this.<CloudMedia>await(cb -> loader.getFavorite("v1", cb)).isFavor());
        assertEquals("v1", ((CloudMedia) list(LocalMusicLoader.LIST_FAVORITE_VIDEO).get(0)).YoutubeVideoID);
        assertTrue(events.contains("2/1"));
    }

    @Test
    public void historyKeepsRecentMostPlayedAndLastAdded() {
        DbMusic a = await(cb -> loader.addMusic(track("a"), cb));
        DbMusic b = await(cb -> loader.addMusic(track("b"), cb));
        // Adding a track with the same title and URL again returns the stored row's id, so no
        // duplicate row is made.
        assertEquals(a.id, this.<DbMusic>await(cb -> loader.addMusic(track("a"), cb)).id);
        for (DbMusic played : Arrays.asList(a, b, a)) {
            this.<DbMusic>await(cb -> loader.addPlayed(played, cb));
        }
        this.<CloudMedia>await(cb -> loader.addVideoPlayed(video("v1"), cb));
        this.<CloudMedia>await(cb -> loader.addVideoPlayed(video("v2"), cb));
        // After plays of a, b and a, the recent list holds each song once with the latest play
        // first, and a heads most played with a count of 2.
        assertEquals(Arrays.asList("a", "b"), titles(list(LocalMusicLoader.LIST_RECENT)));
        assertEquals(2, ((DbMusic) list(LocalMusicLoader.LIST_MOST_PLAYED).get(0)).playCount);
        // b was added after a, so it heads the last-added list.
        assertEquals(Arrays.asList("b", "a"), titles(list(LocalMusicLoader.LIST_LAST_ADDED)));
        assertEquals("v2", ((CloudMedia) list(LocalMusicLoader.LIST_VIDEO_HISTORY).get(0)).YoutubeVideoID);
    }

    @Test
    public void userPlaylistsAreCreatedRenamedFilledAndDeleted() {
        // Sets the string resources used as the titles of the five preset playlists. The fifth
        // title, "Favorite videos", is checked below.
        loader.setAutoPlaylistTitles(R.string.library_play_list_autoplay_recent, R.string.library_play_list_autoplay_last_add,
                R.string.library_play_list_autoplay_favorite_music, R.string.library_play_list_autoplay_most_played,
                R.string.library_play_list_autoplay_favorite_video);
        DbPlaylist list = await(cb -> loader.createPlaylist("Road", DbPlaylist.TYPE_MUSIC, cb));
        this.<Boolean>await(cb -> loader.renamePlaylist(list.listId, "Road trip", cb));
        DbMusic a = await(cb -> loader.addMusic(track("a"), cb));
        // Of a, b and a again, only two are added because the repeat of a is skipped.
        assertEquals(2, (int) this.<Integer>await(cb -> loader.addToPlaylist(list.listId, Arrays.asList(a, track("b"), a), cb)));
        assertEquals(Arrays.asList("a", "b"), titles(list(list.listId)));
        this.<Integer>await(cb -> loader.removeFromPlaylist(list.listId, Collections.singletonList(a), cb));
        assertEquals(Collections.singletonList("b"), titles(list(list.listId)));

        List<List<DbPlaylist>> loaded = playlists();
        // The first list holds the presets and the second the custom playlists; the fifth preset
        // has id -5.
        assertEquals(-5, loaded.get(0).get(4).listId);
        assertEquals("Favorite videos", loaded.get(0).get(4).name);
        assertEquals("Road trip", loaded.get(1).get(0).name());
        this.<Boolean>await(cb -> loader.deletePlaylist(list.listId, cb));
        assertTrue(playlists().get(1).isEmpty());
        // Creating, renaming and deleting playlists post these event types.
        assertTrue(events.containsAll(Arrays.asList("0/1", "2/1", "1/1")));
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutRepeats() {
        for (String word : Arrays.asList("rock", "jazz", "rock")) {
            this.<Boolean>await(cb -> loader.addSearchHistory(word, cb));
        }
        // Searching "rock" again moves it to the front instead of adding a second entry.
        assertEquals(Arrays.asList("rock", "jazz"), await(loader::getSearchHistory));
        await(loader::clearSearchHistory);
        assertTrue(this.<List<String>>await(loader::getSearchHistory).isEmpty());
    }

    private static DbMusic track(String title) {
        DbMusic music = new DbMusic();
        music.title = title;
        music.url = "https://example.com/" + title;
        return music;
    }

    private static CloudMedia video(String id) {
        return new CloudMedia(0, id, id, null, null, null, null, 0, null);
    }

    private List<?> list(int listId) {
        // loadPlaylist takes the list id as a string.
        return await(cb -> loader.loadPlaylist(String.valueOf(listId), cb));
    }

    private List<List<DbPlaylist>> playlists() {
        // loadPlaylists reports presets and custom playlists in one callback. Wrapping both in a
        // list lets await return them as a single value.
        return await(cb -> loader.loadPlaylists((DataLoader.LoadCallback<List<DbPlaylist>>) (presets, custom) ->
                cb.onResult(Arrays.asList(presets, custom))));
    }

    private static List<String> titles(List<?> songs) {
        List<String> titles = new ArrayList<>();
        for (Object music : songs) {
            // Every element is cast to DbMusic, so a list holding anything else throws
            // ClassCastException here.
            titles.add(((DbMusic) music).title);
        }
        return titles;
    }

    /** Calls into the loader and runs the main looper until the callback has the result. */
    private <T> T await(Consumer<DataSource.Callback<T>> call) {
        // Atomic references carry the result and the done flag across threads, in case the
        // callback runs off the test thread.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        call.accept(r -> {
            result.set(r);
            done.set(true);
        });
        // A 10-second deadline bounds the wait. If the callback never fires, the assertion below
        // fails instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.get() && System.currentTimeMillis() < end) {
            // Idling delivers callbacks posted to the main looper, and yielding lets other threads
            // run between idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no result", done.get());
        return result.get();
    }
}
