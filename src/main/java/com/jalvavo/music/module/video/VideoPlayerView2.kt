package com.jalvavo.music.module.video

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomSheetBehavior
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jalvavo.music.databinding.VideoContentViewBinding
import com.obveria.music.R

/**
 * The slide-up video panel: VideoContentView with its model. Expanded it shows the full title,
 * collapsed the mini title; back collapses it, and from mini closes it.
 */
class VideoPlayerView2(private val behavior: BottomSheetBehavior<View>, activity: Activity) : FrameLayout(activity) {
    private val contentView = VideoContentView(activity)
    private val binding: VideoContentViewBinding
    val model: VideoContentModel

    init {
        val root = LayoutInflater.from(activity).inflate(R.layout.video_content_view, contentView, false)
        contentView.addView(root)
        binding = VideoContentViewBinding(null, root)
        model = VideoContentModel(binding, activity, contentView)
        binding.model = model
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** True while the player view is away in full screen. */
    val isFullScreen: Boolean
        get() = model.controller.currentMedia != null && model.controller.view.parent != binding.playerContainer

    fun play(intent: Intent) {
        model.handleIntent(intent)
    }

    /** Takes up the playing video again (as the panel comes back). */
    fun restore() {
        play(Intent().putExtra("video_from", 1))
    }

    fun handleBackPress(): Boolean {
        // A closed panel stays in the sheet, collapsed with no peek: back is not its to take.
        if (!isShown || behavior.peekHeight == 0) {
            return false
        }
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            model.onMoreClick()
        }
        return true
    }

    fun onPanelExpanded() {
        setSlideOffset(1f)
    }

    /** 0 collapsed (the mini title), 1 expanded (the full title). */
    fun setSlideOffset(offset: Float) {
        binding.tvVideoTitle.alpha = offset
        binding.tvVideoTitleMini.alpha = 1 - offset
    }

    fun onResume() {
        model.onResumeFull()
    }
}
