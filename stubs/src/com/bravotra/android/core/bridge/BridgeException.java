package com.bravotra.android.core.bridge;

/**
 * Stand-in for the Bravotra SDK's bridge error (the SDK is not served): the controller cannot be
 * set up.
 */
public class BridgeException extends Exception {
    public BridgeException(String message) {
        super(message);
    }
}
