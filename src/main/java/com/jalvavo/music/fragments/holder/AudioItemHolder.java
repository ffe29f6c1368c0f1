package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.AudioItemBinding;

/**
 * Holds the AudioItemBinding for a row; it stays null until setAudioItem is called.
 */
public class AudioItemHolder  extends RecyclerView.ViewHolder {

    private AudioItemBinding audioItem;

    public AudioItemHolder(View itemView) {
        super(itemView);
    }

    public AudioItemBinding getAudioItem() {
        return audioItem;
    }

    public void setAudioItem(AudioItemBinding audioItem) {
        this.audioItem = audioItem;
    }
}
