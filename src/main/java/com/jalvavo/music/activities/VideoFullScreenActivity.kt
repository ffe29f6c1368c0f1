/*
 * Full-screen video screen: a data-bound view model is built first, then a VideoFullScreenPlayer
 * is made from the shared player view held by VideoPlayerManager and the model's params, started,
 * and handed back to the model. A back press stops that player and finishes the activity.
 */
package com.jalvavo.music.activities

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import com.jalvavo.music.activities.base.BaseActivity
import com.jalvavo.music.databinding.LayoutVideoFullScreenBinding
import com.jalvavo.music.module.video.VideoFullScreenPlayer
import com.jalvavo.music.module.video.VideoPlayerManager
import com.jalvavo.music.viewmodels.c.VideoFullScreenViewModel
import com.obveria.music.R

class VideoFullScreenActivity : BaseActivity() {

    lateinit var model: VideoFullScreenViewModel

    private var player: VideoFullScreenPlayer? = null

    override fun onInitViews() {

    }

    override fun onInitListeners() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: LayoutVideoFullScreenBinding =
                DataBindingUtil.inflate<LayoutVideoFullScreenBinding>(
                        LayoutInflater.from(this),
                        R.layout.layout_video_full_screen,
                        null, false)

        setContentView(binding.root)

        model = VideoFullScreenViewModel(this)
        model.bind(binding)
        binding.model = model

        // Reads model.params, so the model must be created and bound before the player.
        player = VideoFullScreenPlayer(this, VideoPlayerManager.getInstance().playerView, model.params)

        player?.start()

        model.setPlayer(player)
    }

    /**
     * The player is stopped after the base fallback runs, and finish is called whether or not the
     * base already finished.
     */
    override fun onBackFallback() {
        super.onBackFallback()
        if (player != null) {
            player!!.stop()
        }
        finish()
    }
}
