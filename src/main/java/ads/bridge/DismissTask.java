package ads.bridge;

/** Tells the spin network that the game paid out an order. */
class DismissTask implements Runnable {
    final String orderId;

    DismissTask(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void run() {
        bridge.AdManager.notifyPayout(orderId);
    }
}
