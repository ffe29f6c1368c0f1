package com.jalvavo.music.module.video

import android.view.View
import android.widget.FrameLayout
import com.jalvavo.music.application
import stubs.YouTubePlayerStandIn

/**
 * The one video player and its view, which moves between the panel, full screen and the floating
 * window. The picture comes from the YouTube player (here its stand-in); videoState is what it
 * last reported.
 */
class VideoPlayerManager private constructor() {

    val youTube = YouTubePlayerStandIn()
    val playerView: View by lazy { FrameLayout(application) }

    val videoState: VideoState
        get() = VideoState(youTube.state == YouTubePlayerStandIn.STATE_PLAYING, youTube.currentTime, youTube.duration,
            if (youTube.videoId == null) 0f else 1f)

    companion object {
        private val instance = VideoPlayerManager()

        @JvmStatic
        fun getInstance(): VideoPlayerManager = instance
    }
}
