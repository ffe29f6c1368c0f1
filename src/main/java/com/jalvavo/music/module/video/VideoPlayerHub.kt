package com.jalvavo.music.module.video

/**
 * Where the notification receiver and the cloud playlist find the video player: the controller.
 */
object VideoPlayerHub {
    @JvmStatic
    fun getPlayer(): VideoController = VideoController.getInstance()
}
