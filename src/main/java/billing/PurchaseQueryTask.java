/*
 * Runnable that queries cached purchases through the manager's BillingClient, first for one
 * decoded purchase type and then, if the manager reports the feature supported, for a second type.
 * On success, the second query's purchases are merged into the first result's list. The time
 * elapsed since the start is logged after each query. Whatever the response codes, the first
 * result is passed to manager.handlePurchasesResult at the end, unless a query throws.
 */
package billing;

import com.android.billingclient.api.Purchase;

import strings.StringDecoder;

class PurchaseQueryTask implements Runnable {

    /**
     * Manager whose billingClient is queried and whose handlePurchasesResult receives the outcome.
     */
    final BillingManager manager;

    PurchaseQueryTask(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void run() {

        // Shared start time, so the second logged duration also includes the first query.
        long time = System.currentTimeMillis();

        Purchase.PurchasesResult purchasesResult = manager.billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));

        BillingLog.v(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - time) + StringDecoder.decode(new byte[]{}, ""));

        if (manager.isBillingFeatureSupported()) {
            Purchase.PurchasesResult subscriptionResult = manager.billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));
            
            BillingLog.v(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - time) + StringDecoder.decode(new byte[]{}, ""));

            BillingLog.v(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "") + subscriptionResult.getResponseCode() + StringDecoder.decode(new byte[]{}, "") +
                            subscriptionResult.getPurchasesList().size());

            // Response code 0 is BillingResponseCode.OK. Items are added to the list held by the
            // first result, so the handler sees both types together; the first result's own code
            // is not checked in this branch.
            if (subscriptionResult.getResponseCode() == 0) {
                purchasesResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
            } else {
                BillingLog.e(StringDecoder.decode(new byte[]{}, ""), 
                        StringDecoder.decode(new byte[]{}, ""));
            }
        } else if (purchasesResult.getResponseCode() == 0) {
            BillingLog.v(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));
        } else {
            BillingLog.d(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, "") + purchasesResult.getResponseCode());
        }

        // The result keeps the first query's response code even when purchases from the second
        // query were merged in.
        manager.handlePurchasesResult(purchasesResult);
    }
}
