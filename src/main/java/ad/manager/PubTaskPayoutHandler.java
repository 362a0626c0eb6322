/*
 * Callback for a publisher task payout in the OkSpin SDK; success and error are both only logged
 * under the manager's tag, and the held manager is not otherwise used.
 */
package ad.manager;

import android.util.Log;

import com.spin.ok.gp.OkSpin;

class PubTaskPayoutHandler implements OkSpin.GSPubTaskPayoutCallback {
    final SpinAdManager spinAdManager;

    PubTaskPayoutHandler(SpinAdManager manager) {
        this.spinAdManager = manager;
    }

    @Override
    public void onGSPubTaskPayoutSuccess() {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onGSPubTaskPayoutError(com.spin.ok.gp.utils.Error error) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
    }
}
