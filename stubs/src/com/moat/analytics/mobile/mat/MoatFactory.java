package com.moat.analytics.mobile.mat;

import android.webkit.WebView;

/**
 * Stand-in for Moat's tracker factory (Moat analytics SDK, not served).
 */
public class MoatFactory {
    public static MoatFactory create() {
        return new MoatFactory();
    }

    public WebAdTracker createWebAdTracker(WebView view) {
        return new WebAdTracker(view);
    }
}
