/*
 * Starts a rewarded video load by initializing the SDK with the app id, building a RewardedAd for
 * the ad position, and attaching load and event callbacks before load(). The RewardedAd is not
 * kept in a field; it reaches the listener only through the wrapper made in RewardLoadCallback.
 */
package com.dorvanor.san.sdk;

import ads3.RewardedAd;

import android.app.Activity;

import androidx.annotation.Keep;

import com.dorvanor.base.rewardvideo.BaseRewardVideoAdListener;
import com.dorvanor.base.rewardvideo.IRewardVideoAd;
import com.dorvanor.base.rewardvideo.RewardAdParam;
import com.dorvanor.sdk.adapter.AdInitializer;
import com.wgs.sdk.advance.BxmExtData;

/**
 * 激励视频
 */

@Keep
public class SanRewardAd implements IRewardVideoAd {
    @Keep
    @Override
    public void loadAd(Activity activity, RewardAdParam adParam, BaseRewardVideoAdListener listener) {
        try {
            // 先初始化SDK，再加载广告
            AdInitializer.init(activity, adParam.getAppId());

            RewardedAd rewardedAd = new RewardedAd(activity, adParam.getAdPosition());
            rewardedAd.setLoadListener(new RewardLoadCallback(this , listener , rewardedAd));
            rewardedAd.setAdActionListener(new RewardEventCallback(this , listener));
            rewardedAd.load();
        } catch (Throwable e) {
            // Any Throwable during setup reaches the listener as error code 0.
            if(listener != null){
                listener.onAdError(0, "");
            }
        }
    }

    @Override
    @Keep
    public BxmExtData getExtData() {
        return null;
    }
}
