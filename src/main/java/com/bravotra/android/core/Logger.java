/*
 * Thin wrapper over android.util.Log that drops debug, info and verbose messages in release builds
 * while always passing through errors and warnings.
 */
package com.bravotra.android.core;

import android.util.Log;

public class Logger {

    /**
     * True for every build type except "release", compared ignoring case.
     */
    public static final boolean DEBUG = !BuildConfig.BUILD_TYPE.equalsIgnoreCase("release");

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("release"))
            return;
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("release"))
            return;
        Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg){
        if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("release"))
            return;
        Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
