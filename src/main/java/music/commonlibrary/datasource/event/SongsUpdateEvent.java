package music.commonlibrary.datasource.event;

import music.commonlibrary.datasource.bean.DbMusic;

/**
 * Posted on the EventBus when a song was made a favourite (value 1) or no longer is one (value 0).
 */
public class SongsUpdateEvent {
    private final DbMusic item;
    private final int value;

    public SongsUpdateEvent(DbMusic item, int value) {
        this.item = item;
        this.value = value;
    }

    public DbMusic getItem() {
        return item;
    }

    public int getValue() {
        return value;
    }
}
