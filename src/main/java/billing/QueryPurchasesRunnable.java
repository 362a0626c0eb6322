package billing;

/** Asks the store for the purchase history of a type; PurchaseHistoryListener hands it to the manager. */
class QueryPurchasesRunnable implements Runnable {
    final BillingManager manager;
    final String type;

    QueryPurchasesRunnable(BillingManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
        manager.billingClient.queryPurchaseHistoryAsync(type, new PurchaseHistoryListener(this));
    }
}
