package com.jalvavo.music.window

import android.content.Context
import android.content.Intent

/**
 * The video windows' controller: the video player the sleep timer asks, full screen (entered
 * from the panel, left by telling the panel's listeners) and the floating window's restore flag.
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

    /** The panel as the full screen player and its controls call it. */
    interface FullScreenListener {
        fun notImplemented()
        fun onFullScreenEnter()
        fun onFullScreenExit()
        fun onTimerClick()
        fun onAddToPlaylistClick()
        fun showMoreDialog()
        fun openInYoutube()
        fun onPauseFull()
        fun onMoreClick()
        fun onSkuClick()
        fun onPlayClick()
        fun onLikeClick()
        fun onNextClick()
        fun onPreviousClick()
        fun onPauseClick()
        fun onStopClick()
    }

    var videoController: VideoControl? = null

    /** Set when the floating window was closed for the panel, so the panel restores it once. */
    var isPendingRestore = false

    private val fullScreenListeners = ArrayList<FullScreenListener>()

    /** Opens the full screen player (fullScreen) over the given context. */
    fun attach(context: Context, fullScreen: Boolean) {
        if (fullScreen) {
            val intent = Intent().setClassName(context, "com.jalvavo.music.activities.VideoFullScreenActivity")
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    fun addFullScreenListener(listener: FullScreenListener) {
        if (!fullScreenListeners.contains(listener)) {
            fullScreenListeners.add(listener)
        }
    }

    /** Full screen is left: each listener takes the player view back, once. */
    fun exitFullScreen() {
        val listeners = ArrayList(fullScreenListeners)
        fullScreenListeners.clear()
        for (listener in listeners) {
            listener.onFullScreenExit()
        }
    }

    fun restoreWindow() {
    }

    fun clearWindow() {
        isPendingRestore = false
    }

    fun resetWindow() {
        fullScreenListeners.clear()
    }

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
