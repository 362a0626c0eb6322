/*
 * Turns ads6 AdListener callbacks into interstitial events on a BigoInterstitialAdapter. Clicks,
 * closes and impressions reach the adapter's interstitial listener when it is set, and
 * notifyImpression is called first on an impression. Error, load and reward callbacks have empty
 * bodies, so those events stop here.
 */
package app.adapter;

import ads6.AdListener;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

class BigoInterstitialListener implements AdListener {
    final BigoInterstitialAdapter adapter;

    BigoInterstitialListener(BigoInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    public void onAdLoaded(RewardVideoAd rewardVideoAd) {

    }

    @Override
    public void onAdRewarded() {

    }

    @Override
    public void onAdClicked() {
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onClick(adapter);
        }

    }

    @Override
    public void onAdClose() {
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onClose(adapter);
        }

    }

    @Override
    public void onAdImpression() {
        adapter.notifyImpression();
        if (adapter.getInterstitialListener() != null) {
            adapter.getInterstitialListener().onShow(adapter);
        }

    }

    @Override
    public void onError(AdError adError) {

    }
}
