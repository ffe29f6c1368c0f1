/*
 * Holds an immutable snapshot of the video player that can travel in an Intent or Bundle as a
 * Parcelable. writeToParcel writes playing, position, duration and buffer in that order, and the
 * Parcel constructor reads them back in the same order through the main constructor.
 */
package com.jalvavo.music.module.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video player's state as the panel and the notification read it: playing or not, the
 * position and duration in milliseconds, and how much is buffered (0 to 1).
 */
public class VideoState implements Parcelable {

    private final boolean playing;
    private final int currentPosition;
    private final int duration;
    private final float bufferPercent;

    public VideoState(boolean playing, int currentPosition, int duration, float bufferPercent) {
        this.playing = playing;
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.bufferPercent = bufferPercent;
    }

    protected VideoState(Parcel in) {
        // The reads must follow the writes exactly: a Parcel has no field names, so a change of
        // order would read one field's value into another.
        this(in.readByte() != 0, in.readInt(), in.readInt(), in.readFloat());
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public float getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as a byte, 1 or 0, which the constructor turns back into a boolean with != 0.
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeInt(currentPosition);
        dest.writeInt(duration);
        dest.writeFloat(bufferPercent);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    public static final Creator<VideoState> CREATOR = new Creator<VideoState>() {
        @Override
        public VideoState createFromParcel(Parcel in) {
            return new VideoState(in);
        }

        @Override
        public VideoState[] newArray(int size) {
            return new VideoState[size];
        }
    };
}
