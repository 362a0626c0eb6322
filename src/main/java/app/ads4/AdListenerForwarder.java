/*
 * Relays AppLovin MAX ad callbacks to the listener held by the wrapper. The displayed, hidden and
 * clicked callbacks also report the ad through AdRevenueTracker.trackAdEvent. Each callback reads
 * wrapper.mListener at call time, so a listener set after this forwarder was created still gets
 * events, and a null listener is skipped.
 */
package app.ads4;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import strings.StringDecoder;

class AdListenerForwarder implements MaxAdListener {
    final InterstitialAdWrapper wrapper;

    AdListenerForwarder(InterstitialAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (wrapper.mListener != null) wrapper.mListener.onAdLoaded(ad);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // The wrapper's listener runs first, so if it throws, the tracking call below is not
        // reached.
        if (wrapper.mListener != null) wrapper.mListener.onAdDisplayed(ad);

        // trigger
        AdRevenueTracker.trackAdEvent(
                StringDecoder.e(new byte[]{}, ""),
                StringDecoder.e(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (wrapper.mListener != null) wrapper.mListener.onAdHidden(ad);

        // trigger
        AdRevenueTracker.trackAdEvent(
                StringDecoder.e(new byte[]{}, ""),
                StringDecoder.e(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (wrapper.mListener != null) wrapper.mListener.onAdClicked(ad);

        // trigger
        AdRevenueTracker.trackAdEvent(
                StringDecoder.e(new byte[]{}, ""),
                StringDecoder.e(new byte[]{}, ""), ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Load failures are only relayed and never tracked, because trackAdEvent needs a MaxAd and
        // this callback only receives the ad unit id.
        if (wrapper.mListener != null) wrapper.mListener.onAdLoadFailed(adUnitId, error);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (wrapper.mListener != null) wrapper.mListener.onAdDisplayFailed(ad, error);
    }
}
