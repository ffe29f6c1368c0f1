package com.moat.analytics.mobile.mat;

import android.webkit.WebView;

/**
 * Stand-in for Moat's web ad tracker (Moat analytics SDK, not served): it only records whether it
 * is tracking its WebView.
 */
public class WebAdTracker {
    private final WebView view;
    private TrackerListener listener;
    private boolean tracking;

    WebAdTracker(WebView view) {
        this.view = view;
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public boolean isTracking() {
        return tracking;
    }
}
