/*
 * Handles paid-revenue callbacks for the rewarded manager. It sends the revenue to Adjust, passes
 * the ad to the manager's revenue listener when set, and then records the ad with trackAdEvent.
 */
package app.ads4;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import strings.StringDecoder;

class RewardedRevenueForwarder implements MaxAdRevenueListener {
    final RewardedAdManager manager;

    RewardedRevenueForwarder(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AdRevenueTracker.trackAdRevenue(ad);
        if (manager.revenueListener != null) manager.revenueListener.onAdRevenuePaid(ad);

        AdRevenueTracker.trackAdEvent(
                StringDecoder.e(new byte[]{}, ""),
                StringDecoder.e(new byte[]{}, ""), ad);
    }
}
