package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.SearchDividerLineLayoutBinding;

/**
 * Keeps a SearchDividerLineLayoutBinding that is null until set. With no getter, only this class reads it.
 */
public class FolderItemHolder extends RecyclerView.ViewHolder {
   private SearchDividerLineLayoutBinding folderItem;

    public FolderItemHolder(View itemView) {
        super(itemView);
    }

    public void setFolderItem(SearchDividerLineLayoutBinding folderItem) {
        this.folderItem = folderItem;
    }
}
