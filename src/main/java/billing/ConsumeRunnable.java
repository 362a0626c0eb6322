package billing;

/** Asks the store for the purchase history of a type once connected. */
class ConsumeRunnable implements Runnable {
    final BillingManager manager;
    final String type;
    final PurchaseHistoryCallback callback;

    ConsumeRunnable(BillingManager manager, String type, PurchaseHistoryCallback callback) {
        this.manager = manager;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.billingClient.queryPurchaseHistoryAsync(type, callback);
    }
}
