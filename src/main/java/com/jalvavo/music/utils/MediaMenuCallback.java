package com.jalvavo.music.utils;

import java.util.List;

/** What a media's more menu asks of its list; each gets the media the menu was opened for. */
public interface MediaMenuCallback<T> {
    void onAddToPlaylist(List<T> selectedList);

    void onPlay(List<T> list);

    void onPlayNext(List<T> list);

    void onAddToQueue(List<T> list);

    void onShare(List<T> list);

    void onDelete(List<T> list);

    void onDownload(List<T> list);

    void onShowInfo(List<T> list);
}
