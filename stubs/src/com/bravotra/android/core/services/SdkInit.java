package com.bravotra.android.core.services;

import android.content.Context;

import com.bravotra.android.AppSettings;

/**
 * Stand-in for the Bravotra SDK's start (the SDK is not served): it sets up the app settings once.
 */
public class SdkInit {
    public static void initialize(Context context) {
        AppSettings.getSettings(context);
    }
}
