/*
 * A RecyclerView row holder for an ItemSearchTypeLayoutBinding. The constructor only passes the
 * view up, so getSearchItem returns null until setSearchItem supplies the binding.
 */
package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemSearchTypeLayoutBinding;

public class SearchItemHolder extends RecyclerView.ViewHolder{
    private ItemSearchTypeLayoutBinding searchItem;

    public SearchItemHolder(View itemView) {
        super(itemView);

    }

    public ItemSearchTypeLayoutBinding getSearchItem() {
        return searchItem;
    }

    public void setSearchItem(ItemSearchTypeLayoutBinding searchItem) {
        this.searchItem = searchItem;
    }
}
