/*
 * Gives pixel measures read from the system Resources rather than the app's own.
 */
package music.commonui.utils

import android.content.res.Resources

/**
 * Screen and status bar measures, read from the system's resources.
 */
object StatusBarUtils {

    /**
     * Read once, when the object is first used.
     */
    @JvmField
    val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels

    val statusBarHeight: Int
        get() {
            val res = Resources.getSystem()
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.625 is 26.25, plus 0.5 gives
        // 26.75, which becomes 26.
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
