/*
 * Draws a circular progress ring over a TextView with a background drawable. current is a
 * percentage drawn as a gray arc clockwise from the top, with an optional full-circle track
 * beneath it when useNormal is set. animateTo either sets current directly or animates it through
 * its setter by property name. The listener's onFinish fires when an animation to exactly 100
 * ends.
 */
package com.jalvavo.music.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.annotation.Keep
import android.util.AttributeSet
import android.widget.TextView
import com.jalvavo.music.resources
import com.obveria.music.R

class PercentIndicateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    var current: Float = 0f
        @Keep
        set(value) {
            field = value
            invalidate()
        }
    var useNormal:Boolean = false
    private var arcInset: Float = 0f
    private var arcSize: Float = 0f
    private val arcRect = RectF()
    /**
     * Lazy, so strokeWidth takes the sizes from the first draw after measuring, and a later
     * remeasure does not change it; the width is 0.0625 of the view width, e.g. 8 px for a 128 px
     * view.
     */
    private val progressPaint: Paint by lazy {
        val p = Paint()
        p.strokeCap = Paint.Cap.ROUND
        p.isAntiAlias = true
        p.color = Color.parseColor("#A8A8A8")
        p.style = Paint.Style.STROKE
        p.strokeWidth = arcSize - arcInset
        p
    }
    /**
     * Also lazy, with the same width as progressPaint.
     */
    private val normalPaint: Paint by lazy {
        val p = Paint()
        p.strokeCap = Paint.Cap.ROUND
        p.isAntiAlias = true
        p.color = resources.getColor(R.color.gray_line_color)
        p.style = Paint.Style.STROKE
        p.strokeWidth = arcSize - arcInset
        p
    }

    var mListen: OnFinishListener? = null
    companion object {}
    init {
        setBackgroundResource(R.drawable.close_ic)
    }

    fun animateTo(target: Float, animate: Boolean, duration: Long): Unit {
        // Animates only when animate is true and duration is positive; otherwise the value is set
        // at once and onFinish is not called, even for 100.
        if (animate && duration > 0) {
            val animator = ObjectAnimator.ofFloat(this, "current", this.current, target)
            animator.duration = duration
            animator.addListener(object : AnimatorListenerAdapter() {
                // Also runs when the animation is cancelled, since onAnimationEnd follows a
                // cancel; only a target of exactly 100 calls onFinish.
                override fun onAnimationEnd(animation: Animator?) {
                    if (target == 100f) mListen?.onFinish()
                }
            })
            animator.start()


        } else this.current = target

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both values derive from the width: a 128 px view gives an inset of 12 and an arcSize of
        // 20. The rect is inset on every side, so a non-square view draws an oval.
        arcInset = measuredWidth * 0.09375f
        arcSize = measuredWidth * 0.15625f
        arcRect.set(arcInset, arcInset, measuredWidth - arcInset, measuredHeight - arcInset)

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //draw arcs
        drawArcs(canvas!!)

    }

    private fun drawArcs(canvas: Canvas) {
        if(useNormal) {
            val sweepAngleNormal = 360f

            // A start of -90 is twelve o'clock; the track covers the whole circle.
            canvas.drawArc(arcRect, -90f, sweepAngleNormal, false, normalPaint)
        }
        // Nothing is drawn at 0 or below; getAngle maps 25 to a 90 degree sweep, and a sweep of
        // 360 or more draws the full ring.
        if (current > 0)
            canvas.drawArc(arcRect, -90f, getAngle(), false, progressPaint)

    }

    private fun getAngle(): Float {
        return current/100 * 360
    }

    fun setListeren(listen: OnFinishListener) {
        mListen = listen
    }

    interface OnFinishListener {
        fun onFinish()
    }


}
