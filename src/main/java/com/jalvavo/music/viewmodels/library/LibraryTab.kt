package com.jalvavo.music.viewmodels.library

import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableFloat

/**
 * One tab of a library tab strip: its title and icons, whether it is selected and how far the
 * pager has scrolled onto it (0 to 1).
 */
class LibraryTab(context: Context, offset: Float, titleRes: Int, val iconNormal: Int, val iconSelected: Int) {
    val title: String = context.getString(titleRes)
    val selected = ObservableBoolean(false)
    val scrollOffset = ObservableFloat(offset)
}
