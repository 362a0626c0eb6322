package com.dorvanor.sdk.adapter;

import ads3.RewardedAd;

import android.app.Activity;

import com.dorvanor.base.rewardvideo.RewardVideoAd;

/**
 * A loaded rewarded ad of this SDK as the aggregator's reward video: showing it shows the ad.
 */
public class RewardVideoAdWrapper implements RewardVideoAd {

    private final RewardedAd rewardedAd;

    public RewardVideoAdWrapper(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        rewardedAd.show();
    }
}
