package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemAlbumSongsBinding;

/**
 * Holds the ItemAlbumSongsBinding for a row. The constructor leaves it null until setArtistItem runs.
 */
public class ArtistItemHolder extends RecyclerView.ViewHolder {
    private ItemAlbumSongsBinding artistItem;

    public ArtistItemHolder(View itemView) {
        super(itemView);
    }

    public ItemAlbumSongsBinding getArtistItem() {
        return artistItem;
    }

    public void setArtistItem(ItemAlbumSongsBinding artistItem) {
        this.artistItem = artistItem;
    }
}
