package com.jalvavo.music.module.video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.jalvavo.music.prefs
import com.jalvavo.music.window.WindowActionController
import com.obveria.music.R

/**
 * Shows the player view full screen in the activity (its full_root); stop hands it back to the
 * panel, which the full screen listeners are told.
 */
class VideoFullScreenPlayer(private val activity: Activity, private val playerView: View, private val params: ViewGroup.LayoutParams) {

    fun start() {
        (playerView.parent as? ViewGroup)?.removeView(playerView)
        activity.findViewById<ViewGroup>(R.id.full_root).addView(playerView, params)
    }

    fun stop() {
        (playerView.parent as? ViewGroup)?.removeView(playerView)
        prefs.isFullScreen = false
        WindowActionController.getInstance().exitFullScreen()
    }
}
