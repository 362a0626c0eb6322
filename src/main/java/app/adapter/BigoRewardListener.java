/*
 * Forwards ads6 AdListener callbacks to the listener from getAdListener on a BigoRewardAdapter.
 * Reward, click, close and impression each call the matching method with the adapter as the
 * argument, and only if that listener is non-null. An impression calls notifyImpression first,
 * whether or not a listener is set; error and load callbacks do nothing.
 */
package app.adapter;

import ads6.AdListener;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardVideoAd;

class BigoRewardListener implements AdListener {
    final BigoRewardAdapter adapter;

    BigoRewardListener(BigoRewardAdapter adapter) {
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
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onReward(adapter);
        }

    }

    @Override
    public void onAdClicked() {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onClick(adapter);
        }

    }

    @Override
    public void onAdClose() {
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onClose(adapter);
        }

    }

    @Override
    public void onAdImpression() {
        adapter.notifyImpression();
        if (adapter.getAdListener() != null) {
            adapter.getAdListener().onShow(adapter);
        }

    }

    @Override
    public void onError(AdError adError) {

    }
}
