package billing;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.w_2;

import java.util.List;

/** Asks the store for the details of products, caches them in the manager and hands them on. */
class QuerySkuDetailsRunnable implements Runnable {
    final BillingManager manager;
    final List<String> skus;
    final String type;
    final w_2 listener;

    QuerySkuDetailsRunnable(BillingManager manager, List<String> skus, String type, w_2 listener) {
        this.manager = manager;
        this.skus = skus;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.billingClient.querySkuDetailsAsync(type, skus, (result, details) -> {
            if (result.getResponseCode() == 0 && details != null) {
                synchronized (manager.skuDetailsMap) {
                    for (SkuDetails d : details) {
                        manager.skuDetailsMap.put(d.getSku(), d);
                    }
                }
            } else {
                for (String sku : skus) {
                    manager.listener.onSkuError(sku, result.getResponseCode());
                }
            }
            if (listener != null) {
                listener.onSkuDetailsResponse(result, details);
            }
        });
    }
}
