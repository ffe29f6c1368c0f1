package com.fyber.mediation.mopub;

/**
 * Stand-in for the Fyber adapter that AdSdk names to MoPub as a mediated network (Fyber's MoPub
 * mediation adapter, not served). MoPub's stand-in only keeps its name and settings.
 */
public class a_2 {
}
