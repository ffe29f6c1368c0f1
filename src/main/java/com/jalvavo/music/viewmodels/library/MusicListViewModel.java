package com.jalvavo.music.viewmodels.library;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.view.View;

import com.jalvavo.music.databinding.FragmentLibraryPlaylistMusiclBinding;
import com.jalvavo.music.player.MusicController;
import com.jalvavo.music.utils.ClickCallback;
import com.jalvavo.music.viewmodels.library.libraryBean.MusicListBean;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.bean.DbMusic;

/**
 * The songs of one list (its id), under a header row (select all, add songs, delete). In edit
 * mode a tap on a song checks it, else it plays the list from that song; the selected songs can be deleted from the list. Subclasses say
 * what deleting means.
 */
public abstract class MusicListViewModel extends PlaylistItemsViewModel<DbMusic, MusicListBean> {

    public MusicListViewModel(Context context, ClickCallback<MusicListBean> callback) {
        super(context, callback);
    }

    public void loadList(int listId, FragmentLibraryPlaylistMusiclBinding binding, ClickCallback<MusicListBean> callback) {
        load(listId, binding.listView, binding.titleBar);
    }

    public void reloadList(int listId, FragmentLibraryPlaylistMusiclBinding binding, ClickCallback<MusicListBean> callback) {
        reload(listId);
    }

    /** In edit mode a tap checks or unchecks the song; else the list plays from it. */
    @Override
    public void openItem(View view, MusicListBean data) {
        if (!isEditMode() && data != null) {
            List<DbMusic> songs = new ArrayList<>();
            for (MusicListBean bean : getItems()) {
                songs.add(bean.music);
            }
            MusicController.getInstance(context).playList(songs, data.music, null);
        } else {
            super.openItem(view, data);
        }
    }

    @Override
    public void onPlayMusic(List<DbMusic> list) {
        MusicController.getInstance(context).play(list, null);
    }

    @Override
    public void onShuffleMusic(List<DbMusic> list) {
        MusicController.getInstance(context).shufflePlay(list, null);
    }

    @Override
    protected MusicListBean rowOf(DbMusic item) {
        return new MusicListBean(item);
    }

    @Override
    protected DbMusic itemOf(MusicListBean row) {
        return row.music;
    }

    @Override
    protected ObservableBoolean checked(MusicListBean row) {
        return row.checked;
    }

    @Override
    protected String titleOf(DbMusic item) {
        return item.title;
    }
}
