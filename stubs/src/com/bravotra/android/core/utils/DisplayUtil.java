package com.bravotra.android.core.utils;

import android.content.res.Resources;
import android.graphics.Point;

/**
 * Stand-in for the Bravotra SDK's display helper (the SDK is not served): adjustSize gives an ad
 * size in pixels (from dp), or in dp (from pixels) when toDp is true.
 */
public class DisplayUtil {
    public static Point adjustSize(Point size, boolean toDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        float factor = toDp ? 1f / density : density;
        return new Point(Math.round(size.x * factor), Math.round(size.y * factor));
    }
}
