package com.jalvavo.music.viewmodels.library.libraryBean;

import android.databinding.ObservableBoolean;

import music.commonlibrary.cloudDataSource.CloudMedia;

/**
 * A video row of a video list, and whether it is checked in edit mode.
 */
public class VideoListBean {
    public final CloudMedia media;
    public final ObservableBoolean checked = new ObservableBoolean(false);

    public VideoListBean(CloudMedia media) {
        this.media = media;
    }
}
