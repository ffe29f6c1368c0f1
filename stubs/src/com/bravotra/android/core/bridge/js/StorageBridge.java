package com.bravotra.android.core.bridge.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bravotra.android.core.MediaCache;

/**
 * Stand-in for the Bravotra SDK's storage bridge (the SDK is not served; bridge.modules.StorageBridge
 * is the same thing): the ad scripts' key-value store, as "MFXStorage", kept in MediaCache.
 */
public class StorageBridge {
    private final Context context;

    public StorageBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getItem(String key) {
        return MediaCache.getInstance(context).getString("js." + key, null);
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        MediaCache.getInstance(context).putString("js." + key, value);
    }
}
