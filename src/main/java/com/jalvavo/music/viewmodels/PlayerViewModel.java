package com.jalvavo.music.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalvavo.music.activities.TimerActivity;
import com.jalvavo.music.event.SleepTimeEvent;
import com.jalvavo.music.player.MusicController;
import com.obveria.music.R;

import java.util.Locale;

import de.greenrobot.event.EventBus;
import jalvavo.com.player.PlayerControlListener;
import jalvavo.com.player.mode.PlayMode;
import music.commonlibrary.datasource.LocalMusicLoader;
import music.commonlibrary.datasource.bean.DbMusic;
import music.commonlibrary.utils.event.SlidingStateEvent;

/**
 * The full and mini player's state (layout view_player), kept from MusicController while bound:
 * the track, its position, the play state and mode, and the lyric page. Its four tool buttons show
 * the lyric page, open the sleep timer, like the song and change the play mode.
 */
public class PlayerViewModel extends PlayerControlListener {

    public final ObservableField<TrackState> trackState = new ObservableField<>(new TrackState());
    public final ObservableField<PlayModeState> playModeState = new ObservableField<>(new PlayModeState());
    public final ObservableBoolean lyricShown = new ObservableBoolean(false);
    public final ObservableBoolean lyricTipVisible = new ObservableBoolean(false);
    public final ObservableField<String> lyricTip = new ObservableField<>();
    /** The blurred background shows while a track is current. */
    public final ObservableBoolean backgroundVisible = new ObservableBoolean(false);

    private final Context context;
    private final MusicController controller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerViewModel(Context context) {
        this.context = context;
        controller = MusicController.getInstance(context);
        controller.addPlayerControlListener(this);
        onMusicChanged(controller.getCurrentMusic());
        onStateChanged(controller.getState().ordinal());
    }

    @Override
    public void onStateChanged(int newState) {
        PlayModeState modeState = playModeState.get();
        // 0 is playing, as the binding reads it.
        modeState.playState.set(controller.isPlaying() ? 0 : 1);
        modeState.shuffleMode.set(controller.getPlayMode() == PlayMode.NORMAL ? 1 : 0);
        modeState.repeatMode.set(controller.getPlayMode() == PlayMode.LOOP ? 1 : 2);
        handler.removeCallbacks(progressUpdater);
        if (controller.isPlaying()) {
            progressUpdater.run();
        } else {
            updateProgress();
        }
    }

    @Override
    public void onMusicChanged(DbMusic music) {
        TrackState track = trackState.get();
        track.music.set(music);
        track.title.set(music == null ? null : music.title);
        track.subtitle.set(music == null ? null : music.artist);
        track.liked.set(music != null && music.isFavor());
        backgroundVisible.set(music != null);
        updateProgress();
    }

    private void updateProgress() {
        TrackState track = trackState.get();
        int duration = controller.getDuration();
        int position = controller.getPosition();
        track.duration.set(duration);
        track.progress.set(position);
        track.durationText.set(formatTime(duration));
        track.positionText.set(formatTime(position));
    }

    static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Shows or hides the lyric page; local songs carry no lyrics, so it shows the tip. */
    public void onFirstClick(View view) {
        boolean shown = !lyricShown.get();
        lyricShown.set(shown);
        lyricTip.set(context.getString(R.string.lyric_none));
        lyricTipVisible.set(shown);
    }

    /** Opens the sleep timer over the home screen and collapses the player. */
    public void onSecondClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("source", 0);
        intent.setClass(context, TimerActivity.class);
        EventBus.getDefault().post(new SleepTimeEvent(intent));
        EventBus.getDefault().post(new SlidingStateEvent(3));
    }

    /** Likes or unlikes the song: it joins or leaves the music favourites. */
    public void onThirdClick(View view) {
        final TrackState track = trackState.get();
        final DbMusic music = track.music.get();
        if (music == null) {
            return;
        }
        final boolean liked = !track.liked.get();
        track.liked.set(liked);
        LocalMusicLoader.getInstance(context).setFavorite(music, liked, stored -> {
            if (stored != null) {
                music.favorite = stored.favorite;
            }
        });
    }

    public void onFourthClick(View view) {
        controller.changePlayMode();
    }

    public void release() {
        handler.removeCallbacks(progressUpdater);
        controller.removePlayerControlListener(this);
    }

    /** The current track as shown: milliseconds for duration and progress. */
    public static class TrackState {
        public final ObservableField<DbMusic> music = new ObservableField<>();
        public final ObservableField<String> title = new ObservableField<>();
        public final ObservableField<String> subtitle = new ObservableField<>();
        public final ObservableBoolean liked = new ObservableBoolean(false);
        public final ObservableInt duration = new ObservableInt();
        public final ObservableInt progress = new ObservableInt();
        public final ObservableField<String> durationText = new ObservableField<>();
        public final ObservableField<String> positionText = new ObservableField<>();
    }

    /**
     * playState 0 is playing; shuffleMode 1 is shuffle (PlayMode.NORMAL); repeatMode 1 is LOOP,
     * 2 LOOP_SINGLE.
     */
    public static class PlayModeState {
        public final ObservableInt playState = new ObservableInt(1);
        public final ObservableInt shuffleMode = new ObservableInt();
        public final ObservableInt repeatMode = new ObservableInt();
    }
}
