package com.jalvavo.music.module.timer

import com.jalvavo.music.application
import com.jalvavo.music.player.MusicController

/**
 * The sleep timer's hold on playback. When the timer runs out during a track, the state is set to
 * waiting and MusicController stops when that track ends; null (setState(null)) drops the hold.
 */
object PlayingState {

    const val WAITING = 1

    private var state: Int? = null

    /** Whether music is playing now. */
    @JvmStatic
    val isPlaying: Boolean
        get() = MusicController.getInstance(application).isPlaying

    @JvmStatic
    val isWaiting: Boolean
        get() = state == WAITING

    @JvmStatic
    fun setWaiting() {
        state = WAITING
    }

    @JvmStatic
    fun setState(state: Int?) {
        this.state = state
    }
}
