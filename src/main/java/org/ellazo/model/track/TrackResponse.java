/*
 * Maps the JSON "track" key directly to a Track.
 */
package org.ellazo.model.track;

import com.google.gson.annotations.SerializedName;

public class TrackResponse {

    @SerializedName("track")
    private Track track;

    /**
     * Only setter among these models, so a response can be built in code without JSON.
     */
    public void setTrack(Track track) {
        this.track = track;
    }

    public Track getTrack() {
        return track;
    }
}
