/*
 * Adapts the generic playlist-items view model to video lists, where each item is a CloudMedia and
 * each row a VideoListBean. The base class receives four hooks from this class: building a row
 * from a media item, getting the media back from a row, reaching the row's checked flag, and
 * reading an item's title. loadList passes the list id, the binding's list view and its title bar
 * to the base class's load, while reloadList passes only the id to reload.
 */
package com.jalvavo.music.viewmodels.library;

import android.app.Activity;
import android.content.Context;
import android.databinding.ObservableBoolean;

import com.jalvavo.music.databinding.FragmentLibraryPlaylistVideoBinding;
import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.utils.DialogManager;
import com.jalvavo.music.viewmodels.library.libraryBean.VideoListBean;

import java.util.List;

import music.commonlibrary.cloudDataSource.CloudMedia;

/**
 * The videos of one list (its id), under a header row (select all, add, delete). In edit mode a
 * tap on a video checks it; the selected videos can be deleted from the list.
 */
public class VideoListViewModel extends PlaylistItemsViewModel<CloudMedia, VideoListBean> {

    public VideoListViewModel(Context context, ClickCallback<VideoListBean> callback) {
        super(context, callback);
    }

    /**
     * Hands the activity to the instance returned by DialogManager.getInstance(); this view model
     * keeps no reference to it.
     */
    public void setActivity(Activity activity) {
        DialogManager.getInstance().setActivity(activity);
    }

    /**
     * The binding supplies both views the base class fills: the list view for the rows and the
     * title bar for the header.
     */
    public void loadList(int listId, FragmentLibraryPlaylistVideoBinding binding, ClickCallback<VideoListBean> callback) {
        load(listId, binding.listView, binding.titleBar);
    }

    /**
     * Only the id is passed on, so the views given to loadList are the ones reused.
     */
    public void reloadList(int listId, FragmentLibraryPlaylistVideoBinding binding, ClickCallback<VideoListBean> callback) {
        reload(listId);
    }

    @Override
    public void onPlayMusic(List<CloudMedia> list) {
    }

    @Override
    public void onShuffleMusic(List<CloudMedia> list) {
    }

    /**
     * Each call makes a new row whose checked flag starts false, so a rebuilt row does not keep an
     * earlier selection.
     */
    @Override
    protected VideoListBean rowOf(CloudMedia item) {
        return new VideoListBean(item);
    }

    /**
     * This is the inverse of rowOf: itemOf(rowOf(m)) returns the same m, because the row holds the
     * media it was built from.
     */
    @Override
    protected CloudMedia itemOf(VideoListBean row) {
        return row.media;
    }

    /**
     * This returns the row's own ObservableBoolean rather than a copy, so setting it changes what
     * the bound row shows.
     */
    @Override
    protected ObservableBoolean checked(VideoListBean row) {
        return row.checked;
    }

    @Override
    protected String titleOf(CloudMedia item) {
        return item.Title;
    }
}
