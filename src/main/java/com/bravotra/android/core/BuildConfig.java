package com.bravotra.android.core;

/**
 * The build's constants, as the Android build would generate them for this module.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
