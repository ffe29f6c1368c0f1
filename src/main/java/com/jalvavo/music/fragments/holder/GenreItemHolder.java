package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.GenreItemBinding;

/**
 * Holds the GenreItemBinding for a row; getGenreItem returns null until setGenreItem is called.
 */
public class GenreItemHolder extends RecyclerView.ViewHolder {
    private GenreItemBinding genreItem;

    public GenreItemHolder(View itemView) {
        super(itemView);
    }

    public GenreItemBinding getGenreItem() {
        return genreItem;
    }

    public void setGenreItem(GenreItemBinding genreItem) {
        this.genreItem = genreItem;
    }
}
