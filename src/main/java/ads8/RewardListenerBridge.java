/*
 * Forwards rewarded-ad events to the callback returned by the AdManager's getRewardedCallback,
 * skipping each one while it returns null. A close is the only event that also calls
 * resetRewardedLoops, after forwarding. Show, click and reward events only pass the ad through.
 */
package ads8;

import adunits.RewardedAd;
import adunits.RewardedListener;

class RewardListenerBridge implements RewardedListener {
    final AdManager manager;

    RewardListenerBridge(AdManager managerVar) {
        this.manager = managerVar;
    }

    @Override // adformats.RewardedListener
    public void onAdShow(RewardedAd ad) {
        if (this.manager.getRewardedCallback() != null) {
            this.manager.getRewardedCallback().onAdShow(ad);
        }
    }

    @Override // adformats.RewardedListener
    public void onAdClosed(RewardedAd ad) {
        if (this.manager.getRewardedCallback() != null) {
            this.manager.getRewardedCallback().onAdClosed(ad);
        }
        // Runs even when no callback is registered, so the reset does not depend on a listener.
        this.manager.resetRewardedLoops();
    }

    @Override // adformats.RewardedListener
    public void onAdClicked(RewardedAd ad) {
        if (this.manager.getRewardedCallback() != null) {
            this.manager.getRewardedCallback().onAdClicked(ad);
        }
    }

    @Override // adformats.RewardedListener
    public void onAdRewarded(RewardedAd ad) {
        if (this.manager.getRewardedCallback() != null) {
            this.manager.getRewardedCallback().onAdRewarded(ad);
        }
    }
}
