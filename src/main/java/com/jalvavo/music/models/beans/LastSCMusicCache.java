package com.jalvavo.music.models.beans;

import com.jalvavo.music.soundcloud.SoundCloudMusic;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved copy of the remote playlist LastMusicVideo offers tracks from, with which of them were
 * offered already (saved as JSON).
 */
public class LastSCMusicCache {

    private List<SoundCloudMusic> tracks = new ArrayList<>();
    private List<Boolean> used = new ArrayList<>();

    public List<SoundCloudMusic> getTracks() {
        return tracks;
    }

    public void setTracks(List<SoundCloudMusic> tracks) {
        this.tracks = tracks;
    }

    public boolean isTrackUsed(int index) {
        return used != null && index < used.size() && used.get(index);
    }

    public void setTrackUsed(int index, boolean value) {
        if (used == null) used = new ArrayList<>();
        while (used.size() <= index) used.add(false);
        used.set(index, value);
    }
}
