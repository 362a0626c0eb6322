/*
 * Turns a rewarded video's load result into BaseRewardVideoAdListener calls. On success the
 * listener receives a RewardVideoAdWrapper around the RewardedAd that issued the load, and on
 * failure it receives onAdError with the SDK's code and message.
 */
package com.dorvanor.san.sdk;

import ad.loader.AbstractAd;

import ads3.AdError2;
import ads3.RewardedAd;

import ads4.AdListeners;

import com.dorvanor.base.rewardvideo.BaseRewardVideoAdListener;
import com.dorvanor.sdk.adapter.RewardVideoAdWrapper;

public class RewardLoadCallback implements AdListeners.AdLoadListener2 {

    public final SanRewardAd ad;
    public final BaseRewardVideoAdListener listener;
    public final RewardedAd loader;

    public RewardLoadCallback(SanRewardAd ad, BaseRewardVideoAdListener listener, RewardedAd loader) {
        this.ad = ad;
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(AbstractAd ibaseAdLoader) {
        // 在onAdLoaded函数中接收加载成功的广告
        if (listener != null) {
            // Wraps the loader field, not the AbstractAd argument, and a fresh wrapper is made on
            // each successful load.
            RewardVideoAdWrapper wrapper = new RewardVideoAdWrapper(loader);
            listener.onRewardVideoAdLoad(wrapper);
        }
    }

    @Override
    public void onAdLoadError(AdError2 adError) {
        // 在onAdLoadError函数中接收加载失败的广告
        if (listener != null) {
            listener.onAdError(adError.getErrorCode(), adError.getErrorMessage());
        }
    }

}
