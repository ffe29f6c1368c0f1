package com.bravotra.android.core.bridge.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.bravotra.android.core.bridge.WebBridge;

/**
 * Stand-in for the Bravotra SDK's tag-side controller bridge (the SDK is not served): a tag's
 * scripts, as "MFXController", call the controller's function for their placement and ad type,
 * e.g. "Banner" and "Listener.Shown" call BannerListener.Shown with the placement's guid.
 */
public class ControllerBridge {
    private final Context context;
    private final String placementId;
    private final String adType;

    public ControllerBridge(Context context, String placementId, String adType) {
        this.context = context;
        this.placementId = placementId;
        this.adType = adType;
    }

    @JavascriptInterface
    public void call(String func, String data) {
        WebBridge.sendControllerCall(context, placementId, adType + func, data);
    }
}
