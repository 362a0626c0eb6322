package billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/** A subscription purchase was acknowledged: tell the callbacks. */
class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    final BillingManager manager;
    final Purchase purchase;

    AcknowledgeListener(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        manager.listener.onPurchaseResult(billingResult, purchase, "subs");
        if (billingResult.getResponseCode() == 0) {
            manager.listener.onPurchaseComplete(purchase);
        }
    }
}
