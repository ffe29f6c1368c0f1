package com.mopub.mobileads;

/**
 * Stand-in for MoPub's load error codes (com.mopub:mopub-sdk, not served).
 */
public enum MoPubErrorCode {
    NO_FILL,
    MISSING_AD_UNIT_ID,
    INTERNAL_ERROR
}
