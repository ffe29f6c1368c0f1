package music.commonlibrary.datasource.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the library: a file of the device (path) or a track stored from the network (url).
 * id is the library database's row id, 0 until the song is stored.
 */
public class DbMusic implements Parcelable {
    public long id;
    public String path;
    public String url;
    public String title;
    public String artist;
    public String album;
    public String genre;
    public long duration;
    /** Seconds since the epoch, as MediaStore gives DATE_ADDED. */
    public long dateAdded;
    /** When it was made a favourite, in milliseconds; 0 when it is not one. */
    public long favorite;
    public int playCount;
    public long lastPlayed;

    public DbMusic() {
    }

    protected DbMusic(Parcel in) {
        id = in.readLong();
        path = in.readString();
        url = in.readString();
        title = in.readString();
        artist = in.readString();
        album = in.readString();
        genre = in.readString();
        duration = in.readLong();
        dateAdded = in.readLong();
        favorite = in.readLong();
        playCount = in.readInt();
        lastPlayed = in.readLong();
    }

    public static final Creator<DbMusic> CREATOR = new Creator<DbMusic>() {
        @Override
        public DbMusic createFromParcel(Parcel in) {
            return new DbMusic(in);
        }

        @Override
        public DbMusic[] newArray(int size) {
            return new DbMusic[size];
        }
    };

    public boolean isFavor() {
        return favorite > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(genre);
        dest.writeLong(duration);
        dest.writeLong(dateAdded);
        dest.writeLong(favorite);
        dest.writeInt(playCount);
        dest.writeLong(lastPlayed);
    }
}
