package music.commonlibrary.datasource.callback;

/**
 * Told that the library's artists changed.
 */
public interface ArtistDataCallback {
    void onDataChanged();
}
