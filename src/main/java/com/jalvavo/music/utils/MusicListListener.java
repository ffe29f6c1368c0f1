package com.jalvavo.music.utils;

import java.util.List;

/**
 * What the song menus and dialogs do with the songs they were opened on.
 */
public interface MusicListListener<T> {
    void onSelectMusic(List<T> list);

    void onPlayMusic(List<T> list);

    void onShuffleMusic(List<T> list);

    void onAddToPlaylist(List<T> list);

    void onDeleteMusic(List<T> list);

    void onShowArtist(List<T> list);

    void onShowAlbum(List<T> list);

    void onShowGenre(List<T> list);
}
