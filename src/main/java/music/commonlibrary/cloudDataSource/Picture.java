package music.commonlibrary.cloudDataSource;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.a.c_2;

public class Picture implements Parcelable{
    @c_2(a = "url")
    public String URL;
    @c_2(a = "width")
    public int Width;
    @c_2(a = "height")
    public int Height;

    /**
     * Must read URL, Width and Height in the same order writeToParcel writes them. Reordering one
     * side shifts the later fields.
     */
    protected Picture(Parcel in) {
        URL = in.readString();
        Width = in.readInt();
        Height = in.readInt();
    }

    public static final Creator<Picture> CREATOR = new Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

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
        return "Picture{" +
                "URL='" + URL + '\'' +
                ", Width=" + Width +
                ", Height=" + Height +
                '}';
    }
}
