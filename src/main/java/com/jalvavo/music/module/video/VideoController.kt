package com.jalvavo.music.module.video

import android.view.View
import com.jalvavo.music.application
import com.jalvavo.music.window.WindowActionController
import jalvavo.com.player.mode.PlayMode
import music.commonlibrary.cloudDataSource.CloudMedia
import music.commonlibrary.datasource.LocalMusicLoader
import music.commonlibrary.datasource.base.DataSource
import stubs.YouTubePlayerStandIn
import java.lang.ref.WeakReference
import java.util.Random

/**
 * Plays videos: the queue is the playlist's media (a topic's pages or a given list), the current
 * media is the one playing. Callbacks hear of media, state, progress and play mode changes; the
 * notification is sent each change of media or state.
 */
class VideoController private constructor() : WindowActionController.VideoControl, YouTubePlayerStandIn.Listener {

    val player = VideoPlayerManager.getInstance()
    val playlist = CloudPlaylist()
    val queue: MutableList<CloudMedia>
        get() = playlist.mediaList
    val playingList: List<CloudMedia>
        get() = queue
    var currentMedia: CloudMedia? = null
        private set
    val playingMedia: CloudMedia?
        get() = currentMedia
    /** The topic whose pages are in the queue; "null" for a given list, which has no more pages. */
    var playingListId = "null"
        private set
    var isPlayingShuffle = false
        private set
    var playMode = PlayMode.LOOP
        private set
    val view: View
        get() = player.playerView

    private val callbacks = ArrayList<WeakReference<VideoPlaybackCallback>>()
    private val listeners = ArrayList<WeakReference<MediaLoadListener<CloudMedia>>>()
    private val random = Random()

    init {
        player.youTube.setListener(this)
        WindowActionController.getInstance().videoController = this
    }

    override val isPlaying: Boolean
        get() = player.youTube.state == YouTubePlayerStandIn.STATE_PLAYING

    override val remainingTime: Long
        get() = (player.youTube.duration - player.youTube.currentTime).toLong()

    fun getListeners(): MutableList<WeakReference<MediaLoadListener<CloudMedia>>> = listeners

    fun addCallback(callback: VideoPlaybackCallback) {
        callbacks.add(WeakReference(callback))
    }

    fun removeCallback(callback: VideoPlaybackCallback) {
        callbacks.removeAll { it.get() == null || it.get() == callback }
    }

    private fun notifyCallbacks(action: (VideoPlaybackCallback) -> Unit) {
        for (ref in ArrayList(callbacks)) {
            ref.get()?.let(action)
        }
    }

    /** A topic's first pages (list) and the token of its next page ("null": none left); plays list[position]. */
    fun loadPlaylist(mediaId: String, token: String, list: List<CloudMedia>, position: Int, isShuffle: Boolean) {
        playlist.load(application, mediaId, token, list)
        playlist.isFinished = "null".equals(token, ignoreCase = true)
        playingListId = mediaId
        startList(position, isShuffle)
    }

    /** A list of its own (listId is the local list it came from, -1 for none); it has no more pages. */
    fun playList(list: List<CloudMedia>, position: Int, isShuffle: Boolean, listId: Int) {
        playlist.reset()
        playlist.mediaList.addAll(list)
        playlist.isFinished = true
        playingListId = "null"
        startList(position, isShuffle)
    }

    private fun startList(position: Int, isShuffle: Boolean) {
        isPlayingShuffle = isShuffle
        if (isShuffle) {
            setPlayMode(PlayMode.NORMAL)
        }
        if (queue.isNotEmpty()) {
            play(queue[if (position in queue.indices) position else 0])
        }
    }

    /** Plays the media; on the last one loaded, the next page is asked for. */
    fun play(media: CloudMedia) {
        currentMedia = media
        player.youTube.loadVideo(media.YoutubeVideoID)
        LocalMusicLoader.getInstance(application).addVideoPlayed(media, null)
        notifyCallbacks { it.onMediaChanged(media) }
        VideoNotificationIntents.sendVideoUpdate(application, media, player.videoState)
        if (playlist.isLast(media) && !playlist.isFinished && playingListId != "null") {
            playlist.loadMore()
        }
    }

    fun start() = player.youTube.play()

    fun pause() = player.youTube.pause()

    fun playOrPause() = if (isPlaying) pause() else start()

    fun togglePlayPause() = playOrPause()

    fun setPlaying(playing: Boolean) = if (playing) start() else pause()

    fun seekTo(position: Int) = player.youTube.seekTo(position)

    override fun stop() {
        player.youTube.stop()
        notifyCallbacks { it.onPlaybackStopped() }
    }

    fun stopPlayback(notify: Boolean) = stop()

    /** Stops and forgets the queue and the current media. */
    override fun release() {
        stop()
        playlist.reset()
        currentMedia = null
        playingListId = "null"
    }

    /** The next in the queue (at random in NORMAL mode); after the last, the first. */
    fun next() {
        if (queue.isEmpty()) return
        val index = queue.indexOf(currentMedia)
        val nextIndex = if (playMode == PlayMode.NORMAL && queue.size > 1) {
            (index + 1 + random.nextInt(queue.size - 1)) % queue.size
        } else {
            (index + 1) % queue.size
        }
        play(queue[nextIndex])
    }

    /** The one before in the queue; before the first, the last. */
    fun previous() {
        if (queue.isEmpty()) return
        val index = queue.indexOf(currentMedia)
        play(queue[if (index <= 0) queue.size - 1 else index - 1])
    }

    fun playNext() = next()

    fun playPrevious() = previous()

    fun removeFromQueue(media: CloudMedia) {
        queue.remove(media)
    }

    /** Up next is emptied: only the current media stays, and no more pages are loaded. */
    fun clearQueue() {
        queue.retainAll { it == currentMedia }
        playlist.isFinished = true
        playingListId = "null"
    }

    /** LOOP, then LOOP_SINGLE, then NORMAL (shuffle), then LOOP again. */
    fun changePlayMode() {
        setPlayMode(PlayMode.values()[(playMode.ordinal + 1) % PlayMode.values().size])
    }

    private fun setPlayMode(mode: PlayMode) {
        playMode = mode
        notifyCallbacks { it.onPlayerStateChanged(mode) }
    }

    /** Marks the current media a favourite (or not) in the video favourites. */
    fun setFavorite(favorite: Boolean, callback: DataSource.Callback<CloudMedia>?) {
        val media = currentMedia ?: return
        LocalMusicLoader.getInstance(application).setVideoFavorite(media, favorite, DataSource.Callback<CloudMedia> { result ->
            media.favorite = result?.favorite ?: 0
            callback?.onResult(result)
        })
    }

    override fun onStateChange(state: Int) {
        val videoState = player.videoState
        notifyCallbacks { it.onVideoStateUpdated(videoState) }
        VideoNotificationIntents.sendVideoUpdate(application, currentMedia, videoState)
        if (state == YouTubePlayerStandIn.STATE_ENDED) {
            val media = currentMedia
            if (playMode == PlayMode.LOOP_SINGLE && media != null) play(media) else next()
        }
    }

    override fun onProgress(positionMs: Int, durationMs: Int, bufferFraction: Float) {
        val videoState = VideoState(isPlaying, positionMs, durationMs, bufferFraction)
        notifyCallbacks { it.onVideoProgressUpdated(videoState) }
    }

    companion object {
        private val controller by lazy { VideoController() }

        @JvmStatic
        fun getInstance(): VideoController = controller
    }
}
