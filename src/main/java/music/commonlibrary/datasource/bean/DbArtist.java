package music.commonlibrary.datasource.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the library that share one artist name.
 */
public class DbArtist {
    /** The artist's place in the library's list of them, which opens its songs. */
    public int id;
    public String name;
    private final List<DbMusic> songs = new ArrayList<>();

    public DbArtist(String name) {
        this.name = name;
    }

    public List<DbMusic> getSongs() {
        return songs;
    }
}
