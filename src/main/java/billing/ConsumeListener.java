package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

/** An in-app purchase was consumed: tell the callbacks. */
class ConsumeListener implements ConsumeResponseListener {
    final BillingManager manager;
    final Purchase purchase;

    ConsumeListener(BillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        manager.listener.onPurchaseResult(billingResult, purchase, "inapp");
        if (billingResult.getResponseCode() == 0) {
            manager.listener.onPurchaseComplete(purchase);
        }
    }
}
