package music.commonlibrary.datasource.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the library that share one genre name.
 */
public class DbGenres {
    /** The genre's place in the library's list of them, which opens its songs. */
    public int id;
    public String name;
    private final List<DbMusic> songs = new ArrayList<>();

    public DbGenres(String name) {
        this.name = name;
    }

    public List<DbMusic> getSongs() {
        return songs;
    }
}
