package com.mopub.common;

/**
 * Stand-in for MoPub's initialisation callback (com.mopub:mopub-sdk, not served).
 */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
