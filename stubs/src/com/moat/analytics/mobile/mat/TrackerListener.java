package com.moat.analytics.mobile.mat;

/**
 * Stand-in for Moat's tracker listener (Moat analytics SDK, not served); the code implements it
 * with no methods.
 */
public interface TrackerListener {
}
