package com.bravotra.android.core;

import android.content.Context;

/**
 * Stand-in for the Bravotra SDK's Moat settings (the SDK is not served): the Moat partner id,
 * a placeholder, as no Moat account is used.
 */
public class MoatSettings {
    private static MoatSettings instance;

    public static synchronized MoatSettings getInstance(Context context) {
        if (instance == null) {
            instance = new MoatSettings();
        }
        return instance;
    }

    public String getPartnerId() {
        return "YOUR_MOAT_PARTNER_ID";
    }
}
