package billing;

/** The purchase-history answer of queryPurchaseHistory (see PurchaseHistoryListener). */
class PurchaseHistoryCallback extends PurchaseHistoryListener {

    PurchaseHistoryCallback(BillingManager manager) {
        super(new QueryPurchasesRunnable(manager, null));
    }
}
