package com.bravotra.android;

import android.content.Context;

/**
 * Stand-in for the Bravotra SDK's app settings (the SDK is not served): one per process, holding
 * the app context the controller calls use.
 */
public class AppSettings {
    private static AppSettings settings;
    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
    }

    public static synchronized AppSettings getSettings(Context context) {
        if (settings == null) {
            settings = new AppSettings(context.getApplicationContext());
        }
        return settings;
    }

    public Context getContext() {
        return context;
    }
}
