/*
 * A media item that can be filled three ways: by Gson from JSON keys matching its public field
 * names, through one of the two argument constructors, or from a Parcel. writeToParcel and the
 * Parcel constructor must read and write the same ten fields in the same order. equals and
 * hashCode cover all ten fields, so two items are equal only when every field matches.
 */
package music.commonlibrary.cloudDataSource;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class CloudMedia implements Parcelable {
    public int id;
    public String videoData;

    public String playlistArr;
    public long favorite;

    public String YoutubeVideoID;
    public String Title ;
    public String PublishedAt;
    public String URL;
    public Thumbnails Thumbnails;
    public long PlayDate;

    public CloudMedia(){

    }
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one place without the other shifts every later value.
     */
    protected CloudMedia(Parcel in) {
        id = in.readInt();
        videoData = in.readString();
        playlistArr = in.readString();
        favorite = in.readLong();
        YoutubeVideoID = in.readString();
        Title = in.readString();
        PublishedAt = in.readString();
        URL = in.readString();
        Thumbnails = in.readParcelable(Thumbnails.class.getClassLoader());
        PlayDate = in.readLong();
    }

    public static final Creator<CloudMedia> CREATOR = new Creator<CloudMedia>() {
        @Override
        public CloudMedia createFromParcel(Parcel in) {
            return new CloudMedia(in);
        }

        @Override
        public CloudMedia[] newArray(int size) {
            return new CloudMedia[size];
        }
    };

    /**
     * Compares every field, including favorite and PlayDate, so the same video with a different
     * play time is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudMedia that = (CloudMedia) o;
        return id == that.id &&
                favorite == that.favorite &&
                PlayDate == that.PlayDate &&
                Objects.equals(videoData, that.videoData) &&
                Objects.equals(playlistArr, that.playlistArr) &&
                Objects.equals(YoutubeVideoID, that.YoutubeVideoID) &&
                Objects.equals(Title, that.Title) &&
                Objects.equals(PublishedAt, that.PublishedAt) &&
                Objects.equals(URL, that.URL) &&
                Objects.equals(Thumbnails, that.Thumbnails);
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields as equals, which keeps the two consistent when items are kept
        // in hash sets or maps.
        return Objects.hash(id, videoData, playlistArr, favorite, YoutubeVideoID, Title, PublishedAt, URL, Thumbnails, PlayDate);
    }

    @Override
    public String toString() {
        return "CloudMedia{" +
                "id=" + id +
                ", videoData='" + videoData + '\'' +
                ", playlistArr='" + playlistArr + '\'' +
                ", favorite=" + favorite +
                ", YoutubeVideoID='" + YoutubeVideoID + '\'' +
                ", Title='" + Title + '\'' +
                ", PublishedAt='" + PublishedAt + '\'' +
                ", URL='" + URL + '\'' +
                ", Thumbnails=" + Thumbnails +
                ", PlayDate=" + PlayDate +
                '}';
    }

    /**
     * Rewrites PublishedAt in place by replacing "Z" with " UTC", so that the Z pattern can parse
     * "UTC" as a time zone. The result is the date in yyyy/MM/dd, in the device's default zone. If
     * parsing fails, for example on a timestamp without milliseconds, the rewritten string is
     * returned as is. A null PublishedAt throws NullPointerException at replace.
     */
    public String gePublishedAt(){
        PublishedAt = PublishedAt.replace("Z"," UTC");
        SimpleDateFormat dft_utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        SimpleDateFormat dft_format = new SimpleDateFormat("yyyy/MM/dd");
        try {
            Date date = dft_utc.parse(PublishedAt);
            return dft_format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return PublishedAt;
    }

    public boolean isFavor() {
        // Any positive favorite value counts as a favorite; zero or negative does not.
        return favorite > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(videoData);
        dest.writeString(playlistArr);
        dest.writeLong(favorite);
        dest.writeString(YoutubeVideoID);
        dest.writeString(Title);
        dest.writeString(PublishedAt);
        dest.writeString(URL);
        // Thumbnails is nested as a Parcelable and read back with its own class loader.
        dest.writeParcelable(Thumbnails, flags);
        dest.writeLong(PlayDate);
    }

    /**
     * Leaves PlayDate at 0; the second constructor takes it as well.
     */
    public CloudMedia(int id, String YoutubeVideoID, String Title , String PublishedAt, String URL, String videoData, String playlistArr, long favorite, Thumbnails Thumbnails){
        this.YoutubeVideoID = YoutubeVideoID;
        this.Title = Title;
        this.PublishedAt = PublishedAt;
        this.URL = URL;
        this.id = id;
        this.videoData = videoData;
        this.playlistArr = playlistArr;
        this.favorite = favorite;
        this.Thumbnails = Thumbnails;
    }

    public CloudMedia(int id, String YoutubeVideoID, String Title , String PublishedAt, String URL, String videoData, String playlistArr, long favorite, Thumbnails Thumbnails, long PlayDate){
        this.YoutubeVideoID = YoutubeVideoID;
        this.Title = Title;
        this.PublishedAt = PublishedAt;
        this.URL = URL;
        this.id = id;
        this.videoData = videoData;
        this.playlistArr = playlistArr;
        this.favorite = favorite;
        this.Thumbnails = Thumbnails;
        this.PlayDate = PlayDate;
    }
}
