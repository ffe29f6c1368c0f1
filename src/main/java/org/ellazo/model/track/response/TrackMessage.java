/*
 * Entry point for track JSON, read as getMessage().getBody().getTrack(); each getter returns null
 * if its key was absent.
 */
package org.ellazo.model.track.response;

import com.google.gson.annotations.SerializedName;

public class TrackMessage {

    @SerializedName("message")
    private TrackBody message;


    public TrackBody getMessage() {
        return message;
    }
}
