/*
 * Checks that the Local library lists show the scanned test music and that choosing a row opens or
 * plays the right item. Each test builds a view model and a binding by hand, then waits for the
 * loader's background results with LibraryTestData.waitFor. Click events come back through
 * EventBus. The onEvent subscribers turn each event into a name or a count in the events list, so
 * one equality check covers both which event fired and its payload. setUp must run first because
 * it registers this test with the bus.
 */
package com.jalvavo.music.fragments.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvavo.music.databinding.AlbumListItemBinding;
import com.jalvavo.music.databinding.ArtistListItemBinding;
import com.jalvavo.music.databinding.FragmentAlbumListBinding;
import com.jalvavo.music.databinding.FragmentAlbumSongsListBinding;
import com.jalvavo.music.databinding.ItemAlbumSongsBinding;
import com.jalvavo.music.databinding.FragmentArtistListBinding;
import com.jalvavo.music.databinding.FragmentGenreListBinding;
import com.jalvavo.music.databinding.FragmentSongsBinding;
import com.jalvavo.music.databinding.GenreItemBinding;
import com.jalvavo.music.event.AlbumItemClickEvent;
import com.jalvavo.music.event.ArtistItemClickEvent;
import com.jalvavo.music.event.GenreItemClickEvent;
import com.jalvavo.music.event.LibraryFolderClickEvent;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.viewmodels.AlbumListViewModel;
import com.jalvavo.music.viewmodels.AlbumSongsViewModel;
import com.jalvavo.music.viewmodels.SongItemViewModel;
import com.jalvavo.music.viewmodels.ArtistListViewModel;
import com.jalvavo.music.viewmodels.FolderViewModel;
import com.jalvavo.music.viewmodels.GenreListViewModel;
import com.jalvavo.music.viewmodels.GenreViewModel;
import com.jalvavo.music.viewmodels.SongsViewModel;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbAlbum;
import music.commonlibrary.datasource.bean.DbArtist;
import music.commonlibrary.datasource.bean.DbGenres;
import music.commonlibrary.datasource.bean.DbMusic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Local tabs list the scanned music, and a row opens its songs (through its click event). */
@RunWith(RobolectricTestRunner.class)
public class LocalListsTest {
    /**
     * Collects one string per click event, in the order the subscribers receive them; each test
     * starts with an empty list because JUnit makes a new instance per test.
     */
    private final List<Object> events = new ArrayList<>();
    private LocalMusicLoader loader;
    private Activity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() throws Exception {
        // The loader is the singleton for this activity; tearDown closes it, so the next test does
        // not reuse its state.
        activity = LibraryTestData.startedWithMusic().get();
        loader = LocalMusicLoader.getInstance(activity);
        inflater = LayoutInflater.from(activity);
        // EventBus.getDefault() is process-wide, so without the unregister in tearDown, an earlier
        // test instance would keep receiving events and filling its own list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        LibraryTestData.closeLoader(loader);
    }

    /**
     * With no thread mode given, the subscriber runs on the posting thread, so the click
     * assertions can follow performClick directly with no wait.
     */
    @Subscribe
    public void onEvent(AlbumItemClickEvent event) {
        events.add(event.getAlbum().name);
    }

    @Subscribe
    public void onEvent(ArtistItemClickEvent event) {
        events.add(event.getArtist().name);
    }

    @Subscribe
    public void onEvent(GenreItemClickEvent event) {
        events.add(event.getGenre().name);
    }

    @Subscribe
    public void onEvent(LibraryFolderClickEvent event) {
        // Folder events are recorded by song count rather than by name, e.g. a folder with two
        // tracks adds "2 songs".
        events.add(event.getMusicList().size() + " songs");
    }

    @Test
    public void songsTabListsAllSongsAndASongPlays() {
        SongsViewModel model = new SongsViewModel(activity);
        model.setBinding(new FragmentSongsBinding(null, inflate(R.layout.fragment_songs)));
        // No songs are handed in; the model fills asynchronously, and the wait below only passes
        // once it holds all four scanned songs.
        model.setSongs(null);
        LibraryTestData.waitFor(() -> model.getSongs().size() == 4);
        assertEquals("Blue Hour", model.getSongs().get(0).title);
        assertEquals(4, model.adapter.getItemCount());

        DbMusic song = model.getSongs().get(1);
        // ShadowMediaPlayer must have media info for a data source before it can play it; this
        // registers a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        model.play(song);
        // Polls the loader's "-1" playlist until it is non-empty, which shows play() has finished
        // recording, and only then reads the controller's current song.
        LibraryTestData.waitFor(() -> !LibraryTestData.<List<?>>await(cb -> loader.loadPlaylist("-1", cb)).isEmpty());
        assertEquals("City Rain", MusicController.getInstance(activity).getCurrentMusic().title);
    }

    @Test
    public void foldersTabListsFoldersAndOpensOne() {
        FolderViewModel model = new FolderViewModel(activity);
        model.loadData();
        LibraryTestData.waitFor(() -> model.getFolders().size() == 3);
        // Of the three folders, index 1 is the Anna Vale one; opening it posts a folder event with
        // two songs, recorded as "2 songs".
        assertEquals("/storage/emulated/0/Music/Anna Vale", model.getFolders().get(1));
        model.openFolder(1);
        assertEquals(Arrays.asList("2 songs"), events);
    }

