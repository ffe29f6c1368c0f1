/*
 * A RecyclerView row holder that keeps an ItemYoutubeSearchListBinding beside its item view.
 * Nothing builds the binding here, so getRecentItem returns null until setRecentItem has been
 * called.
 */
package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemYoutubeSearchListBinding;

public class RecentItemHolder extends RecyclerView.ViewHolder {
    private ItemYoutubeSearchListBinding recentItem;

    public RecentItemHolder(View itemView) {
        super(itemView);
    }

    public ItemYoutubeSearchListBinding getRecentItem() {
        return recentItem;
    }

    public void setRecentItem(ItemYoutubeSearchListBinding recentItem) {
        this.recentItem = recentItem;
    }
}
