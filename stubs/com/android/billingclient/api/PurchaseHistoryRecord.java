/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products and
 * no purchases that answers every purchase as not paid (the flow ends as cancelled). Only the members
 * the billing code calls; obfuscated names as the code calls them.
 */
package com.android.billingclient.api;

/** A past purchase: receipt JSON and signature. */
public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;

    public PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
