package com.jalvavo.music.utils;

import android.content.Context;
import android.view.View;

import com.jalvavo.music.player.MusicController;

import de.greenrobot.event.EventBus;
import music.commonlibrary.utils.event.SlidingStateEvent;

/**
 * The player's transport: play/pause, next, previous and seeking go to MusicController; the mini
 * player expands the player sheet and close collapses it.
 */
public class PlayerEventHandler {

    private final MusicController controller;

    public PlayerEventHandler(Context context) {
        controller = MusicController.getInstance(context);
    }

    public void onPlayPause(View view) {
        controller.playOrPause();
    }

    public void onNext(View view) {
        controller.next();
    }

    public void onPrevious(View view) {
        controller.previous();
    }

    public void onSeek(int millis) {
        controller.seekTo(millis);
    }

    public void onExpand(View view) {
        EventBus.getDefault().post(new SlidingStateEvent(2));
    }

    public void onClose(View view) {
        EventBus.getDefault().post(new SlidingStateEvent(3));
    }
}
