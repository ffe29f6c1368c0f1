package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemSearchMoreTypeLayoutBinding;

/**
 * Holds the ItemSearchMoreTypeLayoutBinding for a row; getVideoItem returns null until setVideoItem is called.
 */
public class VideoItemHolder extends RecyclerView.ViewHolder {
    private ItemSearchMoreTypeLayoutBinding videoItem;

    public VideoItemHolder(View itemView) {
        super(itemView);
    }

    public ItemSearchMoreTypeLayoutBinding getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(ItemSearchMoreTypeLayoutBinding videoItem) {
        this.videoItem = videoItem;
    }
}
