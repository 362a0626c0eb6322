/*
 * Handles paid-revenue callbacks for the interstitial wrapper. It sends the revenue to Adjust,
 * passes the ad to the wrapper's revenue listener when one is set, and then records the ad with
 * trackAdEvent.
 */
package app.ads4;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import strings.StringDecoder;

class AdRevenueForwarder implements MaxAdRevenueListener {
    final InterstitialAdWrapper wrapper;

    AdRevenueForwarder(InterstitialAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        AdRevenueTracker.trackAdRevenue(ad);
        if (wrapper.revenueListener != null) wrapper.revenueListener.onAdRevenuePaid(ad);

        AdRevenueTracker.trackAdEvent(
                StringDecoder.e(new byte[]{}, ""),
                StringDecoder.e(new byte[]{}, ""), ad);
    }
}
