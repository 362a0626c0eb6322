/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products and
 * no purchases that answers every purchase as not paid (the flow ends as cancelled). Only the members
 * the billing code calls; obfuscated names as the code calls them.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's details from the store (JSON). */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    public String getPrice() {
        return json.optString("price");
    }

    /** Title. */
    public String rp() {
        return json.optString("title");
    }

    /** Description. */
    public String op() {
        return json.optString("description");
    }

    /** Price in micros. */
    public long qp() {
        return json.optLong("price_amount_micros");
    }
}
