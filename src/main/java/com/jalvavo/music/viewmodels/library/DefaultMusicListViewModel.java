package com.jalvavo.music.viewmodels.library;

import android.content.Context;

import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;

import java.util.List;

import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;

/**
 * A list whose deleted songs are taken out of it.
 */
public class DefaultMusicListViewModel extends MusicListViewModel {

    public DefaultMusicListViewModel(Context context, ClickCallback<MusicListBean> callback) {
        super(context, callback);
    }

    @Override
    public void onDeleteMusic(List<DbMusic> list) {
        setEditMode(false);
        LocalMusicLoader.getInstance(context).removeFromPlaylist(listId, list, null);
    }
}
