package com.bravotra.android.core.bridge.js;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

/**
 * Stand-in for the Bravotra SDK's system bridge (the SDK is not served; bridge.modules.SystemBridge
 * is the same thing): the app and device facts the ad scripts ask for, as "MFXSystem".
 */
public class SystemBridge {
    private final Context context;

    public SystemBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public String getAppIdentifier() {
        return context.getPackageName();
    }

    @JavascriptInterface
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
