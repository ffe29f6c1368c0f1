package com.android.billingclient.api;

/** Stand-in for Play billing's connection callback (see BillingClient). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
