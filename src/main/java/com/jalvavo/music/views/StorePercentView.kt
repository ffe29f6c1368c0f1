/*
 * Draws a horizontal progress bar with rounded corners: a rounded background shape in the border
 * color, a fill whose width follows percent, and a centered or right-aligned label. Colors,
 * radius, text size and the starting percent are read once from styled attributes in init, and
 * setting percent redraws the view. onDraw paints the background first, then the fill, then the
 * label, so each layer covers the one before it. The clip path exists only when radius is
 * positive, and both the background and the fill clipping depend on it.
 */
package com.jalvavo.music.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.jalvavo.music.getString
import com.obveria.music.R
import music.commonui.utils.StatusBarUtils

class StorePercentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Treated as a fraction. Values at or above 1 show the Available label, and values above 1 are
     * capped to the full width for the fill.
     */
    var percent: Float = 0.0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Class to handle the progressfill drawing.
     */
    private inner class ProgressFill {
        val paint: Paint = AntiAliasedPaint()
        private var path = Path()

        fun draw(canvas: Canvas) {
            // The fill is skipped when percent*100 truncates to 0. For example, 0.009 gives 0, so
            // nothing is filled.
            if ((percent * 100).toInt() > 0) {
                // Clips to the rounded outline so the fill's right edge stays inside the rounded
                // corners. This only happens when clipPath was created because radius > 0.
                getClipPath(this@StorePercentView)?.let { canvas.clipPath(it) }
                val fraction = if (percent > 1) 1f else percent
                path.reset()
                // Only the left corners get the radius, since the array holds x/y pairs for
                // top-left, top-right, bottom-right and bottom-left. For example, a width of 200
                // with percent 0.4 gives a fill 80 wide.
                path.addRoundRect(0f, 0f, measuredWidth * fraction, measuredHeight.toFloat(),
                        floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius), Path.Direction.CW)
                canvas.drawPath(path, paint)

            }
        }
    }

    /**
     * Class to handle the text drawing.
     */
    private inner class LabelDrawer {
        val paint: Paint get() = textPaint

        private val textPaint: Paint = AntiAliasedPaint()

        fun draw(canvas: Canvas) {
            val bound = Rect()
            // The baseline at (height + text height) / 2 centers the measured glyph bounds
            // vertically.
            if (percent >= 1) {
                val s = getString(R.string.Available)
                textPaint.getTextBounds(s, 0, s.length, bound)
                textPaint.color = completeTextColor
                canvas.drawText(s, 0, s.length, (measuredWidth - bound.width()) / 2f, (measuredHeight.toFloat() + bound.height()) / 2, textPaint)
            } else {
                // For example, percent 0.456 shows "45%", right-aligned 10 dp in from the right
                // edge.
                val s = ((percent * 100).toInt().toString()) + "%"
                textPaint.getTextBounds(s, 0, s.length, bound)
                textPaint.color = percentTextColor
                canvas.drawText(s, 0, s.length, measuredWidth - bound.width() - StatusBarUtils.dpToPx(10f).toFloat(), (measuredHeight.toFloat() + bound.height()) / 2, textPaint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on every draw so it follows the current measured size.
        clipPath?.reset()
        clipPath?.addRoundRect(
                0f,
                0f,
                measuredWidth.toFloat(),
                measuredHeight.toFloat(),
                radius,
                radius,
                Path.Direction.CW
        )
        clipPath?.let { canvas.drawPath(it, borderPaint) }
        progressFill.draw(canvas)
        label.draw(canvas)
    }

    /**
     * Custom paint class to
     * set anti aliasing.
     *
     */
    private class AntiAliasedPaint : Paint() {
        init {
            isAntiAlias = true
        }
    }

    // Properties
    private val progressFill = ProgressFill()
    private val label = LabelDrawer()
    private val borderPaint: Paint = AntiAliasedPaint()
    var radius = 0f
    private var clipPath: Path? = null
    private var percentTextColor: Int = 0
    private var completeTextColor: Int = 0


    companion object {
        fun getClipPath(view: StorePercentView) = view.clipPath

        fun getCompleteTextColor(view: StorePercentView) = view.completeTextColor
        fun getPercentTextColor(view: StorePercentView) = view.percentTextColor
    }


    init {

        // Any missing attribute defaults to 0, which for colors means fully transparent.
        context.obtainStyledAttributes(attrs, R.styleable.StorePercentView, defStyleAttr, 0).apply {

            radius = getDimension(R.styleable.StorePercentView_radius, 0f)
            progressFill.paint.color = getColor(R.styleable.StorePercentView_progressColor, 0)
            percent = getFloat(R.styleable.StorePercentView_percent, 0f)
            borderPaint.color = getColor(R.styleable.StorePercentView_borderColor, 0)
            percentTextColor = getColor(R.styleable.StorePercentView_textColor, 0)

            label.paint.textSize = getDimension(R.styleable.StorePercentView_textSize, 0f)

            completeTextColor = getColor(R.styleable.StorePercentView_completeTextColor, 0)

            recycle()
        }

        // With radius 0, clipPath stays null, so neither the background shape nor the fill clip is
        // drawn.
        if (radius > 0) {
            clipPath = Path()
        }
    }
}
