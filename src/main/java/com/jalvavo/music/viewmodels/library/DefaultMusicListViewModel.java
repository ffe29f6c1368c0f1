package com.jalvavo.music.viewmodels.library;

import android.content.Context;

import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;

/**
 * A list whose deleted songs are taken out of it (PlaylistItemsViewModel's deleting).
 */
public class DefaultMusicListViewModel extends MusicListViewModel {

    public DefaultMusicListViewModel(Context context, ClickCallback<MusicListBean> callback) {
        super(context, callback);
    }
}
