package com.jalvavo.music.utils

import android.content.Context
import android.graphics.Bitmap

/** Blurs the panel's background picture by shrinking it and drawing it large again. */
object BlurUtils {

    /** The picture shrunk by radius times and filtered back to its size. */
    @JvmStatic
    fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        val factor = Math.max(1f, radius)
        val small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (bitmap.width / factor).toInt()),
            Math.max(1, (bitmap.height / factor).toInt()), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    /** A second, lighter pass. */
    @JvmStatic
    fun blurWithContext(context: Context, bitmap: Bitmap): Bitmap = blur(bitmap, 2f)
}
