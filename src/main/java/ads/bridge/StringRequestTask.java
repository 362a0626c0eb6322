package ads.bridge;

import billing.BillingBridge;

/** Buys a product. */
class StringRequestTask implements Runnable {
    final String sku;

    StringRequestTask(String sku) {
        this.sku = sku;
    }

    @Override
    public void run() {
        BillingBridge.showMessage(sku);
    }
}
