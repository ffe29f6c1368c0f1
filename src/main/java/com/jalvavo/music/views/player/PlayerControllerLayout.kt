package com.jalvavo.music.views.player

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.jalvavo.music.databinding.PlayerBinding
import com.jalvavo.music.utils.PlayerEventHandler
import com.jalvavo.music.viewmodels.PlayerViewModel
import com.obveria.music.R

/**
 * The player sheet: the mini player and the full player (layout view_player) bound to a
 * PlayerViewModel, with PlayerEventHandler on the transport buttons. The player area is the
 * binding's root view.
 */
class PlayerControllerLayout(activity: Activity, playerArea: View) : FrameLayout(activity) {

    val binding = PlayerBinding(null, LayoutInflater.from(activity).inflate(R.layout.view_player, this, false))
    val viewModel = PlayerViewModel(activity)
    val eventHandler = PlayerEventHandler(activity)

    init {
        addView(binding.root)
        binding.setViewModel(viewModel)
        binding.setHandler(eventHandler)
        binding.setRootView(playerArea)
        binding.ivPlayPause.setOnClickListener(eventHandler::onPlayPause)
        binding.ivMiniPlay.setOnClickListener(eventHandler::onPlayPause)
        binding.nextBtn.setOnClickListener(eventHandler::onNext)
        binding.miniNextBtn.setOnClickListener(eventHandler::onNext)
        binding.previousBtn.setOnClickListener(eventHandler::onPrevious)
        binding.miniPlayerLayout.setOnClickListener(eventHandler::onExpand)
        binding.close.setOnClickListener(eventHandler::onClose)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                eventHandler.onSeek(seekBar.progress)
            }
        })
    }

    /** Shown is the full player; otherwise the mini player. */
    fun setShown(shown: Boolean) {
        setProgress(if (shown) 1f else 0f)
    }

    /** How far the full player has come in over the mini player, from 0 to 1 (more counts as 1). */
    fun setProgress(progress: Float) {
        val full = Math.min(1f, Math.max(0f, progress))
        binding.miniPlayerLayout.alpha = 1f - full
        binding.playerContent.alpha = full
    }

    fun release() {
        viewModel.release()
        binding.unbind()
    }
}
