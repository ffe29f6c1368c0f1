package com.bravotra.android.core.bridge;

/**
 * Stand-in for the Bravotra SDK's bridge callback (the SDK is not served): the controller page has
 * loaded.
 */
public interface InitCallback {
    void onInitialized(WebBridge bridge);
}
