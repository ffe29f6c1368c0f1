/*
 * Keeps an observable flag that says whether the mini player should be shown. Building an instance
 * registers a player listener with MusicController, which keeps the flag current. The flag starts
 * true only when the controller has a non-empty music list and shouldShowPlayer agrees. Later
 * state changes set the flag from the list alone, and music changes force it true. Callers must
 * call unregisterListener when done, because construction always registers.
 */
package com.jalvavo.music.adapters

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ViewDataBinding
import com.jalvavo.music.MusicApplication
import com.jalvavo.music.application
import com.jalvavo.music.player.MusicController
import jalvavo.com.player.PlayerControlListener
import music.commonlibrary.datasource.bean.DbMusic

class MiniPlayerBinder(private val binding: ViewDataBinding, val context: Context) {

    /**
     * The value is lazy, so the first read fixes the starting flag. The listener then sets this
     * same instance, and a set before any read triggers the initialisation first.
     */
    val playerVisible by lazy {
        val mc = MusicController.getInstance(context)
        val probablePlayList = mc.getMusicList()
        if (probablePlayList != null && probablePlayList.isNotEmpty() && mc.shouldShowPlayer()) {
            ObservableBoolean(true)
        } else {
            ObservableBoolean(false)
        }
    }

    val listener by lazy {
        object : PlayerControlListener() {
            override fun onStateChanged(newState: Int) {
                val mc = MusicController.getInstance(MusicApplication.context)
                val probablePlayList = mc.getMusicList()
                if (probablePlayList != null && probablePlayList.isNotEmpty()) {
                    playerVisible.set(true)
                } else {
                    playerVisible.set(false)
                }
                // When the list is non-empty but no track is current, the first entry is made
                // current and prepared, so the player has something loaded.
                probablePlayList?.let {
                    if (probablePlayList.isNotEmpty()) {
                        if (mc.getCurrentMusic() == null) {
                            mc.setCurrentMusic(probablePlayList[0], true)
                            mc.prepare()
                        }
                    }
                }
            }

            override fun onMusicChanged(music: DbMusic?) {
                super.onMusicChanged(music)
                playerVisible.set(true)
            }
        }
    }

    private fun registerListener() {
        MusicController.getInstance(application).addPlayerControlListener(listener)
    }

    fun unregisterListener() {
        listener?.let {
            MusicController.getInstance(application).removePlayerControlListener(it)
        }
    }

    init {
        registerListener()
    }
}
