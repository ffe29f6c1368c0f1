/*
 * Wraps a ProgressBar with show and hide calls that change its visibility, and lets callers swap
 * the indeterminate drawable.
 */
package com.jalvavo.music.views.loadingview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinning loading indicator, shown while content loads.
 */
class AVLoadingIndicatorView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        // GONE, unlike INVISIBLE, also frees the space the indicator took in the layout.
        visibility = GONE
    }

    fun setIndicator(indicator: Drawable) {
        // This replaces the ProgressBar's indeterminate drawable.
        indeterminateDrawable = indicator
    }
}
