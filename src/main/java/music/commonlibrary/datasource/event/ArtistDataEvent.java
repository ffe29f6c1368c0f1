package music.commonlibrary.datasource.event;

/**
 * Posted on the EventBus when a scan changed the library's artists.
 */
public class ArtistDataEvent {
}
