package com.jalvavo.music.module.video

import jalvavo.com.player.model.PlayerState
import music.commonlibrary.cloudDataSource.CloudMedia

/**
 * Receives player events. State changes and state updates arrive through separate methods.
 */
interface VideoPlaybackCallback {
    fun onPlayerStateChanged(state: PlayerState)

    fun onPathChanged(path: String)

    fun onVideoStateChanged(videoState: VideoState)

    fun onMediaChanged(mediaCloud: CloudMedia)
    fun onVideoStateUpdated(videoState: VideoState)
    fun onPlaybackStopped()
}
