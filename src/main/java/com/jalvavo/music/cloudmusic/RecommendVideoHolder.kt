/*
 * Exposes one CloudMedia's title and thumbnail for binding. On play it logs a click event, opens
 * VideoViewActivity with a one-item list and fades out the container view.
 */
package com.jalvavo.music.cloudmusic

import android.view.ViewGroup
import com.jalvavo.music.activities.VideoViewActivity
import android.databinding.ViewDataBinding
import com.jalvavo.music.views.anim.ViewAnimator
import music.commonlibrary.analytics.Analytics
import music.commonlibrary.cloudDataSource.CloudMedia

class RecommendVideoHolder(private val binding: ViewDataBinding, private val media: CloudMedia, private val container: ViewGroup) {

    fun getTitle():String ?= media.Title
    fun getThumbnailUrl():String = media.Thumbnails.url

    fun play(): Unit {
        Analytics.logEvent("home_recomment_bar_click")
        val playList = arrayListOf<CloudMedia>()
        playList.add(media)

        // Starts the video screen on a playlist holding only this media.
        VideoViewActivity.start(binding.root.context, playList, -1, 0,true)
        ViewAnimator.fadeOutSnap(container)
    }
}
