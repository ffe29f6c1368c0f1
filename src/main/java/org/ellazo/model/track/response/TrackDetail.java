/*
 * Innermost layer holding the Track under "track", completing the message.body.track path.
 */
package org.ellazo.model.track.response;

import com.google.gson.annotations.SerializedName;
import org.ellazo.model.track.Track;

public class TrackDetail {

    @SerializedName("track")
    private Track track;

    public Track getTrack() {
        return track;
    }
}
