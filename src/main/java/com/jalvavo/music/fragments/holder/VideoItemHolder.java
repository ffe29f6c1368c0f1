package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.VideoItemBinding;

/**
 * Holds the VideoItemBinding for a row; getVideoItem returns null until setVideoItem is called.
 */
public class VideoItemHolder extends RecyclerView.ViewHolder {
    private VideoItemBinding videoItem;

    public VideoItemHolder(View itemView) {
        super(itemView);
    }

    public VideoItemBinding getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(VideoItemBinding videoItem) {
        this.videoItem = videoItem;
    }
}
