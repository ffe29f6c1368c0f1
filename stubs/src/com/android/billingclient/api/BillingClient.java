/*
 * A ready flag is set by startConnection and cleared by endConnection; each query and launch
 * checks it first and answers SERVICE_DISCONNECTED while it is clear.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Google Play billing's BillingClient (com.android.billingclient 1.x), which no
 * registry serves. It connects at once, offers the three subscriptions below with their prices and
 * answers that nothing is bought: a purchase flow ends cancelled, unpaid. The account's bought
 * SKUs are a private set that only a test reaches. Answers reach the listeners on the main looper.
 */
public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's subscriptions: SKU, title, price. */
    private static final String[][] SUBSCRIPTIONS = {
            {"freemusic_week", "Premium for a week", "$1.99"},
            {"freemusic_month", "Premium for a month", "$4.99"},
            {"freemusic_year", "Premium for a year", "$29.99"},
    };

    /** The SKUs this account has bought: none. */
    private static final Set<String> purchased = new LinkedHashSet<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup is answered OK at once, with no billing service bound, unlike the real client, which
     * can answer errors such as BILLING_UNAVAILABLE; onBillingServiceDisconnected is never called
     * here.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public int isFeatureSupported(String feature) {
        if (!ready) return BillingResponse.SERVICE_DISCONNECTED;
        return "subscriptions".equals(feature) ? BillingResponse.OK : BillingResponse.FEATURE_NOT_SUPPORTED;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        if (!ready) {
            handler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
            return;
        }
        final List<SkuDetails> list = new ArrayList<>();
        for (String[] sku : SUBSCRIPTIONS) {
            if (SkuType.SUBS.equals(params.getSkuType()) && params.getSkusList().contains(sku[0])) {
                list.add(SkuDetails.of(sku[0], SkuType.SUBS, sku[1], sku[2]));
            }
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, list));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        List<Purchase> list = new ArrayList<>();
        if (SkuType.SUBS.equals(skuType)) {
            for (String sku : purchased) {
                list.add(Purchase.of(context.getPackageName(), sku));
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, list);
    }

    /** The flow ends cancelled (nobody pays), or already owned for a bought SKU. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen is shown, unlike the real flow; USER_CANCELED reaches only the
        // listener, while the call returns OK as a launched flow does.
        if (!ready) return BillingResponse.SERVICE_DISCONNECTED;
        final int response = purchased.contains(params.getSku())
                ? BillingResponse.ITEM_ALREADY_OWNED : BillingResponse.USER_CANCELED;
        handler.post(() -> listener.onPurchasesUpdated(response, null));
        return response == BillingResponse.USER_CANCELED ? BillingResponse.OK : response;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener set, where the real builder throws.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
