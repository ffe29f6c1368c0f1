package com.jalvavo.music.soundcloud;

/**
 * Answers of SoundCloudConfigManager. data is the request's result, null when it failed.
 */
public interface SoundConfigCallBack {
    /**
     * A further page of a search; isAppend is true when it is the last one (shorter than a page).
     */
    void onDataReloading(Object data, boolean isAppend);

    void onDataResponse(Object data);
}
