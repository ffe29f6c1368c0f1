/*
 * Callbacks a video player reports to: mode changes, path and media changes, progress and state
 * updates, and stop.
 */
package com.jalvavo.music.module.video

import jalvavo.com.player.mode.PlayMode
import music.commonlibrary.cloudDataSource.CloudMedia

interface VideoPlaybackCallback {
    fun onPlayerStateChanged(playMode: PlayMode)

    fun onPathChanged(path: String?)

    fun onVideoProgressUpdated(videoState: VideoState)

    fun onMediaChanged(mediaCloud: CloudMedia)
    fun onVideoStateUpdated(videoState: VideoState)
    fun onPlaybackStopped()
}
