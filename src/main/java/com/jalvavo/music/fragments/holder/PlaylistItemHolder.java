/*
 * A RecyclerView row holder carrying an ItemAlbumSongTitleBinding that stays null until
 * setPlaylistItem runs.
 */
package com.jalvavo.music.fragments.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvavo.music.databinding.ItemAlbumSongTitleBinding;

public class PlaylistItemHolder extends RecyclerView.ViewHolder {

    /**
     * Public, so it can also be read or replaced without going through the accessors below.
     */
    public ItemAlbumSongTitleBinding playlistItem;



    public PlaylistItemHolder(View itemView) {
        super(itemView);
    }

    public ItemAlbumSongTitleBinding getPlaylistItem() {
        return playlistItem;
    }

    public void setPlaylistItem(ItemAlbumSongTitleBinding playlistItem) {
        this.playlistItem = playlistItem;
    }
}
