package com.jalvavo.music.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A tab of LibSlidingTabStrip: an icon over a title whose colour goes from the start colour
 * (unselected) to the end colour (selected).
 */
class LibTabItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var iconView: ImageView? = ImageView(context)
    val titleView = TextView(context)
    private var startColor = 0
    private var endColor = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(iconView)
        addView(titleView)
    }

    fun setStartColor(color: Int) {
        startColor = color
        titleView.setTextColor(color)
    }

    fun setEndColor(color: Int) {
        endColor = color
    }

    fun setImageId(resId: Int) {
        iconView?.setImageResource(resId)
    }

    fun setSelectedState(selected: Boolean) {
        titleView.setTextColor(if (selected) endColor else startColor)
    }
}
