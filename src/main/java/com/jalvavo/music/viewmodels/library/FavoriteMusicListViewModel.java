/*
 * Replaces the base deleting, which removes songs from the list by its id. Here the list itself is
 * left alone: edit mode ends, then each song's favourite flag is cleared through LocalMusicLoader,
 * with no callback.
 */
package com.jalvavo.music.viewmodels.library;

import android.content.Context;

import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;

import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;

/**
 * The favourite music: deleting a song makes it no longer a favourite.
 */
public class FavoriteMusicListViewModel extends MusicListViewModel {

    public FavoriteMusicListViewModel(Context context, ClickCallback<MusicListBean> callback) {
        super(context, callback);
    }

    @Override
    public void onDeleteMusic(List<DbMusic> list) {
        setEditMode(false);
        for (DbMusic music : list) {
            LocalMusicLoader.getInstance(context).setFavorite(music, false, null);
        }
    }
}
