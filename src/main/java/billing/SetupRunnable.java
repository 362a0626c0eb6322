/*
 * Tells the manager's PurchaseCallbacks that setup has finished, skipping the call when no
 * listener is set, and then logs.
 */
package billing;

import android.util.Log;

import strings.StringDecoder;

class SetupRunnable implements Runnable {
    final BillingManager manager;

    SetupRunnable(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            manager.listener.onSetupFinished();
        }
        Log.d((StringDecoder.decode(new byte[]{}, "")),
                (StringDecoder.decode(new byte[]{}, "")));
    }
}
