/*
 * Lists the library's artists. bindData attaches the single ArtistAdapter to the binding's list;
 * unlike the album and genre lists, it sets no layout manager here. The adapter is refilled and
 * redrawn whenever LocalMusicLoader returns the artists, and setFragment makes the fragment the
 * adapter's listener.
 */
package com.jalvavo.music.viewmodels;

import android.content.Context;

import com.jalvavo.music.databinding.FragmentArtistListBinding;
import com.jalvavo.music.fragments.ArtistAdapter;
import com.jalvavo.music.fragments.ArtistListFragment;

import music.commonlibrary.datasource.LocalMusicLoader;

/**
 * The artists of the library.
 */
public class ArtistListViewModel {
    private final ArtistAdapter adapter = new ArtistAdapter();

    /**
     * The context is not used.
     */
    public ArtistListViewModel(Context context) {
    }

    public void bindData(Context context, FragmentArtistListBinding binding) {
        binding.artistList.setAdapter(adapter);
        LocalMusicLoader.getInstance(context).getArtists(artists -> {
            adapter.setArtists(artists);
            adapter.notifyDataSetChanged();
        });
    }

    public void setFragment(ArtistListFragment fragment) {
        adapter.setListener(fragment);
    }
}
