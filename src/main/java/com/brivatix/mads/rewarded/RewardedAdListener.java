/*
 * Turns full-screen rewarded ad callbacks into MadsRewardedAd notifications and logs each one
 * under the ad's tag. Load results go to onAdLoaded or onAdLoadError, and show-time events become
 * ad actions.
 */
package com.brivatix.mads.rewarded;

import ads3.AdError2;

import ads4.AdListeners;
import ads4.FullScreenAdWrapper;

import fullscreen.FullScreenCallback;

import logging.LogUtil;

class RewardedAdListener implements FullScreenCallback {
    final MadsRewardedAd ad;

    RewardedAdListener(MadsRewardedAd madsRewardedAd) {
        ad = madsRewardedAd;
    }

    @Override
    public void onShown() {
        LogUtil.logInfo("Mads.RewardedAd", "#onRewardedVideoAdShown");
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_IMPRESSION);
    }

    @Override
    public void onError(AdError2 ae) {
        LogUtil.logInfo("Mads.RewardedAd", "#onRewardedVideoAdShowError:" + ae.getErrorMessage());
        // This error comes from showing, not loading, so it is reported as an impression error
        // rather than through onAdLoadError.
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_IMPRESSION_ERROR);
    }

    @Override
    public void onLoadFailed(AdError2 ae) {
        LogUtil.logInfo("Mads.RewardedAd", "#onRewardedVideoAdFailed ,error:" + ae.getErrorMessage());
        ad.onAdLoadError(ae);
    }

    @Override
    public void onLoaded() {
        LogUtil.logInfo("Mads.RewardedAd", "#onRewardedVideoAdLoaded");
        // The wrapper carries both the ad info and this ad itself.
        ad.onAdLoaded(new FullScreenAdWrapper(ad.getAdInfo(), ad));
    }

    @Override
    public void onClosed() {
        LogUtil.logInfo("Mads.RewardedAd", "#onRewardedVideoAdClose");
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_CLOSED);
    }

    @Override
    public void onRewarded() {
        LogUtil.logInfo("Mads.RewardedAd", "#onUserEarnedReward");
        // Earning the reward is reported as the COMPLETE action, since no separate reward action
        // is sent here.
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_COMPLETE);
    }

    @Override
    public void onClicked() {
        LogUtil.logInfo("Mads.RewardedAd", "#onRewardedVideoAdClicked");
        ad.notifyAdAction(AdListeners.AdAction.AD_ACTION_CLICKED);
    }
}
