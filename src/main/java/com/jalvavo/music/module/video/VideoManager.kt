package com.jalvavo.music.module.video

import com.jalvavo.music.window.WindowActionController

/**
 * The video side as the timer screen asks it. Video playback (issue 8) fills it in.
 */
class VideoManager private constructor() {

    fun isPlaying(): Boolean = WindowActionController.getInstance().videoController?.isPlaying == true

    companion object {
        private val instance = VideoManager()

        @JvmStatic
        fun getInstance(): VideoManager = instance
    }
}
