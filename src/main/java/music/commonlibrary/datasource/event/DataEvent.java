package music.commonlibrary.datasource.event;

/**
 * Posted on the EventBus when the library's data changed. type is what happened (TYPE_ADD,
 * TYPE_DELETE, TYPE_UPDATE); subType what it happened to: SUB_MEDIA for songs and videos
 * themselves (found by a scan, stored, played), SUB_LIST for a list's content or name.
 */
public class DataEvent {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DELETE = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int SUB_MEDIA = 0;
    public static final int SUB_LIST = 1;

    public final int type;
    public final int subType;

    public DataEvent(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }
}
