package com.jalvavo.music.viewmodels.video

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.view.ViewGroup
import com.jalvavo.music.databinding.LayoutVideoFullScreenBinding
import com.jalvavo.music.module.video.FullScreenController
import music.commonlibrary.cloudDataSource.CloudMedia

/** The full screen overlay of the video panel: the video's title, its favourite, the host of the player. */
class FullScreenViewModel(private val context: Context) {
    val favoriteObservable = ObservableBoolean(false)
    val title = ObservableField<String>("")
    private var binding: LayoutVideoFullScreenBinding? = null
    var controller: FullScreenController? = null
        private set

    fun bind(binding: LayoutVideoFullScreenBinding) {
        this.binding = binding
    }

    /** Where the player view goes in full screen. */
    fun host(): ViewGroup = binding!!.fullRoot

    fun setController(controller: FullScreenController?) {
        this.controller = controller
    }

    fun setMedia(media: CloudMedia) {
        title.set(media.Title)
    }
}
