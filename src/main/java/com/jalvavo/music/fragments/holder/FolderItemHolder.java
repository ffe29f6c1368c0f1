package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.FolderItemBinding;

/**
 * Keeps a FolderItemBinding that is null until set. With no getter, only this class reads it.
 */
public class FolderItemHolder extends RecyclerView.ViewHolder {
   private FolderItemBinding folderItem;

    public FolderItemHolder(View itemView) {
        super(itemView);
    }

    public void setFolderItem(FolderItemBinding folderItem) {
        this.folderItem = folderItem;
    }
}
