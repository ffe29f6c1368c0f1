/*
 * Exercises the playlist screens against the loader's test library. One test creates a playlist
 * through the dialog, fills it from SelectActivity and deletes its songs through the confirm
 * dialog. Others check the favourites, recent-history and video lists. Each step waits on the
 * loader's asynchronous results with LibraryTestData.waitFor or await, often by reloading a
 * playlist until it matches. tearDown dismisses the dialogs DialogManager still holds before
 * closing the loader, so none leak into the next test.
 */
package com.jalvavo.music.fragments.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvavo.music.activities.SelectActivity;
import com.jalvavo.music.databinding.FragmentLibraryPlaylistFavoriteBinding;
import com.jalvavo.music.databinding.FragmentLibraryPlaylistMusiclBinding;
import com.jalvavo.music.databinding.FragmentLibraryPlaylistVideoBinding;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.viewmodels.library.DefaultMusicListViewModel;
import com.jalvavo.music.viewmodels.library.FavoriteMusicListViewModel;
import com.jalvavo.music.viewmodels.library.FavoriteVideoListViewModel;
import com.jalvavo.music.viewmodels.library.MusicListViewModel;
import com.jalvavo.music.viewmodels.library.PlaylistFavoriteViewModel;
import com.jalvavo.music.viewmodels.library.VideoListViewModel;
import com.obveria.music.R;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.bean.DbPlaylist;
import music.commonlibrary.datasource.loader.DataLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Playlists: create one, open it, add songs on the select screen, select all and delete with the confirm. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {
    private LocalMusicLoader loader;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = LibraryTestData.startedWithMusic().get();
        loader = LocalMusicLoader.getInstance(activity);
    }

    @After
    public void tearDown() throws Exception {
        // DialogManager is a singleton, so open dialogs would otherwise outlive this test's
        // activity.
        DialogManager.getInstance().dismissAll();
        LibraryTestData.closeLoader(loader);
    }

    @Test
    public void createOpenFillAndEmptyAPlaylist() {
        Fragment fragment = new Fragment();
        // A bare view-less fragment added by tag serves as the dialog host; commitNow attaches it
        // before the dialog uses it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        DialogManager.getInstance().showCreatePlaylistDialog(fragment, "Cancel", "Create");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Road trip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Creation is asynchronous; with no other custom playlists, the first custom one is the
        // new list.
        LibraryTestData.waitFor(() -> !custom().isEmpty());
        DbPlaylist playlist = custom().get(0);
        assertEquals("Road trip", playlist.name);

        MusicListViewModel model = new DefaultMusicListViewModel(activity, (view, data) -> { });
        model.loadList(playlist.listId, binding(), (view, data) -> { });
        // The title is filled when loading ends, and the list starts with zero songs.
        LibraryTestData.waitFor(() -> "Road trip".equals(model.title.get()));
        assertEquals(0, model.getItems().size());

        Intent intent = new Intent(activity, SelectActivity.class);
        // SelectActivity receives the playlist and its current items through the extras helper.
        intent.putExtras(SelectActivity.createExtras(model.getPlaylist(), (ArrayList<?>) model.getItems()));
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, intent).create().get();
        // The select screen lists five candidate songs; selecting all checks each of them,
        // including the last at index 4.
        LibraryTestData.waitFor(() -> select.getItems().size() == 5);
        select.onSelectAll(true);
        assertTrue(select.getItems().get(4).checked.get());
        select.findViewById(R.id.select_done).performClick();
        // Done saves the choice and finishes the activity; the reload runs only after that, so it
        // sees the added songs.
        LibraryTestData.waitFor(select::isFinishing);
        model.reloadList(playlist.listId, null, null);
        LibraryTestData.waitFor(() -> model.getItems().size() == 4);

        model.setEditMode(true);
        // Toggles from the current state, so an empty selection becomes all selected;
        // updateSelection then reports all four songs.
        model.setAllSelected(!model.isAllSelected());
        model.updateSelection();
        assertEquals(4, model.getSelectedItems().size());
        DialogManager.getInstance().showDeleteSongsDialog(activity, model.getSelectedItems(), "Road trip", "Delete 4 items?", model);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LibraryTestData.waitFor(() -> LibraryTestData.<List<?>>await(cb -> loader.loadPlaylist(String.valueOf(playlist.listId), cb)).isEmpty());
    }

    @Test
    public void favouritesAndHistoryListTheirSongs() {
        List<DbMusic> songs = LibraryTestData.await(loader::getSongs);
        // Song 2 becomes the only favourite and song 1 the only played song, so each list below
        // holds exactly one item.
        LibraryTestData.<DbMusic>await(cb -> loader.setFavorite(songs.get(2), true, cb));
        LibraryTestData.<DbMusic>await(cb -> loader.addPlayed(songs.get(1), cb));

        MusicListViewModel favourites = new FavoriteMusicListViewModel(activity, (view, data) -> { });
        favourites.loadList(LocalMusicLoader.LIST_FAVORITE_MUSIC, binding(), null);
        LibraryTestData.waitFor(() -> favourites.getItems().size() == 1);
        assertEquals("Morning Light", favourites.getItems().get(0).music.title);
        favourites.onDeleteMusic(java.util.Collections.singletonList(favourites.getItems().get(0).music));
        // After the model deletes the favourite, the loader's "-3" playlist is polled until it is
        // empty.
        LibraryTestData.waitFor(() -> LibraryTestData.<List<?>>await(cb -> loader.loadPlaylist("-3", cb)).isEmpty());

        MusicListViewModel history = new DefaultMusicListViewModel(activity, (view, data) -> { });
        history.loadList(LocalMusicLoader.LIST_RECENT, binding(), null);
        LibraryTestData.waitFor(() -> history.getItems().size() == 1);
        assertEquals("City Rain", history.getItems().get(0).music.title);
    }

    @Test
    public void videoListsAndFavouriteVideosDeleteSelected() {
        // A minimal video with only an id and a title is enough for both the favourite list and
        // the playlist.
        CloudMedia video = new CloudMedia(0, "v1", "Clip", null, null, null, null, 0, null);
        LibraryTestData.<CloudMedia>await(cb -> loader.setVideoFavorite(video, true, cb));
        DbPlaylist mv = LibraryTestData.await(cb -> loader.createPlaylist("Clips", DbPlaylist.TYPE_MV, cb));
        LibraryTestData.<Integer>await(cb -> loader.addToPlaylist(mv.listId, java.util.Collections.singletonList(video), cb));

        // Runs the same checks on the favourite-videos model and on a plain video-playlist model;
        // each reads its own list id.
        for (VideoListViewModel model : new VideoListViewModel[]{new FavoriteVideoListViewModel(activity, (view, data) -> { }),
                new VideoListViewModel(activity, (view, data) -> { })}) {
            // The favourite model reads the fixed favourite-video list and the plain model reads
            // the "Clips" playlist; both hold the one video.
            int listId = model instanceof FavoriteVideoListViewModel ? LocalMusicLoader.LIST_FAVORITE_VIDEO : mv.listId;
            FragmentLibraryPlaylistVideoBinding binding = new FragmentLibraryPlaylistVideoBinding(null,
                    LayoutInflater.from(activity).inflate(R.layout.fragment_library_playlist_video, null, false));
            // As in binding(), a view_more_image view goes into the title bar's right wrapper
            // before loading.
            binding.titleBar.getTitleRightWrapper().addView(LayoutInflater.from(activity).inflate(R.layout.view_more_image, null));
            model.loadList(listId, binding, null);
            LibraryTestData.waitFor(() -> model.getItems().size() == 1);
            assertEquals("Clip", model.getItems().get(0).media.Title);
            model.setEditMode(true);
            model.setAllSelected(true);
            model.updateSelection();
            DialogManager.getInstance().showDeleteVideosDialog(activity, model.getSelectedItems(), "Clips", "Delete 1 item?", model);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Each model's delete must empty its own list, checked by loading that list id again.
            LibraryTestData.waitFor(() -> LibraryTestData.<List<?>>await(cb -> loader.loadPlaylist(String.valueOf(listId), cb)).isEmpty());
        }
    }

    @Test
    public void favouriteVideosScreenListsThem() {
        CloudMedia video = new CloudMedia(0, "v2", "Live", null, null, null, null, 0, null);
        LibraryTestData.<CloudMedia>await(cb -> loader.setVideoFavorite(video, true, cb));
        PlaylistFavoriteViewModel model = new PlaylistFavoriteViewModel(activity, (view, data) -> { });
        model.loadList(LocalMusicLoader.LIST_FAVORITE_VIDEO, new FragmentLibraryPlaylistFavoriteBinding(null,
                LayoutInflater.from(activity).inflate(R.layout.fragment_library_playlist_favorite, null, false)), null);
        // Waits for the title too, as it may arrive separately from the items.
        LibraryTestData.waitFor(() -> model.getItems().size() == 1 && model.title.get() != null);
        assertEquals("Live", model.getItems().get(0).media.Title);
        assertEquals("Favorite videos", model.title.get());
    }

    /**
     * Builds a fresh music-playlist binding with the extra title-bar view each music list model is
     * given here.
     */
    private FragmentLibraryPlaylistMusiclBinding binding() {
        FragmentLibraryPlaylistMusiclBinding binding = new FragmentLibraryPlaylistMusiclBinding(null,
                LayoutInflater.from(activity).inflate(R.layout.fragment_library_playlist_musicl, null, false));
        binding.titleBar.getTitleRightWrapper().addView(LayoutInflater.from(activity).inflate(R.layout.view_more_image, null));
        return binding;
    }

    private List<DbPlaylist> custom() {
        List<List<DbPlaylist>> result = new ArrayList<>();
        // The cast gives the two-argument lambda its callback type; cb signals await once the
        // custom list is stored, so result.get(0) is set.
        LibraryTestData.<Boolean>await(cb -> loader.loadPlaylists((DataLoader.LoadCallback<List<DbPlaylist>>) (presets, custom) -> {
            result.add(custom);
            cb.onResult(true);
        }));
        return result.get(0);
    }

    /**
     * Depth-first search in child order; it returns the first view of the type, or null when the
     * subtree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
