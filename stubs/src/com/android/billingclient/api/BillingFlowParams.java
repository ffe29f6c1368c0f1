/*
 * Holds only the SKU details and account id; the SKU and its type are read from the details, and
 * are null when none were set.
 */
package com.android.billingclient.api;

/** Stand-in for Play billing's purchase flow parameters (see BillingClient). */
public class BillingFlowParams {
    private SkuDetails skuDetails;
    private String accountId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return skuDetails == null ? null : skuDetails.getSku();
    }

    public String getSkuType() {
        return skuDetails == null ? null : skuDetails.getType();
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getAccountId() {
        return accountId;
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        /** The obfuscated id of the buyer's account, or null. */
        public Builder setAccountId(String accountId) {
            params.accountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
