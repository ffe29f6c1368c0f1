package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemVideoFootBinding;

/**
 * Keeps a ItemVideoFootBinding that is null until set. With no getter, only this class reads it.
 */
public class RadioItemHolder extends RecyclerView.ViewHolder {
   private ItemVideoFootBinding radioItem;

    public RadioItemHolder(View itemView) {
        super(itemView);
    }

    public void setRadioItem(ItemVideoFootBinding radioItem) {
        this.radioItem = radioItem;
    }
}
