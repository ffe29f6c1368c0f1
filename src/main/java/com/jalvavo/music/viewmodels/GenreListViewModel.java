/*
 * Lists the library's genres vertically. bindData gives the binding's list a LinearLayoutManager
 * and the single GenreAdapter, then refills and redraws the adapter each time LocalMusicLoader
 * returns the genres. setFragment makes the fragment the adapter's listener.
 */
package com.jalvavo.music.viewmodels;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.jalvavo.music.databinding.FragmentGenreListBinding;
import com.jalvavo.music.fragments.GenreAdapter;
import com.jalvavo.music.fragments.GenreListFragment;

import music.commonlibrary.datasource.LocalMusicLoader;

/**
 * The genres of the library.
 */
public class GenreListViewModel {
    private final GenreAdapter adapter = new GenreAdapter();

    /**
     * The context is not used.
     */
    public GenreListViewModel(Context context) {
    }

    public void bindData(Context context, FragmentGenreListBinding binding) {
        binding.genreList.setLayoutManager(new LinearLayoutManager(context));
        binding.genreList.setAdapter(adapter);
        LocalMusicLoader.getInstance(context).getGenres(genres -> {
            adapter.setGenres(genres);
            adapter.notifyDataSetChanged();
        });
    }

    public void setFragment(GenreListFragment fragment) {
        adapter.setListener(fragment);
    }
}
