package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemSearchListBinding;

/**
 * Holds the ItemSearchListBinding for a row; getGenreItem returns null until setGenreItem is called.
 */
public class GenreItemHolder extends RecyclerView.ViewHolder {
    private ItemSearchListBinding genreItem;

    public GenreItemHolder(View itemView) {
        super(itemView);
    }

    public ItemSearchListBinding getGenreItem() {
        return genreItem;
    }

    public void setGenreItem(ItemSearchListBinding genreItem) {
        this.genreItem = genreItem;
    }
}
