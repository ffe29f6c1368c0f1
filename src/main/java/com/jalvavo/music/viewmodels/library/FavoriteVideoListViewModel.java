/*
 * Replaces the base deleting, which removes items from the list by its id. Here the list is left
 * alone: edit mode ends, then each video's favourite flag is cleared through LocalMusicLoader's
 * setVideoFavorite, with no callback.
 */
package com.jalvavo.music.viewmodels.library;

import android.content.Context;

import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean;

import java.util.List;

import music.commonlibrary.cloudDataSource.CloudMedia;
import music.commonlibrary.datasource.LocalMusicLoader;

/**
 * The favourite videos: deleting a video makes it no longer a favourite.
 */
public class FavoriteVideoListViewModel extends VideoListViewModel {

    public FavoriteVideoListViewModel(Context context, ClickCallback<VideoListBean> callback) {
        super(context, callback);
    }

    @Override
    public void onDeleteMusic(List<CloudMedia> list) {
        setEditMode(false);
        for (CloudMedia media : list) {
            LocalMusicLoader.getInstance(context).setVideoFavorite(media, false, null);
        }
    }
}
