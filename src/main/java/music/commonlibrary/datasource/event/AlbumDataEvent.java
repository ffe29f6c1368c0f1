package music.commonlibrary.datasource.event;

/**
 * Posted on the EventBus when a scan changed the library's albums.
 */
public class AlbumDataEvent {
}
