package com.jalvavo.music.viewmodels.library.libraryBean;

import com.jalvavo.music.soundcloud.SoundCloudMusic;

import java.util.List;

/**
 * A SoundCloud playlist (the charts): its id, title and tracks.
 */
public class ChartsBean {
    private long id;
    private String title;
    private List<SoundCloudMusic> tracks;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<SoundCloudMusic> getTracks() {
        return tracks;
    }
}
