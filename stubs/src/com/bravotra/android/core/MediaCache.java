/*
 * Keeps typed values in one private SharedPreferences file, opened once per process; each put uses
 * apply, so the write to disk happens in the background.
 */
package com.bravotra.android.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Bravotra SDK's key-value cache (the SDK is not served): the values ConfigManager
 * keeps between runs, in the app's preferences file "bravotra_cache".
 */
public class MediaCache {
    private static MediaCache instance;
    private final SharedPreferences prefs;

    public static synchronized MediaCache getInstance(Context context) {
        if (instance == null) {
            instance = new MediaCache(context.getApplicationContext());
        }
        return instance;
    }

    private MediaCache(Context context) {
        prefs = context.getSharedPreferences("bravotra_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
