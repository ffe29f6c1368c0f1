package com.jalvavo.music.viewmodels.c

import android.app.Activity
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.widget.FrameLayout
import com.jalvavo.music.databinding.LayoutVideoFullScreenBinding
import com.jalvavo.music.module.video.VideoController
import com.jalvavo.music.module.video.VideoFullScreenPlayer

/** The full screen activity's model: the player fills the screen, under the playing video's title and like. */
class VideoFullScreenViewModel(private val activity: Activity) {
    val title = ObservableField<String>(VideoController.getInstance().currentMedia?.Title)
    val favorite = ObservableBoolean(VideoController.getInstance().currentMedia?.isFavor ?: false)
    /** How the player view is laid in the screen. */
    val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    var binding: LayoutVideoFullScreenBinding? = null
        private set
    var player: VideoFullScreenPlayer? = null
        private set

    fun bind(binding: LayoutVideoFullScreenBinding) {
        this.binding = binding
    }

    fun setPlayer(player: VideoFullScreenPlayer?) {
        this.player = player
    }
}
