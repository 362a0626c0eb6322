/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a store with no products and
 * no purchases that answers every purchase as not paid (the flow ends as cancelled). Only the members
 * the billing code calls; obfuscated names as the code calls them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_DISCONNECTED = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /** Starts the connection to the store. */
    public void a(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(OK));
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(ready ? OK : SERVICE_DISCONNECTED);
    }

    /** Launches the purchase flow; nothing is paid here, so the flow ends as cancelled. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(SERVICE_DISCONNECTED);
        }
        handler.post(() -> listener.onPurchasesUpdated(result(USER_CANCELED), null));
        return result(OK);
    }

    /** Owned purchases of a type: none. */
    public Purchase.PurchasesResult queryPurchases(String type) {
        return new Purchase.PurchasesResult(result(ready ? OK : SERVICE_DISCONNECTED), new ArrayList<>());
    }

    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener historyListener) {
        handler.post(() -> historyListener.onPurchaseHistoryResponse(result(OK), new ArrayList<>()));
    }

    /** Details of the asked products: each is listed under its id, at no price (nothing is paid here). */
    public void querySkuDetailsAsync(String type, List<String> skus, w_2 detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            try {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                        .put("title", sku).put("price", "0").put("price_amount_micros", 0).toString()));
            } catch (JSONException ignored) {
            }
        }
        handler.post(() -> detailsListener.onSkuDetailsResponse(result(OK), details));
    }

    /** Acknowledges a purchase. */
    public void a(b_2 params, AcknowledgePurchaseResponseListener ackListener) {
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(result(OK)));
    }

    /** Consumes a purchase. */
    public void a(i_2 params, ConsumeResponseListener consumeListener) {
        handler.post(() -> consumeListener.onConsumeResponse(result(OK), params.getPurchaseToken()));
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
