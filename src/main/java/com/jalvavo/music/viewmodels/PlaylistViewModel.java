package com.jalvavo.music.viewmodels;

import android.view.View;

import com.jalvavo.music.fragments.Thumbnail;
import com.jalvavo.music.views.LinearRecyclerView;

/**
 * The playlist detail header (PlayerDetailBinding): title, subtitle and thumbnail.
 */
public class PlaylistViewModel {
    public String title;
    public String subtitle;
    public Thumbnail thumbnail;

    /** The thumbnail's list shows only when there is a thumbnail. */
    public static void bindThumbnail(LinearRecyclerView view, Thumbnail thumbnail) {
        view.setVisibility(thumbnail == null ? View.GONE : View.VISIBLE);
    }
}
