/*
 * Draws two short gradient strokes that travel around the border of this layout, always half a
 * perimeter apart. After onSizeChanged reports a non-zero size, each onDraw rebuilds the outline
 * rectangle from the measured size. It then uses a PathMeasure to find both points at the current
 * progress, bends each marker around any corner it meets, and strokes it. The first such draw
 * starts an endlessly repeating animator that moves progress from 0 to the perimeter and requests
 * a redraw on each frame. A size change or detach clears the animating flag, so a later draw
 * starts a fresh animator.
 */
package com.jalvavo.music.views

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.bravotra.android.core.Logger
import music.commonui.utils.StatusBarUtils

class PathLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var animating = false

    val mDestPath = Path()
    /**
     * Size used by measureSize when a measure spec is UNSPECIFIED.
     */
    var defaultSize:Int = 100
    private var isDrawing: Boolean = false
    /**
     * Perimeter from the most recent draw; only onDraw sets and reads it.
     */
    var pathLength: Float = 100f
    val mStartMarkerPath = Path()
    val mEndMarkerPath = Path()
    var pathMeasure:PathMeasure = PathMeasure()
    var mPaint: Paint

    var mPathPaint: Paint
    /**
     * Distance in pixels from the outline's start to the leading marker, set by the animator
     * between 0 and the perimeter.
     */
    private var progress: Float = 0.toFloat()
    /**
     * x and y filled by getPosTan for each marker.
     */
    private var startPos: FloatArray = FloatArray(2)
    private var endPos: FloatArray = FloatArray(2)
    /**
     * Length of each marker stroke in pixels; near a corner, the part past it continues along the
     * adjoining edge.
     */
    private var cornerLength: Float = 200f
    private var animator: ValueAnimator? = null
    /**
     * Outline rectangle rebuilt by updatePath; computeCornerPath reads its right and bottom edges.
     */
    private var bounds: RectF = RectF()
    /**
     * Given to each new animator in startAnimation; setInterpo changes only the current animator,
     * not this field.
     */
    private var interpolator: TimeInterpolator = LinearInterpolator()

    val mPath: Path = Path()

    init {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = StatusBarUtils.dpToPx(5f).toFloat()
        mPaint.color = Color.RED

        mPathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPathPaint.style = Paint.Style.STROKE
        mPathPaint.strokeWidth = StatusBarUtils.dpToPx(5f).toFloat()
        // The gradient spans 200 px horizontally and mirrors beyond that, so the stroke colour
        // alternates between the two shades along x.
        val linearGradient = LinearGradient(0f, 0f, 200f, 0f, Color.parseColor("#F8E71C"), Color.parseColor("#FAA834"), Shader.TileMode.MIRROR)
        mPathPaint.color = Color.RED
        mPathPaint.shader = linearGradient
        mPathPaint.strokeCap = Paint.Cap.ROUND
        // A layout skips its own onDraw unless drawing is enabled; the strokes are drawn there.
        setWillNotDraw(false)

        // Before measuring, the size is 0, so this first rectangle is empty; onDraw rebuilds it
        // before use.
        updatePath()
        pathMeasure.setPath(mPath, true)
    }

    /**
     * Replaces mPath with a counter-clockwise rectangle over the measured size, which starts at
     * the top-left corner and runs down the left edge first.
     */
    fun updatePath() {
        mPath.reset()
        bounds = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        mPath.addRect(bounds, Path.Direction.CCW)
        mPath.close()

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isDrawing){
            updatePath()
            // The rectangle is already closed, so length is the perimeter. For example, a 300x200
            // view gives 1000.
            // setPath already stands on the first contour; nextContour moves past it.
            pathMeasure.setPath(mPath, false)
            // One rectangle is one contour, so the body runs once per draw.
            do {
                Logger.debug("TAG", "getLength: " + pathMeasure.length)
                mDestPath.reset()
                pathLength = pathMeasure.length
                // Leading marker point, progress pixels along the outline.
                pathMeasure.getPosTan(progress, startPos, null)
                // The second marker is half a perimeter ahead, wrapped back into range: a
                // perimeter of 1000 and progress of 700 give an end of 200.
                var end = progress + pathLength / 2
                if (progress >= pathLength / 2) {
                    end = progress - pathLength / 2
                }
                pathMeasure.getPosTan(end, endPos, null)
                Logger.debug("TAG", "animatedValue: " + progress + "  " + startPos[0] + " " + startPos[1] + " " + pathLength)
                Logger.debug("TAG", "getsegment: " + pathMeasure.getSegment(progress, progress + 200, mDestPath, true))
                computeCornerPath(mStartMarkerPath, startPos)
                computeCornerPath(mEndMarkerPath, endPos)
                canvas!!.drawPath(mStartMarkerPath, mPathPaint)
                canvas.drawPath(mEndMarkerPath, mPathPaint)
                // This is called on every draw, but the animating flag lets only the first call
                // (and the first after a size change or a reattach) start the animator.
                startAnimation(5000)
            } while (pathMeasure.nextContour())
        }
    }

    /**
     * Builds a marker that ends at desPoint and trails cornerLength pixels back against the
     * direction of travel; if that crosses the corner behind it, the rest runs along the previous
     * edge. The edge is chosen by comparing x or y with the bounds. In a 300x200 view, (0,50) on
     * the left edge gives a path up to (0,0), then along the top to (150,0): 50 + 150 = 200.
     */
    fun computeCornerPath(desPath: Path, desPoint: FloatArray) {
        desPath.reset()
        val right = bounds.right
        val bottom = bounds.bottom
        val left = 0
        val top = 0
        val x = desPoint[0]
        val y = desPoint[1]
        if (x == 0f && y < cornerLength) {
            desPath.moveTo(x, y)
            desPath.lineTo(left.toFloat(), top.toFloat())
            desPath.lineTo(cornerLength - y, top.toFloat())
        }
        if (x == 0f && y >= cornerLength) {
            desPath.moveTo(x, y)
            desPath.lineTo(left.toFloat(), y - cornerLength)
        }
        if (y == bottom && x < cornerLength) {
            desPath.moveTo(x, y)
            desPath.lineTo(left.toFloat(), bottom)
            desPath.lineTo(left.toFloat(), bottom - (cornerLength - x))
        }
        if (y == bottom && x >= cornerLength) {
            desPath.moveTo(x, y)
            desPath.lineTo(x - cornerLength, bottom)
        }
        if (x == right && (bottom - y) < cornerLength) {
            desPath.moveTo(x, y)
            desPath.lineTo(right, bottom)
            desPath.lineTo(right - (cornerLength - (bottom - y)), bottom)
        }
        if (x == right && (bottom - y) >= cornerLength) {
            desPath.moveTo(x, y)
            desPath.lineTo(right, y + cornerLength)
        }
        if (y == 0f && (right - x) < cornerLength) {
            desPath.moveTo(x, y)
            desPath.lineTo(right, top.toFloat())
            desPath.lineTo(right, cornerLength - (right - x))
        }
        if (y == 0f && (right - x) >= cornerLength) {
            desPath.moveTo(x, y)
            desPath.lineTo(x + cornerLength, top.toFloat())
        }
    }

    /**
     * Swaps the running animator's interpolator and restarts it from 0; with no animator yet, only
     * the redraw happens.
     */
    fun setInterpo(newInterpolator: TimeInterpolator) {
        animator?.interpolator = newInterpolator
        animator?.cancel()
        animator?.start()
        invalidate()
    }
    fun startAnimation(duration: Long) {
        if (animating) return;
        animating = true;

        // Drops an animator left from a previous size, so only one drives progress.
        if(animator != null){
            animator!!.cancel()
        }

        // Perimeter set by onDraw's setPath just before this call, so the range matches the
        // current size.
        val length = pathMeasure.length

        animator = ValueAnimator.ofFloat(0f, length)
        Logger.debug("TAG", "startAnimation: " + length)
        animator?.let {
            with(it){
                this.duration = duration
                // Loops from 0 after each full lap, one lap per duration milliseconds.
                repeatCount = ValueAnimator.INFINITE
                this.interpolator = this@PathLayout.interpolator
                removeAllUpdateListeners()
                addUpdateListener {
                    val animatedValue = it.animatedValue as Float
                    progress = animatedValue
                    // Queues a redraw, and onDraw reads the new progress; postInvalidate also
                    // works off the UI thread.
                    postInvalidate()
                }
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The animator repeats forever; the first draw after the view is attached again restarts it.
        animator?.cancel()
        animating = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The strokes run around the outline, so they are drawn once the view has a size.
        isDrawing = w > 0 && h > 0
        // The next draw starts the animation again over the new perimeter.
        animating = false
        Logger.debug("TAG", "onSizeChanged")
    }


    /**
     * RelativeLayout measures the children first; this view's own size is then replaced by
     * measureSize for each axis.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val mw = measureSize(defaultSize, widthMeasureSpec);
        val mh = measureSize(defaultSize, heightMeasureSpec);

        setMeasuredDimension(mw, mh)

    }

    /**
     * AT_MOST and EXACTLY both return the spec size, so wrap_content fills all the space offered:
     * AT_MOST 720 gives 720, while UNSPECIFIED gives defaultValue.
     */
    private fun measureSize(defaultValue: Int, measureSpec: Int): Int {
        var result = defaultValue;

        var specMode = MeasureSpec.getMode(measureSpec);
        var specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }

        return result;

    }
}
