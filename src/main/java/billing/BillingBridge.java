package billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The purchase code's door to billing: one BillingManager for the game's activity, the products the game
 * server sells, and the manager's callbacks handed on to the PurchaseListener (PurchaseManager).
 */
public class BillingBridge {

    private static final String TAG = "BillingBridge";

    private static BillingManager manager;
    private static PurchaseListener listener;
    private static final List<String> subscriptions = new ArrayList<>();
    private static final List<String> products = new ArrayList<>();

    private static final BillingManager.PurchaseCallbacks CALLBACKS = new BillingManager.PurchaseCallbacks() {
        @Override
        public void onSetupFinished() {
            queryDetails();
        }

        @Override
        public void onError(int responseCode) {
            if (listener != null) {
                listener.onBillingError(responseCode);
            }
        }

        @Override
        public void onPurchaseResult(BillingResult billingResult, Purchase purchase, String error) {
            if (listener != null) {
                listener.onPurchasesUpdated(billingResult, purchase, error);
            }
        }

        @Override
        public void onPurchaseComplete(Purchase purchase) {
            if (listener == null) {
                return;
            }
            if (manager != null && manager.isSubscriptionPurchase(purchase)) {
                listener.onSkuDetailsReceived(purchase.getOriginalJson());
            } else {
                listener.onPurchaseSaved(purchase.getOriginalJson(), purchase.getSignature());
            }
        }

        @Override
        public void onSkuError(String sku, int responseCode) {
            Log.w(TAG, "no details for " + sku + ": " + responseCode);
        }
    };

    /** Connects billing for the game's activity; the listener gets the purchase results. */
    public static synchronized void initialize(Activity activity, PurchaseListener purchaseListener) {
        listener = purchaseListener;
        UserIdentity.application = activity.getApplication();
        if (manager == null) {
            manager = new BillingManager(activity, CALLBACKS);
        }
    }

    /** The activity goes away: when it is billing's activity, billing disconnects. */
    public static synchronized void attach(Activity activity) {
        if (manager != null && manager.getContext() == activity) {
            manager.destroy();
            manager = null;
        }
    }

    public static synchronized boolean isReady() {
        return manager != null && manager.isConnected();
    }

    public static void setUserId(String uid) {
        UserInfo.UID = uid;
    }

    /** The products the game server sells, by type; their store details are asked for. */
    public static synchronized void configureProducts(String[] subs, String[] inapps) {
        subscriptions.clear();
        products.clear();
        if (subs != null) {
            subscriptions.addAll(Arrays.asList(subs));
        }
        if (inapps != null) {
            products.addAll(Arrays.asList(inapps));
        }
        queryDetails();
    }

    private static synchronized void queryDetails() {
        if (manager == null) {
            return;
        }
        if (!subscriptions.isEmpty()) {
            manager.querySkuDetails("subs", new ArrayList<>(subscriptions), (result, details) -> onDetails());
        }
        if (!products.isEmpty()) {
            manager.querySkuDetails("inapp", new ArrayList<>(products), (result, details) -> onDetails());
        }
    }

    private static void onDetails() {
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    /** Asks the store again for the player's purchases. */
    public static synchronized void reset() {
        if (manager != null) {
            manager.refreshPurchases();
        }
    }

    /** Starts buying a product. */
    public static synchronized void showMessage(String sku) {
        if (manager != null && !manager.purchase(sku)) {
            Log.w(TAG, "cannot buy " + sku);
        }
    }

    /** True when the product is a subscription. */
    public static synchronized boolean checkFeature(String sku) {
        return manager != null ? manager.isSubscription(sku) : subscriptions.contains(sku);
    }

    /** Price in micros. */
    public static synchronized long getLongValue(String sku) {
        return manager != null ? manager.getPriceAmountMicros(sku) : 0;
    }

    /** Currency code of the price. */
    public static synchronized String getCachedValue(String sku) {
        SkuDetails details = manager != null ? manager.getSkuDetails(sku) : null;
        return details != null ? details.getPriceCurrencyCode() : "";
    }

    /** Price text. */
    public static synchronized String getStringValue(String sku) {
        return manager != null ? manager.getPrice(sku) : "";
    }

    /** Title. */
    public static synchronized String readValue(String sku) {
        return manager != null ? manager.getTitle(sku) : "";
    }
}
