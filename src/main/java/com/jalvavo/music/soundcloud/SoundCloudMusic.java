package com.jalvavo.music.soundcloud;

import android.os.Parcel;
import android.os.Parcelable;

import music.commonlibrary.datasource.bean.DbMusic;

/**
 * A SoundCloud track as the API gives it. Rows that are not tracks (a list's title) carry id 0 and
 * their row type.
 */
public class SoundCloudMusic implements Parcelable {
    private long id;
    private long duration;
    private int type;
    private String title;
    private String artwork_url;
    private String stream_url;
    private User user;

    public static class User {
        public String username;
    }

    public SoundCloudMusic(long id, long duration, int type, String title, String artwork_url, String stream_url, User user) {
        this.id = id;
        this.duration = duration;
        this.type = type;
        this.title = title;
        this.artwork_url = artwork_url;
        this.stream_url = stream_url;
        this.user = user;
    }

    public SoundCloudMusic(String title, int type) {
        this(0, 0, type, title, "", "", null);
    }

    protected SoundCloudMusic(Parcel in) {
        id = in.readLong();
        duration = in.readLong();
        type = in.readInt();
        title = in.readString();
        artwork_url = in.readString();
        stream_url = in.readString();
        String username = in.readString();
        if (username != null) {
            user = new User();
            user.username = username;
        }
    }

    public static final Creator<SoundCloudMusic> CREATOR = new Creator<SoundCloudMusic>() {
        @Override
        public SoundCloudMusic createFromParcel(Parcel in) {
            return new SoundCloudMusic(in);
        }

        @Override
        public SoundCloudMusic[] newArray(int size) {
            return new SoundCloudMusic[size];
        }
    };

    public long getId() {
        return id;
    }

    public long getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public String getStream_url() {
        return stream_url;
    }

    public User getUser() {
        return user;
    }

    /**
     * The track as a library song to store and play: its stream URL, title, artist and duration.
     */
    public DbMusic changeToDbMusic() {
        DbMusic music = new DbMusic();
        music.url = stream_url;
        music.title = title;
        music.artist = user == null ? null : user.username;
        music.duration = duration;
        return music;
    }

    /**
     * The same track: the same SoundCloud id.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SoundCloudMusic && ((SoundCloudMusic) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(duration);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(artwork_url);
        dest.writeString(stream_url);
        dest.writeString(user == null ? null : user.username);
    }
}
