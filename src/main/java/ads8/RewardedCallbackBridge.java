package ads8;

import adunits.RewardedAd;
import adunits.RewardedListener;

class RewardedCallbackBridge implements RewardedListener {
    final AdManager2 manager;

    RewardedCallbackBridge(AdManager2 managerVar) {
        this.manager = managerVar;
    }

    @Override
    public void onAdShow(RewardedAd ad) {
        if (this.manager.rewardedAdListener != null) {
            this.manager.rewardedAdListener.onAdShow(ad);
        }
    }

    @Override
    public void onAdClicked(RewardedAd ad) {
        if (this.manager.rewardedAdListener != null) {
            this.manager.rewardedAdListener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdClosed(RewardedAd ad) {
        if (this.manager.rewardedAdListener != null) {
            this.manager.rewardedAdListener.onAdClosed(ad);
        }
    }

    @Override
    public void onAdRewarded(RewardedAd ad) {
        if (this.manager.rewardedAdListener != null) {
            this.manager.rewardedAdListener.onAdRewarded(ad);
        }
    }
}
