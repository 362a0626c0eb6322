/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products and
 * no purchases that answers every purchase as not paid (the flow ends as cancelled). Only the members
 * the billing code calls; obfuscated names as the code calls them.
 */
package com.android.billingclient.api;

/** What to buy: the product, and for an upgrade the old product and the obfuscated account. */
public class BillingFlowParams {
    private SkuDetails skuDetails;
    private String oldSku;
    private String obfuscatedAccountId;

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails details) {
            params.skuDetails = details;
            return this;
        }

        /** Old product of an upgrade. */
        public Builder Wc(String oldSku) {
            params.oldSku = oldSku;
            return this;
        }

        /** Obfuscated account id. */
        public Builder Xc(String accountId) {
            params.obfuscatedAccountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
