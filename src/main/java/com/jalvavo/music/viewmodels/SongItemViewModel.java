package com.jalvavo.music.viewmodels;

import android.content.Context;

import com.jalvavo.music.player.MusicController;

import java.util.List;

import music.commonlibrary.datasource.bean.DbMusic;

/**
 * A song row of an album's, artist's, genre's or playlist's songs: a tap plays those songs from it.
 */
public class SongItemViewModel {
    private final Context context;
    private final AlbumSongsViewModel parent;

    public SongItemViewModel(Context context, AlbumSongsViewModel parent) {
        this.context = context;
        this.parent = parent;
    }

    public void onSongClick(List<DbMusic> songs, DbMusic song) {
        MusicController.getInstance(context).playList(songs, song, parent.getType());
    }
}
