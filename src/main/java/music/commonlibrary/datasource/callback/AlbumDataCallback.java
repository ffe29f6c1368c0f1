package music.commonlibrary.datasource.callback;

/**
 * Told that the library's albums changed.
 */
public interface AlbumDataCallback {
    void onDataChanged();
}
