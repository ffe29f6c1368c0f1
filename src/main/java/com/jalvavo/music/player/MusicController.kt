package com.jalvavo.music.player

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import com.bravotra.android.core.Logger
import com.jalvavo.music.module.timer.PlayingState
import jalvavo.com.player.PlayerControlListener
import jalvavo.com.player.mode.PlayMode
import jalvavo.com.player.model.PlayerState
import music.commonlibrary.datasource.LocalMusicLoader
import music.commonlibrary.datasource.bean.DbMusic
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays the local music queue through Android's MediaPlayer, on the main thread. It keeps the queue,
 * the current track and the play mode, records each track it starts as played (history and most
 * played) and tells its PlayerControlListeners of every state and track change.
 */
class MusicController private constructor(private val context: Context) {

    private val listeners = CopyOnWriteArrayList<PlayerControlListener>()
    private val random = Random()
    private var musicList: MutableList<DbMusic> = ArrayList()
    private var currentMusic: DbMusic? = null
    private var index = -1
    private var player: MediaPlayer? = null
    private var prepared = false
    /** Whether the track starts once prepared; prepare() alone leaves it paused. */
    private var playWhenReady = false

    var state = PlayerState.IDLE
        private set

    var playMode = PlayMode.LOOP
        set(value) {
            field = value
            notifyState()
        }

    val isPlaying: Boolean
        get() = state == PlayerState.PLAYING

    /** Milliseconds into the current track. */
    val position: Int
        get() = if (prepared) player!!.currentPosition else 0

    /** The current track's length in milliseconds: the player's once prepared, else the library's. */
    val duration: Int
        get() = if (prepared) player!!.duration else (currentMusic?.duration ?: 0L).toInt()

    /** Milliseconds left of the current track. */
    val remainingTime: Long
        get() = (duration - position).toLong()

    fun getMusicList(): List<DbMusic>? = musicList

    fun getCurrentMusic(): DbMusic? = currentMusic

    /** The player is shown from the start only when a track is current. */
    fun shouldShowPlayer(): Boolean = currentMusic != null

    fun addPlayerControlListener(listener: PlayerControlListener) {
        listeners.addIfAbsent(listener)
    }

    fun removePlayerControlListener(listener: PlayerControlListener) {
        listeners.remove(listener)
    }

    /** Makes the track current, with the player released; notify tells the listeners. */
    fun setCurrentMusic(music: DbMusic, notify: Boolean) {
        releasePlayer()
        currentMusic = music
        index = musicList.indexOf(music).takeIf { it >= 0 }
            ?: musicList.indexOfFirst { music.id != 0L && it.id == music.id }
        if (notify) {
            listeners.forEach { it.onMusicChanged(music) }
        }
    }

    /** Replaces the queue with the list and plays the given track, or the first one. */
    fun playList(list: List<DbMusic>, music: DbMusic?, from: String?) {
        musicList = ArrayList(list)
        val first = music ?: musicList.firstOrNull() ?: return
        playWhenReady = true
        setCurrentMusic(first, true)
        prepare()
    }

    fun play(list: List<DbMusic>, from: String?) {
        playList(list, null, from)
    }

    fun play(list: List<DbMusic>, music: DbMusic?, sourceId: Long, from: String?) {
        playList(list, music, from)
    }

    /** Plays the list in shuffle (NORMAL) mode, from a random track. */
    fun shufflePlay(list: List<DbMusic>, from: String?) {
        if (list.isEmpty()) return
        playMode = PlayMode.NORMAL
        playList(list, list[random.nextInt(list.size)], from)
    }

