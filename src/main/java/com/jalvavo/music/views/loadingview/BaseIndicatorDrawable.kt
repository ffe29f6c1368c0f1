/*
 * Draws a gray, anti-aliased oval filling the drawable's bounds. Alpha and colour filter go to the
 * same Paint, so they change the next draw.
 */
package com.jalvavo.music.views.loadingview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A loading indicator's drawable: a solid dot filling its bounds. Subclasses give its size.
 */
abstract class BaseIndicatorDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    override fun draw(canvas: Canvas) {
        // The oval fills the bounds, so bounds that are not square give an ellipse.
        canvas.drawOval(RectF(bounds), paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * This is TRANSLUCENT because the oval leaves the corners of the bounds undrawn.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
