package com.jalvavo.music.module.video

import android.app.Activity
import android.view.ViewGroup

/**
 * The panel's full screen overlay: while the activity is in the foreground the overlay may hold the
 * player view; when it pauses the view goes back to the panel (the overlay is not shown then).
 */
class FullScreenController(private val activity: Activity, private val player: VideoPlayerManager, private val host: ViewGroup) {
    var isResumed = false
        private set

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
        if (player.playerView.parent == host) {
            host.removeView(player.playerView)
        }
    }
}
