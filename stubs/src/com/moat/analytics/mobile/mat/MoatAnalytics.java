package com.moat.analytics.mobile.mat;

import android.app.Application;

/**
 * Stand-in for Moat's analytics entry (Moat analytics SDK, not served): start keeps the options;
 * nothing is measured or sent.
 */
public class MoatAnalytics {
    private static final MoatAnalytics instance = new MoatAnalytics();
    private MoatOptions options;

    public static MoatAnalytics getInstance() {
        return instance;
    }

    public void start(MoatOptions options, Application application) {
        this.options = options;
    }

    public boolean isStarted() {
        return options != null;
    }
}
