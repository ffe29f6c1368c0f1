package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play billing's purchase callback (see BillingClient). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
