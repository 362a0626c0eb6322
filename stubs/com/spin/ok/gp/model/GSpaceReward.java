// Stand-in for the Spin offerwall SDK (com.spin.ok.gp.model.GSpaceReward): the rewards earned in the
// user's G-Space visits that are not yet paid out.
package com.spin.ok.gp.model;

import java.util.List;

public class GSpaceReward {
    private final List<GSpaceOrder> orders;

    public GSpaceReward(List<GSpaceOrder> orders) {
        this.orders = orders;
    }

    public List<GSpaceOrder> getOrders() {
        return orders;
    }

    public static class GSpaceOrder {
        private final String orderId;
        private final String rewardId;
        private final long timestamp;

        public GSpaceOrder(String orderId, String rewardId, long timestamp) {
            this.orderId = orderId;
            this.rewardId = rewardId;
            this.timestamp = timestamp;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRewardId() {
            return rewardId;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
