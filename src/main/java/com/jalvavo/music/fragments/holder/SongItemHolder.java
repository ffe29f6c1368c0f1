/*
 * A RecyclerView row holder holding a SongItemBinding. It is not created in the constructor, so
 * getSongItem returns null until setSongItem runs.
 */
package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.SongItemBinding;

public class SongItemHolder extends RecyclerView.ViewHolder {
    private SongItemBinding songItem;

    public SongItemHolder(View itemView) {
        super(itemView);
    }

    public SongItemBinding getSongItem() {
        return songItem;
    }

    public void setSongItem(SongItemBinding songItem) {
        this.songItem = songItem;
    }
}
