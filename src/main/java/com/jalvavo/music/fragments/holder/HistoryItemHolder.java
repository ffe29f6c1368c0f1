/*
 * A RecyclerView row holder that keeps an ItemYoutubeListSearchListBinding next to its item view.
 * The constructor does not create the binding, so getHistoryItem returns null until setHistoryItem
 * is called.
 */
package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemYoutubeListSearchListBinding;

public class HistoryItemHolder extends RecyclerView.ViewHolder {
    private ItemYoutubeListSearchListBinding historyItem;

    public HistoryItemHolder(View itemView) {
        super(itemView);
    }

    public ItemYoutubeListSearchListBinding getHistoryItem() {
        return historyItem;
    }

    public void setHistoryItem(ItemYoutubeListSearchListBinding historyItem) {
        this.historyItem = historyItem;
    }
}
