/*
 * Keeps a player clock: while playing, the position is base plus the uptime elapsed since
 * startedAt, capped at DURATION_MS, and otherwise it is base alone. play posts tick, which reports
 * progress each second and stops rescheduling once the state leaves PLAYING; reaching DURATION_MS
 * sets ENDED, and a later play restarts from zero.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the YouTube player, which cannot run here: it takes a video id and reports the
 * state, position and duration a player would, with time as the clock runs. Every video lasts
 * DURATION_MS and is buffered whole; ticks come each second on the main looper while playing.
 */
public class YouTubePlayerStandIn {

    public static final int STATE_UNSTARTED = -1, STATE_ENDED = 0, STATE_PLAYING = 1, STATE_PAUSED = 2;
    public static final int DURATION_MS = 180_000;

    public interface Listener {
        void onStateChange(int state);

        void onProgress(int positionMs, int durationMs, float bufferFraction);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private String videoId;
    private int state = STATE_UNSTARTED;
    private int base;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_PLAYING) {
                return;
            }
            if (getCurrentTime() >= DURATION_MS) {
                base = DURATION_MS;
                setState(STATE_ENDED);
                return;
            }
            report();
            handler.postDelayed(this, 1000);
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads the video and plays it from the start. */
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        base = 0;
        state = STATE_UNSTARTED;
        play();
    }

    public String getVideoId() {
        return videoId;
    }

    public void play() {
        if (videoId == null || state == STATE_PLAYING) {
            return;
        }
        if (state == STATE_ENDED) {
            base = 0;
        }
        startedAt = SystemClock.uptimeMillis();
        setState(STATE_PLAYING);
        handler.post(tick);
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            base = getCurrentTime();
            setState(STATE_PAUSED);
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        base = 0;
        videoId = null;
        state = STATE_UNSTARTED;
    }

    public void seekTo(int positionMs) {
        base = Math.max(0, Math.min(positionMs, DURATION_MS));
        startedAt = SystemClock.uptimeMillis();
        report();
    }

    public int getState() {
        return state;
    }

    public int getCurrentTime() {
        if (state != STATE_PLAYING) {
            return base;
        }
        return (int) Math.min(DURATION_MS, base + SystemClock.uptimeMillis() - startedAt);
    }

    public int getDuration() {
        return videoId == null ? 0 : DURATION_MS;
    }

    private void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChange(state);
        }
    }

    private void report() {
        if (listener != null) {
            listener.onProgress(getCurrentTime(), getDuration(), videoId == null ? 0f : 1f);
        }
    }
}
