/*
 * Runs a song search through LocalMusicLoader and passes its reply, turned into SearchResult rows,
 * to the SearchCallback given at construction.
 */
package music.commonlibrary.datasource;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import music.commonlibrary.datasource.bean.DbMusic;

/**
 * The local part of a search: the library's songs whose title, artist or album holds the key,
 * handed back as one batch of type 0 results, then onSearchComplete.
 */
public class SearchDataObtain {
    private final Context context;
    private final SearchCallback callback;

    public SearchDataObtain(Context context, SearchCallback callback) {
        // Only the application context is kept and passed on to LocalMusicLoader.getInstance,
        // whatever context the caller gave.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void search(final String key) {
        LocalMusicLoader.getInstance(context).searchSongs(key, songs -> {
            List<SearchResult> results = new ArrayList<>();
            // A null song list still produces an empty batch, so the callback gets onSearchResult
            // and then onSearchComplete in every case.
            if (songs != null) {
                for (DbMusic music : songs) {
                    // Each song becomes one row: the artist as subtitle, the album as description,
                    // and the library row id to open the song.
                    results.add(new SearchResult(0, music.title, music.artist, music.album, music.id));
                }
            }
            // The key is sent back with the results so the caller can match them to the search
            // that asked.
            callback.onSearchResult(results, key);
            callback.onSearchComplete();
        });
    }

    public interface SearchCallback {
        void onSearchResult(List<SearchResult> searchResultList, String key);

        void onSearchComplete();
    }

    public static class SearchResult {
        /** 0 for a song. */
        public int type;
        public String title;
        public String subtitle;
        public String description;
        public long id;

        public SearchResult(int type, String title, String subtitle, String description, long id) {
            this.type = type;
            this.title = title;
            this.subtitle = subtitle;
            this.description = description;
            this.id = id;
        }
    }
}
