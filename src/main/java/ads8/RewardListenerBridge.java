package ads8;

import adformats.RewardedAd;
import adformats.RewardedListener;

class RewardListenerBridge implements RewardedListener {
    final AdManager manager;

    RewardListenerBridge(AdManager managerVar) {
        this.manager = managerVar;
    }

    @Override // adformats.RewardedListener
    public void onAdShown(RewardedAd ad) {
        if (this.manager.getRewardedCallback() != null) {
            this.manager.getRewardedCallback().onAdShown(ad);
        }
    }

    @Override // adformats.RewardedListener
    public void onAdClosed(RewardedAd ad) {
        if (this.manager.getRewardedCallback() != null) {
            this.manager.getRewardedCallback().onAdClosed(ad);
        }
        this.manager.resetRewardedLoops();
    }

    @Override // adformats.RewardedListener
    public void onAdClicked(RewardedAd ad) {
        if (this.manager.getRewardedCallback() != null) {
            this.manager.getRewardedCallback().onAdClicked(ad);
        }
    }

    @Override // adformats.RewardedListener
    public void onUserRewarded(RewardedAd ad) {
        if (this.manager.getRewardedCallback() != null) {
            this.manager.getRewardedCallback().onUserRewarded(ad);
        }
    }
}
