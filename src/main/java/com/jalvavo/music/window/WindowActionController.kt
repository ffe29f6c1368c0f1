package com.jalvavo.music.window

/**
 * The video windows' controller. Video playback (issue 8) fills it in; so far it holds only what
 * the sleep timer calls: the video player, when one is attached, and closing the windows.
 */
class WindowActionController private constructor() {

    /** What the sleep timer asks of the video player. */
    interface VideoControl {
        val isPlaying: Boolean
        /** Milliseconds left of the playing video. */
        val remainingTime: Long
        fun stop()
        fun release()
    }

    var videoController: VideoControl? = null

    fun dismissAll() {
    }

    fun hideAll() {
    }

    companion object {
        private val instance = WindowActionController()

        @JvmStatic
        fun getInstance(): WindowActionController = instance
    }
}
