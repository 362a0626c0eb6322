/*
 * Relays AdManager2 rewarded events to a RewardedVideoNetworkAd. Each callback first calls
 * applyNetworkInfo with the ad that fired, then hands the wrapper to its rewarded-video listener.
 */
package app.ads;

import ads.listeners.AdStateListener;

class RewardedVideoNetworkListener implements AdStateListener {


    final RewardedVideoNetworkAd ad;

    RewardedVideoNetworkListener(RewardedVideoNetworkAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked(adunits.RewardedAd rewardedAd) {
        ad.applyNetworkInfo(rewardedAd);
        if (ad.getRewardedVideoListener() != null) {
            ad.getRewardedVideoListener().onAdClicked(ad);
        }
    }

    @Override
    public void onAdClosed(adunits.RewardedAd rewardedAd) {
        ad.applyNetworkInfo(rewardedAd);
        if (ad.getRewardedVideoListener() != null) {
            ad.getRewardedVideoListener().onAdClosed(ad);
        }
    }

    @Override
    public void onAdShow(adunits.RewardedAd rewardedAd) {
        ad.applyNetworkInfo(rewardedAd);
        if (ad.getRewardedVideoListener() != null) {
            ad.getRewardedVideoListener().onAdShow(ad);
        }
        // markShown runs after the listener, so the listener runs before the wrapper is marked
        // shown; RewardedAdNetworkListener uses the opposite order.
        ad.markShown();
    }

    @Override
    public void onAdRewarded(adunits.RewardedAd rewardedAd) {
        // The reward is forwarded only if a listener is set now, but the type and network are
        // copied either way.
        ad.applyNetworkInfo(rewardedAd);
        if (ad.getRewardedVideoListener() != null) {
            ad.getRewardedVideoListener().onAdRewarded(ad);
        }
    }
}
