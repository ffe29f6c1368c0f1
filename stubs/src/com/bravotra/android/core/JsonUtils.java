package com.bravotra.android.core;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Stand-in for the Bravotra SDK's JSON helpers (the SDK is not served): key look-up without regard
 * to case, reads that give null/false/-1 instead of throwing, and the DMP switches, which only
 * keep their state in MediaCache (no DMP is served).
 */
public class JsonUtils {

    /** The object's own key that equals name regardless of case, or name itself. */
    public static String findKey(JSONObject object, String name) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return name;
    }

    public static String getString(JSONObject object, String name) {
        String key = findKey(object, name);
        return object.has(key) ? object.optString(key) : null;
    }

    public static JSONObject getJSONObject(JSONObject object, String name) {
        return object.optJSONObject(findKey(object, name));
    }

    public static boolean getBoolean(JSONObject object, String name) {
        return object.optBoolean(findKey(object, name));
    }

    public static int getInt(JSONObject object, String name) {
        return object.optInt(findKey(object, name), -1);
    }

    public static void clearDmpCache(Context context) {
        MediaCache.getInstance(context).putString("dmp_cache", "");
    }

    public static void startDmpUpdates(Context context, boolean now) {
        MediaCache.getInstance(context).putBoolean("dmp_updates", true);
    }

    public static void stopDmpUpdates(Context context) {
        MediaCache.getInstance(context).putBoolean("dmp_updates", false);
    }
}
