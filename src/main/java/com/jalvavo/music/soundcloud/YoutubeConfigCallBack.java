package com.jalvavo.music.soundcloud;

/**
 * Answers of YouTubeConfigManager: a YoutubeVideoData, null when the request failed. The flag is the
 * one the request was made with. Responses answer a first page, reloadings a page token.
 */
public interface YoutubeConfigCallBack {
    void onYoutubeDataReloading(Object data, boolean isMv);

    void onYoutubeDataResponse(Object data, boolean isMvSearch);

    void onYoutubeListDataReloading(Object data, boolean isPlaylist);

    void onYoutubeListDataResponse(Object data, boolean isPlaylistSearch);
}
