package music.commonlibrary.datasource.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the library that share one artist name.
 */
public class DbArtist {
    public String name;
    private final List<DbMusic> songs = new ArrayList<>();

    public DbArtist(String name) {
        this.name = name;
    }

    public List<DbMusic> getSongs() {
        return songs;
    }
}
