package com.moat.analytics.mobile.mat;

/**
 * Stand-in for Moat's start options (Moat analytics SDK, not served).
 */
public class MoatOptions {
    public boolean disableLocationServices;
    public boolean disableAdIdCollection;
}
