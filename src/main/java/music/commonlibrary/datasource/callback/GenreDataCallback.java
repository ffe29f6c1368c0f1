package music.commonlibrary.datasource.callback;

/**
 * Told that the library's genres changed.
 */
public interface GenreDataCallback {
    void onDataChanged();
}
