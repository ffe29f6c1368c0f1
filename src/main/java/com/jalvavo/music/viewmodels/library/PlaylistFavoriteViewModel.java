/*
 * Adapts the favourite-video screen's binding to the base list loading. loadList hands its list
 * view and title bar to load, which attaches the adapter and fetches the list with the given id.
 * reloadList only fetches again. Deleting clears each video's favourite flag instead of removing
 * it.
 */
package com.jalvavo.music.viewmodels.library;

import android.content.Context;

import com.jalvavo.music.databinding.FragmentLibraryPlaylistFavoriteBinding;
import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean;

/**
 * The favourite videos on their own screen (LibraryPlaylistFavoriteFragment).
 */
public class PlaylistFavoriteViewModel extends FavoriteVideoListViewModel {

    public PlaylistFavoriteViewModel(Context context, ClickCallback<VideoListBean> callback) {
        super(context, callback);
    }

    public void loadList(int listId, FragmentLibraryPlaylistFavoriteBinding binding, ClickCallback<VideoListBean> callback) {
        load(listId, binding.listView, binding.titleBar);
    }

    public void reloadList(int listId, FragmentLibraryPlaylistFavoriteBinding binding, ClickCallback<VideoListBean> callback) {
        reload(listId);
    }
}
