/*
 * Adapts the ad SDK's event listener for a rewarded video to BaseRewardVideoAdListener, forwarding
 * errors, clicks, impressions and closes. Completion is turned into both a video-complete callback
 * and a reward callback, and with a null listener every event is dropped.
 */
package com.dorvanor.san.sdk;

import ads3.AdError2;

import ads4.AdListeners;

import com.dorvanor.base.rewardvideo.BaseRewardVideoAdListener;

public class RewardEventCallback implements AdListeners.EventListener {

    public final SanRewardAd ad;
    public final BaseRewardVideoAdListener listener;

    public RewardEventCallback(SanRewardAd ad, BaseRewardVideoAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdError(AdError2 error) {
        if (listener != null) {
            listener.onAdError(error.getErrorCode(), error.getErrorMessage());
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdCompleted() {
        if (listener != null) {
            // This is the only place the reward is granted: onVideoComplete fires first, then
            // onRewardVerify, both from the same SDK event.
            listener.onVideoComplete();
            listener.onRewardVerify();
        }
    }

    @Override
    public void onAdImpression() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdDismiss(boolean userClick) {
        if (listener != null) {
            // Any dismissal is reported as onAdClose, and the userClick flag is ignored.
            listener.onAdClose();
        }
    }
}
