package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ArtistItemBinding;

/**
 * Holds the ArtistItemBinding for a row. The constructor leaves it null until setArtistItem runs.
 */
public class ArtistItemHolder extends RecyclerView.ViewHolder {
    private ArtistItemBinding artistItem;

    public ArtistItemHolder(View itemView) {
        super(itemView);
    }

    public ArtistItemBinding getArtistItem() {
        return artistItem;
    }

    public void setArtistItem(ArtistItemBinding artistItem) {
        this.artistItem = artistItem;
    }
}
