/*
 * Holds one thumbnail. Gson fills it from the url, width and height JSON keys, and it travels
 * between components as a Parcelable: writeToParcel writes the fields, the Parcel constructor
 * reads them back, and CREATOR hands that constructor to the platform.
 */
package music.commonlibrary.cloudDataSource;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Thumbnails implements Parcelable{
    @SerializedName("url")
    public String URL;
    @SerializedName("width")
    public int Width;
    @SerializedName("height")
    public int Height;
    public long PublishTime;

    public Thumbnails() {
    }

    /**
     * Must read URL, Width and Height in the same order writeToParcel writes them. Reordering one
     * side shifts the later fields.
     */
    protected Thumbnails(Parcel in) {
        URL = in.readString();
        Width = in.readInt();
        Height = in.readInt();
    }

    /**
     * The Parcelable contract requires this. It builds each instance from a parcel and sizes the
     * arrays used for parcelled arrays and lists.
     */
    public static final Creator<Thumbnails> CREATOR = new Creator<Thumbnails>() {
        @Override
        public Thumbnails createFromParcel(Parcel in) {
            return new Thumbnails(in);
        }

        @Override
        public Thumbnails[] newArray(int size) {
            return new Thumbnails[size];
        }
    };

    /**
     * Returns URL, the field read from the JSON url key.
     */
    public String getUrl() {
        return URL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(URL);
        dest.writeInt(Width);
        dest.writeInt(Height);
    }

    @Override
    public String toString() {
        return "Thumbnails{" +
                "URL='" + URL + '\'' +
                ", Width=" + Width +
                ", Height=" + Height +
                '}';
    }
}
