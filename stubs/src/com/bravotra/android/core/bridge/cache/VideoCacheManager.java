package com.bravotra.android.core.bridge.cache;

import android.content.Context;

/**
 * Stand-in for the Bravotra SDK's video cache (the SDK is not served): nothing is downloaded, so a
 * video is played from its own URL.
 */
public class VideoCacheManager {
    private static VideoCacheManager instance;

    public static synchronized VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    public String cacheVideo(String url, boolean wait) {
        return url;
    }
}
