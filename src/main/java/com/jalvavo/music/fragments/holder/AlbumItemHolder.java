/*
 * A RecyclerView row holder that carries a MusicListBaseBinding along with its item view; the
 * binding is null until setAlbumItem runs.
 */
package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.MusicListBaseBinding;

public class AlbumItemHolder extends RecyclerView.ViewHolder {

    /**
     * Public, so callers can read or replace it directly as well as through the getter and setter.
     */
    public MusicListBaseBinding albumItem;

    public AlbumItemHolder(View itemView) {
        super(itemView);
    }

    public MusicListBaseBinding getAlbumItem() {
        return albumItem;
    }

    public void setAlbumItem(MusicListBaseBinding albumItem) {
        this.albumItem = albumItem;
    }
}
