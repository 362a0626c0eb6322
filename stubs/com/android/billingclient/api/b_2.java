/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products and
 * no purchases that answers every purchase as not paid (the flow ends as cancelled). Only the members
 * the billing code calls; obfuscated names as the code calls them.
 */
package com.android.billingclient.api;

/** The purchase token to acknowledge. */
public class b_2 {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final b_2 params = new b_2();

        /** Sets the purchase token. */
        public Builder Uc(String token) {
            params.purchaseToken = token;
            return this;
        }

        public b_2 build() {
            return params;
        }
    }
}