    /** Loads the current track into a new MediaPlayer; it starts once prepared if asked to play. */
    fun prepare() {
        val music = currentMusic ?: return
        // Playing again after a stop ends the sleep timer's hold on the playback it stopped.
        if (state == PlayerState.STOPPED) PlayingState.setState(null)
        releasePlayer()
        val mediaPlayer = MediaPlayer()
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener {
            prepared = true
            if (playWhenReady) start() else setState(PlayerState.PAUSED)
        }
        mediaPlayer.setOnCompletionListener { onCompletion() }
        mediaPlayer.setOnErrorListener { _, what, extra ->
            Logger.error(TAG, "error $what/$extra on ${music.path}")
            stop()
            true
        }
        try {
            mediaPlayer.setDataSource(music.path ?: music.url)
            mediaPlayer.prepareAsync()
            setState(PlayerState.PREPARING)
        } catch (e: Exception) {
            Logger.error(TAG, "cannot play ${music.path}: $e")
            stop()
        }
    }

    fun start() {
        playWhenReady = true
        if (!prepared) {
            if (player == null) prepare()
            return
        }
        val mediaPlayer = player!!
        // A track counts as played when it starts from its beginning.
        if (mediaPlayer.currentPosition == 0) {
            currentMusic?.let { LocalMusicLoader.getInstance(context).addPlayed(it, null) }
        }
        mediaPlayer.start()
        setState(PlayerState.PLAYING)
    }

    fun pause() {
        playWhenReady = false
        if (prepared && player!!.isPlaying) {
            player!!.pause()
        }
        if (player != null) setState(PlayerState.PAUSED)
    }

    fun playOrPause() {
        if (isPlaying) pause() else start()
    }

    fun next() {
        moveTo(nextIndex(false))
    }

    fun previous() {
        if (musicList.isEmpty()) return
        moveTo(if (playMode == PlayMode.NORMAL) randomIndex() else (index - 1 + musicList.size) % musicList.size)
    }

    fun seekTo(millis: Int) {
        if (prepared) player!!.seekTo(millis)
    }

    /** LOOP to LOOP_SINGLE to NORMAL (shuffle) and round. */
    fun changePlayMode() {
        playMode = when (playMode) {
            PlayMode.LOOP -> PlayMode.LOOP_SINGLE
            PlayMode.LOOP_SINGLE -> PlayMode.NORMAL
            PlayMode.NORMAL -> PlayMode.LOOP
        }
    }

    /** Stops and releases the player; the queue and the current track stay. */
    fun stop() {
        playWhenReady = false
        releasePlayer()
        setState(PlayerState.STOPPED)
    }

    /**
     * The index that follows the current one: the list wraps round at its end; when a track ends by
     * itself (auto) LOOP_SINGLE repeats it; NORMAL picks at random. -1 when the queue is empty.
     */
    fun nextIndex(auto: Boolean): Int {
        if (musicList.isEmpty()) return -1
        return when {
            auto && playMode == PlayMode.LOOP_SINGLE -> index.coerceAtLeast(0)
            playMode == PlayMode.NORMAL -> randomIndex()
            else -> (index + 1) % musicList.size
        }
    }

    /** Another track than the current one, when the queue has more than one. */
    private fun randomIndex(): Int {
        if (musicList.size == 1) return 0
        var next: Int
        do {
            next = random.nextInt(musicList.size)
        } while (next == index)
        return next
    }

    private fun onCompletion() {
        // The sleep timer ran out during this track: it was let finish, and playback stops now.
        if (PlayingState.isWaiting) {
            PlayingState.setState(null)
            stop()
            return
        }
        moveTo(nextIndex(true))
    }

    private fun moveTo(newIndex: Int) {
        if (newIndex < 0) return
        playWhenReady = true
        setCurrentMusic(musicList[newIndex], true)
        prepare()
    }

    private fun releasePlayer() {
        player?.release()
        player = null
        prepared = false
    }

    private fun setState(newState: PlayerState) {
        state = newState
        notifyState()
    }

    private fun notifyState() {
        listeners.forEach { it.onStateChanged(state.ordinal) }
    }

    companion object {
        private const val TAG = "MusicController"

        @SuppressLint("StaticFieldLeak")
        private var instance: MusicController? = null

        @JvmStatic
        fun getInstance(context: Context): MusicController {
            return instance ?: MusicController(context.applicationContext).also { instance = it }
        }
    }
}
