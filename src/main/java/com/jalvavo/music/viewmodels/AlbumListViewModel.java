/*
 * Shows the library's albums in a two-column grid. bindData attaches this view model's single
 * adapter to the binding's list, then fills it when LocalMusicLoader hands back the albums.
 * setFragment makes the fragment the adapter's listener; the adapter is final, so it can be called
 * before or after bindData.
 */
package com.jalvavo.music.viewmodels;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.jalvavo.music.databinding.FragmentAlbumListBinding;
import com.jalvavo.music.fragments.AlbumAdapter;
import com.jalvavo.music.fragments.AlbumListFragment;

import music.commonlibrary.datasource.LocalMusicLoader;

/**
 * The albums of the library in two columns.
 */
public class AlbumListViewModel {
    private final AlbumAdapter adapter;

    public AlbumListViewModel(Context context) {
        adapter = new AlbumAdapter(context);
    }

    public void bindData(Context context, FragmentAlbumListBinding binding) {
        binding.albumList.setLayoutManager(new GridLayoutManager(context, 2));
        binding.albumList.setAdapter(adapter);
        LocalMusicLoader.getInstance(context).getAlbums(albums -> {
            // Each callback replaces all of the adapter's albums and redraws the whole grid, not
            // single items.
            adapter.setAlbums(albums);
            adapter.notifyDataSetChanged();
        });
    }

    public void setFragment(AlbumListFragment fragment) {
        adapter.setListener(fragment);
    }
}
