package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.RecentItemBinding;

/**
 * The constructor leaves recentItem null, so setRecentItem must run before getRecentItem returns a
 * binding.
 */
public class RecentItemHolder extends RecyclerView.ViewHolder {
    private RecentItemBinding recentItem;

    public RecentItemHolder(View itemView) {
        super(itemView);
    }

    public RecentItemBinding getRecentItem() {
        return recentItem;
    }

    public void setRecentItem(RecentItemBinding recentItem) {
        this.recentItem = recentItem;
    }
}
