package com.jalvavo.music.module.video

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obveria.music.R

/** The video panel's content: the layout video_content_view, whose player_container holds the player. */
class VideoContentView(context: Context) : FrameLayout(context) {

    /** Full screen can take the player once the panel is on screen. */
    fun isFullScreenReady(): Boolean = isAttachedToWindow

    fun hasPlayer(): Boolean = (findViewById<ViewGroup>(R.id.player_container)?.childCount ?: 0) > 0

    /** Lays the panel out again, as it was before full screen was asked for. */
    fun resetLayout() {
        requestLayout()
    }
}
