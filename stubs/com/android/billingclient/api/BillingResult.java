/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products and
 * no purchases that answers every purchase as not paid (the flow ends as cancelled). Only the members
 * the billing code calls; obfuscated names as the code calls them.
 */
package com.android.billingclient.api;

/** A response code (0 OK, 1 user cancelled, 4 item unavailable ...) with a debug message. */
public class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "BillingResult{" + responseCode + ", " + debugMessage + "}";
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int code) {
            result.responseCode = code;
            return this;
        }

        public Builder setDebugMessage(String message) {
            result.debugMessage = message;
            return this;
        }

        public BillingResult build() {
            return result;
        }
    }
}
