/*
 * Wraps a BillingClient for one Activity. The constructor builds the client with this object as
 * its purchase listener, then starts a connection whose follow-up runnable reports setup. Work
 * that needs the client goes through runWhenConnected, which either runs the task at once or hands
 * it to startConnection. SKU details live in skuDetailsMap, which the price, title and type
 * lookups and purchaseSku read under the map's own lock. Live purchase updates and replayed query
 * results both reach onPurchasesUpdated and then handlePurchase, which uses an AcknowledgeListener
 * for subscriptions and a ConsumeListener for everything else.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import strings.StringDecoder;
import model.PurchaseInfo;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Starting value of connectionState. isConnected reports true only when connectionState is 0,
     * so -1 means no state has been recorded yet.
     */
    public static final int UNSET_STATE = -1;
    /**
     * SKU details keyed by SKU. Every method here that reads the map first synchronizes on the map
     * itself, so other code in the package that fills it must lock the same object.
     */
    final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Receives every response code from onPurchasesUpdated and the setup notice from
     * SetupRunnable. onPurchasesUpdated calls it without a null check.
     */
    final PurchaseCallbacks listener;
    /**
     * Emptied by handlePurchasesResult each time a successful query result is replayed.
     */
    final Set<Purchase> processedPurchases = new HashSet<>();
    private static String TAG = "";

    static {
        TAG = (StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Read by isConnected, which gates launchBillingFlow. It is a separate field from the
     * connected flag below.
     */
    int connectionState = UNSET_STATE;
    BillingClient billingClient;
    private final Activity mActivity;
    private static final String EMPTY_VALUE = (StringDecoder.decode(new byte[]{}, ""));
    /**
     * Created lazily by queryPurchaseHistory. It holds each purchase type already requested.
     */
    private Set<String> pendingPurchaseTypes;
    /**
     * Filled by querySkuDetails when its type equals the decoded constant it compares against.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    /**
     * Filled by querySkuDetails for any other type. The subscription checks consult it when no
     * SkuDetails is cached for a SKU.
     */
    private Set<String> subscriptionSkus = new ArraySet<>();

    /**
     * Gates runWhenConnected: when false, the task goes to a new startConnection call instead of
     * running at once.
     */
    boolean connected;

    public interface ResponseCodeListener {
        void onResponseCode(int responseCode);
    }


    /**
     * Builds the client with pending purchases enabled and this object as its
     * PurchasesUpdatedListener, so purchase results arrive in onPurchasesUpdated. It then passes a
     * SetupRunnable to startConnection.
     */
    public BillingManager(Activity mActivity, PurchaseCallbacks listener) {
        BillingLog.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        this.mActivity = mActivity;
        this.listener = listener;

        billingClient =
                BillingClient
                        .newBuilder(this.mActivity)
                        .enablePendingPurchases()
                        .setListener(this)
                        .build();

        BillingLog.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        startConnection(new SetupRunnable(this));
    }

    /**
     * Runs r on the calling thread when connected is true; otherwise passes r to startConnection,
     * where a ConnectionListener holds it. This tests the connected flag, while launchBillingFlow
     * tests connectionState.
     */
    private void runWhenConnected(Runnable r) {
        if (connected) {
            r.run();
        } else {
            startConnection(r);
        }
    }

    /**
     * Ends the connection and nulls billingClient only when the client reports ready. A client
     * that is not ready stays in place.
     */
    public void destroy() {
        BillingLog.d(TAG, (StringDecoder.decode(new byte[]{}, "")));
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Starts the purchase flow for a SKU whose details are already cached
     *
     * @param sku
     * @param oldSku      Null or empty to launch the flow with the SKU details only
     * @param obfuscateId Null or empty to launch the flow with the SKU details only
     * @return false if the SKU is not cached or the flow could not be launched
     */
    public boolean purchaseSku(String sku, String oldSku, String obfuscateId) {
        // Holding the lock across launchBillingFlow keeps other code that locks the map from
        // changing the entry between the check and the launch.
        synchronized (skuDetailsMap) {
            if (!skuDetailsMap.containsKey(sku)) {
                return false;
            }
            return launchBillingFlow(skuDetailsMap.get(sku), oldSku, obfuscateId);
        }
    }

    /**
     * Returns true if SKU is a subscription, judged by its cached details, by the SKUs
     * passed to {@link #querySkuDetails(String, List, com.android.billingclient.api.w_2)}
     * or by its prefix
     *
     * @param sku Sku to check
     * @return True if Sku is a subscription, false otherwise
     */
    public boolean isSubscription(String sku) {
        synchronized (skuDetailsMap) {
            // Cached details decide first, by comparing their type with a decoded constant. The
            // subscriptionSkus set and the prefix test apply only when no details are cached.
            return skuDetailsMap.containsKey(sku) ?
                    TextUtils.equals(skuDetailsMap.get(sku).getType(),
                            StringDecoder.decode(new byte[]{}, "")) :
                    subscriptionSkus.contains(sku) ||
                            sku.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * Returns an empty string both for an unknown SKU and for a key mapped to null. getTitle and
     * getDescription follow the same pattern with rp() and op().
     */
    public String getPrice(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    return skuDetails.getPrice();
                }
            }
            return "";
        }
    }

    public String getTitle(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    return skuDetails.rp();
                }
            }
            return "";
        }
    }

    public String getDescription(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    return skuDetails.op();
                }
            }
            return "";
        }
    }

    /**
     * Returns 0 for an unknown SKU or a null entry, so 0 alone does not show whether details
     * exist.
     */
    public long getPriceAmountMicros(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if (skuDetails != null) {
                    return skuDetails.qp();
                }
            }
            return 0;
        }
    }

    public boolean purchase(String sku) {
        return purchaseSku(sku, "", "");
    }

    public void refreshPurchases() {
        runWhenConnected(new PurchaseQueryTask(this));
    }

    boolean isConnected() {
        return connectionState == 0;
    }

    /**
     * Asks the client about one feature, named by a decoded constant. It returns true only for
     * response code 0 and logs any other code.
     */
    public boolean isBillingFeatureSupported() {
        BillingResult responseCode = billingClient
                .isFeatureSupported(StringDecoder.decode(new byte[]{}, ""));
        if (responseCode.getResponseCode() != 0) {
            BillingLog.d(TAG, (StringDecoder.decode(new byte[]{}, "") +
                    responseCode.getResponseCode()));
        }
        return responseCode.getResponseCode() == 0;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Returns null, not an empty value, when no details are cached for the SKU.
     */
    public SkuDetails getSkuDetails(String sku) {
        synchronized (skuDetailsMap) {
            if (skuDetailsMap.containsKey(sku)) {
                return skuDetailsMap.get(sku);
            }
            return null;
        }
    }


    public void queryPurchasesByType(final String type) {
        runWhenConnected(new QueryPurchasesRunnable(this, type));
    }

    /**
     * Each type is requested at most once per manager. The set is created on the first call and
     * the type is added but never removed here, so a second call with the same type only logs and
     * returns.
     */
    public void queryPurchaseHistory(final String type, String sid) {
        if (pendingPurchaseTypes == null) {
            pendingPurchaseTypes = new HashSet<>();
        } else if (pendingPurchaseTypes.contains(type)) {
            BillingLog.v(TAG,
                    StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        pendingPurchaseTypes.add(type);

        PurchaseHistoryCallback purchaseResponseListener =
                new PurchaseHistoryCallback(this);

        // The PurchaseHistoryCallback travels with the type inside a ConsumeRunnable, which runs
        // through runWhenConnected.
        runWhenConnected(new ConsumeRunnable(this, type, purchaseResponseListener));

    }

    /**
     * Checks only the first SKU of the purchase, by the same rules as isSubscription. A purchase
     * with an empty SKU list counts as not a subscription.
     */
    public boolean isSubscriptionPurchase(Purchase subPurchase) {
        synchronized (skuDetailsMap) {
            ArrayList<String> sku = subPurchase.getSkus();
            if (sku.isEmpty()) {
                return false;
            }
            String s = sku.get(0);
            return skuDetailsMap.containsKey(s) ? TextUtils.equals(skuDetailsMap.get(s).getType(),
                    StringDecoder.decode(new byte[]{}, "")) :
                    subscriptionSkus.contains(s) ||
                            s.startsWith(StringDecoder.decode(new byte[]{}, ""));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // onError receives every response code, including 0 on success, before the code is
        // inspected.
        listener.onError(responseCode);
        // Code 0 with a null list falls through to the last branch and is only logged. Code 1 is
        // the Billing library's user-cancel code and shows a short toast.
        if (responseCode == 0 &&
                purchases != null) {
            for (Purchase purchase : purchases) {

                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            BillingLog.d(TAG, (StringDecoder.decode(new byte[]{}, "")));
            Toast.makeText(mActivity, (StringDecoder.decode(new byte[]{}, "")), Toast.LENGTH_SHORT).show();
        } else {
            BillingLog.d(TAG, (StringDecoder.decode(new byte[]{}, "") +
                    responseCode + billingResult.getDebugMessage()));
        }
    }

    /**
     * Will launch Purchase flow but will not wait for connection; returns false when not connected
     *
     * @param skuDetails SKU that you want to buy
     * @return if the purchase flow was successfully launched, false otherwise
     */
    public boolean launchBillingFlow(SkuDetails skuDetails) {
        return launchBillingFlow(skuDetails, "", "");
    }

    public boolean launchBillingFlow(SkuDetails skuDetails, String oldSku,
                                     String obfuscateId) {
        // Returns false without touching the client unless connectionState is 0.
        if (!isConnected()) return false;
        Log.v(TAG,
                (StringDecoder.decode(new byte[]{}, "")) + oldSku +
                        (StringDecoder.decode(new byte[]{}, "")) + obfuscateId);
        BillingFlowParams param;
        if (!TextUtils.isEmpty(oldSku) && !TextUtils.isEmpty(obfuscateId)) {
            param = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .Wc(oldSku)
                    .Xc(obfuscateId)
                    .build();
        } else {
            param = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
        }
        BillingResult rc = billingClient.launchBillingFlow(mActivity, param);
        // True only when the launch returns code 0. The outcome of the purchase itself arrives
        // later in onPurchasesUpdated.
        return rc.getResponseCode() == 0;
    }

    public void startConnection(Runnable r) {
        // Wraps r in a ConnectionListener tied to this manager and gives it to billingClient.a.
        billingClient.a(new ConnectionListener(this, r));
    }

    private void handlePurchase(Purchase purchase) {

        // Fills in the current UserInfo.UID and, when the purchase lists any SKU, the first one.
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.uid = (UserInfo.UID);
        if (purchase.getSkus() != null && !purchase.getSkus().isEmpty()) {

            purchaseInfo.sku = (purchase.getSkus().get(0));
        }

        BillingLog.d(TAG,
                String.format(StringDecoder.decode(new byte[]{}, ""),
                        purchase.hp(), purchase.fp(), purchase.getOriginalJson()));

        // After logging, stops unless purchase.fp() returns 1, so any other value makes no
        // follow-up call.
        if (purchase.fp() != 1) {
            return;
        }
        // Subscriptions, as judged by isSubscriptionPurchase, send their purchase token in b_2
        // params with an AcknowledgeListener. Every other purchase sends it in i_2 params with a
        // ConsumeListener, and both go through billingClient.a.
        if (isSubscriptionPurchase(purchase)) {

            com.android.billingclient.api.b_2 acknowledgePurchaseParams = com.android.billingclient.api.b_2.newBuilder()
                    .Uc(purchase.getPurchaseToken())
                    .build();

            billingClient.a(acknowledgePurchaseParams, new AcknowledgeListener
                    (this, purchase));
        } else {
            com.android.billingclient.api.i_2 consumeParams =
                    com.android.billingclient.api.i_2.newBuilder()
                            .Uc(purchase.getPurchaseToken())
                            .build();
            billingClient.a(consumeParams, new ConsumeListener(this, purchase));
        }
        BillingLog.d(TAG,
                StringDecoder.decode(new byte[]{}, "") + purchase +
                        StringDecoder.decode(new byte[]{}, "") + purchase.getSignature() +
                        purchase.ip());
    }

    public void querySkuDetails(final String type, final List<String> skuList,
                                final com.android.billingclient.api.w_2 listener) {
        // Records the SKUs by type before querying, so the subscription checks can classify them
        // even before details are cached. Any type other than the compared constant lands in
        // subscriptionSkus.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), type)) {
            inAppSkus.addAll(skuList);
        } else {
            subscriptionSkus.addAll(skuList);
        }
        // QuerySkuDetailsRunnable performs the query with the caller's listener once the
        // connection path allows.
        runWhenConnected(new QuerySkuDetailsRunnable(this, skuList, type, listener));
    }

    void handlePurchasesResult(Purchase.PurchasesResult result) {
        // Processing needs both a non-null client and response code 0; anything else is only
        // logged with its code.
        if (billingClient != null && result.getResponseCode() ==
                0) {
            BillingLog.d(TAG, (StringDecoder.decode(new byte[]{}, "")));

            processedPurchases.clear();

            // A new BillingResult with code 0 lets query results reuse onPurchasesUpdated. They
            // are therefore handled like live updates and also call listener.onError(0).
            BillingResult.Builder builder = BillingResult.newBuilder();
            builder.setResponseCode(0);
            onPurchasesUpdated(builder.build(), result.getPurchasesList());
        } else {
            BillingLog.d(TAG,
                    (StringDecoder.decode(new byte[]{}, "") +
                            result.getResponseCode() + (StringDecoder.decode(new byte[]{}, ""))));
        }
    }

    /**
     * Of these callbacks, BillingManager itself calls only onError, and SetupRunnable calls
     * onSetupFinished.
     */
    public interface PurchaseCallbacks {
        void onSetupFinished();

        void onError(int responseCode);

        void onPurchaseResult(BillingResult billingResult, Purchase purchase,
                              String error);

        void onPurchaseComplete(Purchase purchase);

        void onSkuError(String sku, int responseCode);
    }
}
