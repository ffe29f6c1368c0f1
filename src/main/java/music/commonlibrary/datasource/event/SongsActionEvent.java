package music.commonlibrary.datasource.event;

import java.util.List;

import music.commonlibrary.datasource.bean.DbMusic;

/**
 * Posted on the EventBus when songs joined the library (action 0) or left it (action 1).
 */
public class SongsActionEvent {
    private final int action;
    private final List<DbMusic> data;

    public SongsActionEvent(int action, List<DbMusic> data) {
        this.action = action;
        this.data = data;
    }

    public int getAction() {
        return action;
    }

    public List<DbMusic> getData() {
        return data;
    }
}
