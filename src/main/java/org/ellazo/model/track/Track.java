package org.ellazo.model.track;

/**
 * The "track" object of a track response, read by Gson; nothing reads its values yet.
 */
public class Track {
}
