/*
 * Turns a purchase history response into a Purchase.PurchasesResult and passes it to the owning
 * runnable's BillingManager through handlePurchasesResult. History records thereby go through the
 * same handling as live purchase updates. Any exception raised along the way is caught and its
 * stack trace printed.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.ArrayList;
import java.util.List;

import strings.StringDecoder;

class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    final QueryPurchasesRunnable owner;

    PurchaseHistoryListener(QueryPurchasesRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord>
            purchaseHistoryRecordList) {
        try {
            if (billingResult.getResponseCode() == 0) {

                List<Purchase> mPurchases = new ArrayList<>();

                // Each record is rebuilt as a Purchase from its original JSON and signature. A
                // null list or a JSON parse failure throws and ends in the catch below.
                for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {
                    mPurchases.add(new Purchase(
                            purchaseHistoryRecord.getOriginalJson(),
                            purchaseHistoryRecord.getSignature()));
                }
                // Reuses the incoming BillingResult, so handlePurchasesResult sees code 0 and
                // processes the list.
                Purchase.PurchasesResult purchaseResult =
                        new Purchase.PurchasesResult(billingResult, mPurchases);

                BillingLog.d((StringDecoder.decode(new byte[]{}, "")),
                        (StringDecoder.decode(new byte[]{}, "") +
                                billingResult +
                                (StringDecoder.decode(new byte[]{}, "") +
                                        purchaseResult.getPurchasesList())));
                owner.manager.handlePurchasesResult(purchaseResult);
            } else {
                // For a non-zero code, only the code and debug message are logged and the manager
                // is not called.
                Log.d(StringDecoder.decode(new byte[]{}, ""),
                        String.format(StringDecoder.decode(new byte[]{}, ""),
                                billingResult.getResponseCode(), billingResult.getDebugMessage()));
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
