package music.commonlibrary.datasource.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the library that share one album name.
 */
public class DbAlbum {
    /** The album's place in the library's list of them, which opens its songs. */
    public int id;
    public String name;
    public String artist;
    private final List<DbMusic> songs = new ArrayList<>();

    public DbAlbum(String name, String artist) {
        this.name = name;
        this.artist = artist;
    }

    public List<DbMusic> getSongs() {
        return songs;
    }
}
