/*
 * Relays app.ads2.AdManager rewarded-video events to a RewardedNetworkAd. Each callback first
 * copies the firing ad's network onto the wrapper, then calls the wrapper's rewarded listener with
 * the wrapper itself. The app sees one stable object whose network reflects the latest event.
 */
package app.ads;

class RewardedAdNetworkListener implements adunits.RewardedListener {
    final RewardedNetworkAd ad;

    RewardedAdNetworkListener(RewardedNetworkAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdClicked(adunits.RewardedAd loadedAd) {
        ad.updateNetwork(loadedAd.getNetwork());
        if (ad.getRewardedListener() != null) {
            ad.getRewardedListener().onAdClicked(ad);
        }
    }

    @Override
    public void onAdClosed(adunits.RewardedAd rewardedAd) {
        ad.updateNetwork(rewardedAd.getNetwork());
        if (ad.getRewardedListener() != null) {
            ad.getRewardedListener().onAdClosed(ad);
        }
    }

    @Override
    public void onAdShow(adunits.RewardedAd rewardedAd) {
        ad.updateNetwork(rewardedAd.getNetwork());
        // Show is the only event that marks the wrapper shown, after the network update and before
        // forwarding.
        ad.markShown();
        if (ad.getRewardedListener() != null) {
            ad.getRewardedListener().onAdShow(ad);
        }
    }

    @Override
    public void onAdRewarded(adunits.RewardedAd rewardedAd) {
        ad.updateNetwork(rewardedAd.getNetwork());
        if (ad.getRewardedListener() != null) {
            ad.getRewardedListener().onAdRewarded(ad);
        }
    }

}
