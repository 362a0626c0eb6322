/*
 * Receives the result of a G-space rewards query from the OkSpin SDK and stores the returned order
 * list on the shared SpinAdManager, reaching it through the bridge. Each order becomes a JSON
 * object holding its reward id and order id, and the joined array is passed as a string to the
 * manager's listener, if one is set. A null or empty order list produces no callback, and a query
 * error is only logged.
 */
package ad.manager;

import android.util.Log;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GSpaceRewardsHandler implements OkSpin.QueryGSpaceRewardsCallback {
    final SpinListenerBridge bridge;

    GSpaceRewardsHandler(SpinListenerBridge bridgeInstance) {
        this.bridge = bridgeInstance;
    }

    @Override
    public void onGetGSRewards(GSpaceReward rewardData) {
        // Any exception while reading orders or building the JSON is swallowed, so the listener
        // may get no callback at all.
        try {
            List<GSpaceReward.GSpaceOrder> orders = rewardData.getOrders();
            // Stored before the emptiness check, so a null or empty result still replaces any
            // orders the manager held.
            bridge.spinAdManager.gSpaceOrders = orders;

            if (orders != null && orders.size() > 0) {
                JSONArray rewardArray = new JSONArray();
                for (int i = 0; i < orders.size(); i++) {
                    JSONObject orderObj = new JSONObject();
                    GSpaceReward.GSpaceOrder order = orders.get(i);
                    orderObj.put(
                            Strings.StringDecoder.decode(new byte[]{}, ""),
                            order.getRewardId()
                    );
                    orderObj.put(
                            Strings.StringDecoder.decode(new byte[]{}, ""),
                            order.getOrderId()
                    );
                    rewardArray.put(orderObj);
                    // The order's timestamp is logged but not put into the JSON sent to the
                    // listener.
                    Log.v(SpinAdManager.TAG,
                            Strings.StringDecoder.decode(new byte[]{}, "")
                                    + order.getRewardId()
                                    + Strings.StringDecoder.decode(new byte[]{}, "")
                                    + order.getOrderId()
                                    + " " + order.getTimestamp());
                }
                if (bridge.spinAdManager.listener != null) {
                    bridge.spinAdManager.listener.onGSpaceRewards(rewardArray.toString());
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onGetGSRewardsError(com.spin.ok.gp.utils.Error error) {
        Log.v(SpinAdManager.TAG, Strings.StringDecoder.decode(new byte[]{}, ""));
    }
}
