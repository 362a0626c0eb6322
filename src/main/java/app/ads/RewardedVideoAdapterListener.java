/*
 * Forwards RewardedAdControllerV2 callbacks to a RewardedVideoAd2's rewarded-video listener,
 * substituting the adapter for the string argument. Show, reward, click and close are forwarded;
 * load and load-failure do nothing.
 */
package app.ads;

import ads.RewardedAdCallback;

class RewardedVideoAdapterListener implements RewardedAdCallback {


    final RewardedVideoAd2 ad;

    RewardedVideoAdapterListener(RewardedVideoAd2 ad) {
        this.ad = ad;
    }

    @Override
    public void onAdShow(String s) {
        // Unlike the other adapter listeners here, onAdShow does not call markShown.
        if (ad.getRewardedVideoListener() != null) {
            ad.getRewardedVideoListener().onAdShow(ad);
        }
    }

    @Override
    public void onAdLoaded(String s) {

    }

    @Override
    public void onAdLoadFailed(String s) {

    }

    @Override
    public void onAdRewarded(String s) {
        if (ad.getRewardedVideoListener() != null) {
            ad.getRewardedVideoListener().onAdRewarded(ad);
        }
    }

    @Override
    public void onAdClicked(String s) {
        if (ad.getRewardedVideoListener() != null) {
            ad.getRewardedVideoListener().onAdClicked(ad);
        }
    }

    @Override
    public void onAdClosed(String s) {
        if (ad.getRewardedVideoListener() != null) {
            ad.getRewardedVideoListener().onAdClosed(ad);
        }
    }
}
