/*
 * Display settings chosen per style: the style code, how many items to show, the title content,
 * and title and icon visibility.
 */
package com.jalvavo.music.home.items

import android.graphics.drawable.Drawable
import android.view.View

data class ItemStyleInfo(
        val style: Int,
        val takeCount: Int,
        val titleDrawable: Drawable?,
        val title: CharSequence,
        val titleVisible: Int = View.VISIBLE,
        val titleIvVisible: Int = View.VISIBLE
)
