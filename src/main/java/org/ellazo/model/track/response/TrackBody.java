/*
 * Middle layer holding the "body" key's TrackDetail, between TrackMessage and the Track.
 */
package org.ellazo.model.track.response;

import com.google.gson.annotations.SerializedName;

public class TrackBody {

    @SerializedName("body")
    private TrackDetail body;


    public TrackDetail getBody() {
        return body;
    }
}
