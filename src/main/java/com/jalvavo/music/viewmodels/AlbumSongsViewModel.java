/*
 * Fills one song list from an album, artist, genre or playlist. Each load method first attaches
 * the shared SongAdapter to the binding, then asks LocalMusicLoader and passes the name and songs
 * to show. show rebuilds the adapter's rows with a title row first and keeps the bare songs in
 * songs; play and shuffle use those songs with the type set beforehand. If setPlayType(true) was
 * called before loading, a non-empty result starts playing at once. Of the menu actions, only
 * play, shuffle and add to playlist do anything.
 */
package com.jalvavo.music.viewmodels;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.v7.widget.LinearLayoutManager;

import com.jalvavo.music.adapters.playlist.AddToPlaylistCallback;
import com.jalvavo.music.databinding.FragmentAlbumSongsListBinding;
import com.jalvavo.music.fragments.AlbumSongsFragment;
import com.jalvavo.music.fragments.SongAdapter;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.utils.MusicListListener;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.datasource.bean.DbPlaylist;
import music.commonlibrary.datasource.loader.DataLoader;

/**
 * The songs of one album, artist, genre (by its id, its place in the library's list) or playlist,
 * under a title row; an empty one shows the empty row. The more button's menu plays, shuffles or
 * adds them to a playlist.
 */
public class AlbumSongsViewModel implements MusicListListener<DbMusic> {
    private final Context context;
    private final AlbumSongsFragment fragment;
    public final ObservableField<String> title = new ObservableField<>();
    /**
     * Built with this view model as its listener, so the adapter's menu actions call the methods
     * below.
     */
    public final SongAdapter adapter = new SongAdapter(this);
    public int dialogType;
    public int dialogId;
    public Object dialogData;
    /**
     * Holds only the loaded songs, without the title or empty row. show clears and refills it in
     * place, so the list object that dialogData holds stays the same one.
     */
    private final List<DbMusic> songs = new ArrayList<>();
    /**
     * Passed to MusicController with every play or shuffle, so it has to be set before those run.
     */
    private String type;
    private boolean playType;
    private int defaultIcon;

    public AlbumSongsViewModel(Context context, AlbumSongsFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public Context getContext() {
        return context;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlayType(boolean playType) {
        this.playType = playType;
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public List<DbMusic> getSongs() {
        return songs;
    }

    /**
     * albumId is read with get, so it must be an index into the list the loader returns. The same
     * holds for artistId and genreId below.
     */
    public void loadAlbumSongs(Context context, final int albumId, FragmentAlbumSongsListBinding binding) {
        bind(binding);
        LocalMusicLoader.getInstance(context).getAlbums(albums -> show(albums.get(albumId).name, albums.get(albumId).getSongs()));
    }

    public void loadArtistSongs(Context context, final int artistId, FragmentAlbumSongsListBinding binding) {
        bind(binding);
        LocalMusicLoader.getInstance(context).getArtists(artists -> show(artists.get(artistId).name, artists.get(artistId).getSongs()));
    }

    public void loadGenreSongs(Context context, final int genreId, FragmentAlbumSongsListBinding binding) {
        bind(binding);
        LocalMusicLoader.getInstance(context).getGenres(genres -> show(genres.get(genreId).name, genres.get(genreId).getSongs()));
    }

    public void loadPlaylistSongs(final Context context, final int listId, FragmentAlbumSongsListBinding binding) {
        bind(binding);
        LocalMusicLoader.getInstance(context).loadPlaylists(new DataLoader.LoadCallback<List<DbPlaylist>>() {
            @Override
            public void onLoaded(List<DbPlaylist> presets, List<DbPlaylist> custom) {
                // Presets are searched before custom lists. Every list whose listId matches starts
                // its own load, and each result rebuilds the rows again.
                List<DbPlaylist> all = new ArrayList<>(presets);
                all.addAll(custom);
                for (DbPlaylist playlist : all) {
                    if (playlist.listId == listId) {
                        final String name = playlist.name;
                        LocalMusicLoader.getInstance(context).loadPlaylist(String.valueOf(listId), result -> {
                            List<DbMusic> list = new ArrayList<>();
                            // The loader's results are cast one at a time, so each element has to
                            // be a DbMusic.
                            for (Object song : result) {
                                list.add((DbMusic) song);
                            }
                            show(name, list);
                        });
                    }
                }
            }
        });
    }

    private void bind(FragmentAlbumSongsListBinding binding) {
        binding.songList.setLayoutManager(new LinearLayoutManager(context));
        binding.songList.setAdapter(adapter);
    }

    /** The title row (a song with only a title), then the songs, or the empty row. */
    private void show(String name, List<DbMusic> list) {
        title.set(name);
        songs.clear();
        songs.addAll(list);
        // dialogData points at the songs list itself rather than a snapshot, so later loads change
        // what it sees.
        dialogData = songs;
        List<DbMusic> rows = new ArrayList<>();
        DbMusic titleRow = new DbMusic();
        titleRow.title = name;
        rows.add(titleRow);
        rows.addAll(list);
        // An empty source still gets two rows: the title row and a blank DbMusic that serves as
        // the empty row.
        if (list.isEmpty()) {
            rows.add(new DbMusic());
        }
        adapter.setSongs(rows);
        // Plays the bare songs, never the extra rows. An album of 3 songs gives 4 rows but a queue
        // of 3.
        if (playType && !list.isEmpty()) {
            onPlayMusic(songs);
        }
    }

    @Override
    public void onSelectMusic(List<DbMusic> list) {
    }

    @Override
    public void onPlayMusic(List<DbMusic> list) {
        MusicController.getInstance(context).play(list, type);
    }

    @Override
    public void onShuffleMusic(List<DbMusic> list) {
        MusicController.getInstance(context).shufflePlay(list, type);
    }

    @Override
    public void onAddToPlaylist(List<DbMusic> list) {
        // The callback ignores the playlist id it is given.
        DialogManager.getInstance().showAddToPlaylistDialog(context, list, new AddToPlaylistCallback() {
            @Override
            public void onAdded(Integer id) {
            }
        });
    }

    @Override
    public void onDeleteMusic(List<DbMusic> list) {
    }

    @Override
    public void onShowArtist(List<DbMusic> list) {
    }

    @Override
    public void onShowAlbum(List<DbMusic> list) {
    }

    @Override
    public void onShowGenre(List<DbMusic> list) {
    }
}
