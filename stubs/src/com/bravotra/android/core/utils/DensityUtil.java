package com.bravotra.android.core.utils;

import android.content.Context;

/**
 * Stand-in for the Bravotra SDK's density helper (the SDK is not served): dp to pixels.
 */
public class DensityUtil {
    public static int toPixels(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