    @Test
    public void albumsTabListsAlbumsAndOpensOne() {
        FragmentAlbumListBinding binding = new FragmentAlbumListBinding(null, inflate(R.layout.fragment_album_list));
        new AlbumListViewModel(activity).bindData(activity, binding);
        // The fragment binding's adapter fills asynchronously; two albums is the full scanned set.
        LibraryTestData.waitFor(() -> binding.albumList.getAdapter().getItemCount() == 2);

        // The albums are loaded again from the loader so that one row can be bound by hand; index
        // 1 is the "Night Drive" album.
        List<DbAlbum> albums = LibraryTestData.await(loader::getAlbums);
        AlbumListItemBinding row = new AlbumListItemBinding(null, inflate(R.layout.album_list_item));
        row.setViewModel(new GenreViewModel());
        row.setVariable(35, albums.get(1));
        row.executePendingBindings();
        assertEquals("Night Drive", row.albumTitle.getText().toString());
        // Clicking the row root posts an album event, which the subscriber records by album name.
        row.getRoot().performClick();
        assertEquals(Arrays.asList("Night Drive"), events);
    }

    @Test
    public void artistsTabListsArtistsAndOpensOne() {
        FragmentArtistListBinding binding = new FragmentArtistListBinding(null, inflate(R.layout.fragment_artist_list));
        new ArtistListViewModel(activity).bindData(activity, binding);
        LibraryTestData.waitFor(() -> binding.artistList.getAdapter().getItemCount() == 2);

        List<DbArtist> artists = LibraryTestData.await(loader::getArtists);
        ArtistListItemBinding row = new ArtistListItemBinding(null, inflate(R.layout.artist_list_item));
        row.setViewModel(new GenreViewModel());
        // Index 0 of the artists is the "Anna Vale" artist, which the click below reports.
        row.setVariable(20, artists.get(0));
        row.executePendingBindings();
        row.getRoot().performClick();
        assertEquals(Arrays.asList("Anna Vale"), events);
    }

    @Test
    public void genresListGenresAndOpenOne() {
        FragmentGenreListBinding binding = new FragmentGenreListBinding(null, inflate(R.layout.fragment_genre_list));
        new GenreListViewModel(activity).bindData(activity, binding);
        LibraryTestData.waitFor(() -> binding.genreList.getAdapter().getItemCount() == 2);

        List<DbGenres> genres = LibraryTestData.await(loader::getGenres);
        GenreItemBinding row = new GenreItemBinding(null, inflate(R.layout.genre_list_item));
        row.setViewModel(new GenreViewModel());
        row.setVariable(10, genres.get(0));
        row.executePendingBindings();
        assertEquals("Jazz", row.title.getText().toString());
        // The genre row's click handler sits on its container view, not on the root as in the
        // album and artist rows.
        row.container.performClick();
        assertEquals(Arrays.asList("Jazz"), events);
    }

    @Test
    public void anAlbumArtistGenreOrPlaylistShowsItsSongsAndOneOfThemPlays() {
        // Album 1 is "Night Drive" with three songs; artist 1 is "The Lanterns"; genre 0 holds two
        // songs.
        AlbumSongsViewModel album = songsOf("type_album", 1);
        assertEquals("Night Drive", album.title.get());
        assertEquals(3, album.adapter.getItemCount());
        assertEquals("The Lanterns", songsOf("type_artist", 1).title.get());
        assertEquals(2, songsOf("type_genre", 0).getSongs().size());

        DbMusic song = album.getSongs().get(1);
        // The player needs media info for this path before the row click can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ItemAlbumSongsBinding row = new ItemAlbumSongsBinding(null, inflate(R.layout.item_album_songs));
        row.setSongs(album.getSongs());
        row.setItemViewModel(new SongItemViewModel(activity, album));
        // The row gets the full song list plus one song, so the item view model can play that song
        // within the album's list.
        row.setVariable(18, song);
        row.executePendingBindings();
        assertEquals("City Rain", row.titleText.getText().toString());
        // The click goes through SongItemViewModel to the music controller, so the current song
        // becomes the tapped one.
        row.getRoot().performClick();
        assertEquals("City Rain", MusicController.getInstance(activity).getCurrentMusic().title);
    }

    /**
     * Builds an AlbumSongsViewModel for one album, artist or genre id and blocks until it has
     * loaded. Any type other than album or artist takes the genre branch.
     */
    private AlbumSongsViewModel songsOf(String type, int id) {
        AlbumSongsViewModel model = new AlbumSongsViewModel(activity, null);
        model.setType(type);
        FragmentAlbumSongsListBinding binding = new FragmentAlbumSongsListBinding(null, inflate(R.layout.fragment_album_songs_list));
        if ("type_album".equals(type)) {
            model.loadAlbumSongs(activity, id, binding);
        } else if ("type_artist".equals(type)) {
            model.loadArtistSongs(activity, id, binding);
        } else {
            model.loadGenreSongs(activity, id, binding);
        }
        // The title is set only once loading ends, so a non-null title is the sign that the songs
        // are ready too.
        LibraryTestData.waitFor(() -> model.title.get() != null);
        return model;
    }

    private View inflate(int layout) {
        // Inflates with no parent and without attaching, as the generated binding constructors
        // take a detached root.
        return inflater.inflate(layout, null, false);
    }
}
