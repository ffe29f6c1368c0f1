package com.jalvavo.music.viewmodels.adapter

import android.widget.ImageView
import com.obveria.music.R
import music.commonlibrary.datasource.bean.DbMusic

/**
 * Binding helpers for music views.
 */
object MusicBindingAdapter {

    /** Local songs carry no art: each shows the cover placeholder; none when no song. */
    @JvmStatic
    fun loadCover(view: ImageView, music: DbMusic?) {
        if (music == null) view.setImageDrawable(null) else view.setImageResource(R.drawable.ic_music_cover)
    }
}
