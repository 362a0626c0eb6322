/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products and
 * no purchases that answers every purchase as not paid (the flow ends as cancelled). Only the members
 * the billing code calls; obfuscated names as the code calls them.
 */
package com.android.billingclient.api;

import java.util.List;

/** Gets the store's details of the asked products. */
public interface w_2 {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> details);
}
