package billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/** Connection to the store: once set up, runs the waiting task. */
class ConnectionListener implements BillingClientStateListener {
    final BillingManager manager;
    final Runnable task;

    ConnectionListener(BillingManager manager, Runnable task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        manager.connectionState = billingResult.getResponseCode();
        if (billingResult.getResponseCode() == 0) {
            manager.connected = true;
            if (task != null) {
                task.run();
            }
        } else {
            manager.listener.onError(billingResult.getResponseCode());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.connected = false;
    }
}
