package music.commonlibrary.cloudDataSource;

/**
 * A topic's "Statistics" object, read by Gson; nothing reads its values yet.
 */
public class Statistics {
}
