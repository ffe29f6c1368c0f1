package com.bravotra.android.core.services;

import android.content.Context;

import com.bravotra.android.core.Logger;

import java.util.UUID;

/**
 * Stand-in for the Bravotra SDK's event reporting (the SDK is not served; analytics.Analytics is
 * the same thing): events go to the log with the session id, nowhere else.
 */
public class Analytics {
    private static final Analytics instance = new Analytics();
    private static final String session = UUID.randomUUID().toString();
    private String adUnitId;

    public static Analytics getInstance() {
        return instance;
    }

    public static String getSession() {
        return session;
    }

    public void initialize(Context context, String adUnitId, String userId) {
        this.adUnitId = adUnitId;
    }

    public void logEvent(String name, String category, String session) {
        Logger.verbose("BravotraSDK", "event " + category + ": " + name + " (" + session + ", " + adUnitId + ")");
    }
}
