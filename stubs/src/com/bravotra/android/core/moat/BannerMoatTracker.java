package com.bravotra.android.core.moat;

import android.webkit.WebView;

import com.moat.analytics.mobile.mat.MoatFactory;
import com.moat.analytics.mobile.mat.WebAdTracker;

/**
 * Stand-in for the Bravotra SDK's banner Moat tracker (the SDK is not served): a Moat web tracker
 * for the banner's WebView.
 */
public class BannerMoatTracker {
    public static WebAdTracker createTracker(WebView view) {
        return MoatFactory.create().createWebAdTracker(view);
    }
}
