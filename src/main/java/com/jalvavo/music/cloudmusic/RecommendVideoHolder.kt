package com.jalvavo.music.cloudmusic

import android.view.ViewGroup
import com.jalvavo.music.activities.VideoViewActivity
import com.jalvavo.music.databinding.VideoItemBinding
import com.jalvavo.music.views.anim.ViewAnimator
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.cloudDataSource.CloudMedia

class RecommendVideoHolder {

    /**
     * binding, media and container must be set before any getter or play(), or access throws.
     */
    private lateinit var binding : VideoItemBinding
    private lateinit var media : CloudMedia
    private lateinit var container: ViewGroup

    fun getTitle():String ?= media.Title
    fun getThumbnailUrl():String = media.Thumbnails.url

    fun play(): Unit {
        Analytics.logEvent("home_recomment_bar_click")
        // The player gets a one-item list holding only this media.
        val playList = arrayListOf<CloudMedia>()
        playList.add(media)

        VideoViewActivity.start(binding.root.context, playList, -1, 0,true)
        ViewAnimator.reset(container)
    }
}
