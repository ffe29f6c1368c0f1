package music.commonlibrary.utils.event;

/**
 * Posted on the EventBus to move the player sheet: type 2 expands it, 3 collapses it, 5 shows the
 * mini player and 6 hides it.
 */
public class SlidingStateEvent {
    public final int type;

    public SlidingStateEvent(int type) {
        this.type = type;
    }
}
