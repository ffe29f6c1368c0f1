package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.AlbumListItemBinding;

/**
 * Holds the AlbumListItemBinding for a row; it stays null until setAudioItem is called.
 */
public class AudioItemHolder  extends RecyclerView.ViewHolder {

    private AlbumListItemBinding audioItem;

    public AudioItemHolder(View itemView) {
        super(itemView);
    }

    public AlbumListItemBinding getAudioItem() {
        return audioItem;
    }

    public void setAudioItem(AlbumListItemBinding audioItem) {
        this.audioItem = audioItem;
    }
}
