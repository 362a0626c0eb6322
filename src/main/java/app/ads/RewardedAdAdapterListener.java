/*
 * Forwards RewardedAdController callbacks to a RewardedFallbackAd's rewarded listener, passing the
 * adapter instead of the string argument. Show, reward, click and close are forwarded; load and
 * load-failure are dropped.
 */
package app.ads;

import ads.RewardedAdCallback;

class RewardedAdAdapterListener implements RewardedAdCallback {

    final RewardedFallbackAd fallback;

    RewardedAdAdapterListener(RewardedFallbackAd fallback) {
        this.fallback = fallback;
    }

    @Override
    public void onAdShow(String s) {
        // The ad is marked shown before the app listener runs, and even when no listener is set.
        fallback.markShown();
        if (fallback.getRewardedListener() != null) {
            fallback.getRewardedListener().onAdShow(fallback);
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
        // The reward reaches the app only if a listener is set at callback time; with none, the
        // event is lost.
        if (fallback.getRewardedListener() != null) {
            fallback.getRewardedListener().onAdRewarded(fallback);
        }
    }

    @Override
    public void onAdClicked(String s) {
        if (fallback.getRewardedListener() != null) {
            fallback.getRewardedListener().onAdClicked(fallback);
        }
    }

    @Override
    public void onAdClosed(String s) {
        if (fallback.getRewardedListener() != null) {
            fallback.getRewardedListener().onAdClosed(fallback);
        }
    }
}
