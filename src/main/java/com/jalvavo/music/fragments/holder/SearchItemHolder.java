package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.SearchItemBinding;

/**
 * The constructor leaves searchItem null, so setSearchItem must run before getSearchItem returns a
 * binding.
 */
public class SearchItemHolder extends RecyclerView.ViewHolder{
    private SearchItemBinding searchItem;

    public SearchItemHolder(View itemView) {
        super(itemView);

    }

    public SearchItemBinding getSearchItem() {
        return searchItem;
    }

    public void setSearchItem(SearchItemBinding searchItem) {
        this.searchItem = searchItem;
    }
}
